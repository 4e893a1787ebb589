/*
 * Lets the pager's host read a page's channel, reload it in a given refresh mode, attach its
 * scroll listener, and tell list pages from web pages.
 */
package com.pribevan.xsb_news.fragment;

import android.support.v7.widget.RecyclerView;

import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * 新闻频道页（NewsFragment 的 ViewPager 子页）对宿主提供的能力
 */
public interface NewsTabListener {
    NewsTab getTab();

    void loadData(RefreshMode refreshMode);

    RecyclerView.OnScrollListener getOnScrollListener();

    boolean isRecyclerViewFragment();
}
