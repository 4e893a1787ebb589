/*
 * Adapts the news tab list fragment for use as a home tab. After the base view setup, it sets the
 * page title to the tab name, creates a page-stay statistics builder named after the tab, loads
 * data and starts timing. Hiding the fragment ends the timed stay and showing it starts a new one.
 * The list result overrides add the request code 1 annotations and pass straight to the parent.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import com.pribevan.share.ViewUtils;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_statistics.StatisticsBuilder;

public class HomeNewsTabFragment<P> extends NewsTabFragment {

    long start;
    /**
     * Stays null when getTab returns null, and is then passed as null to the begin and end
     * page-stay calls.
     */
    StatisticsBuilder builder;

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        NewsTab tab = getTab();
        if (tab != null) {
            if (titleView != null) {
                titleView.setTitle(tab.name);
            }
            // Page name and stay label are built from the tab name, so every channel is recorded
            // separately.
            builder = ViewUtils.createStatisticsBuilder(tab.name + "页面停留时长", "A0010", "PageStay", tab.name + "页面");
        }
        // Data loads after the title and builder are set, so a subclass loadData can read the tab.
        loadData(RefreshMode.LOAD);
        onPageStart();
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse newsListResponse) {
        super.getNewsListSuccess(newsListResponse);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String message, int errorCode) {
        super.getNewsListFail(message, errorCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the stay from the stored start; showing again resets start, so each visible
        // period is measured on its own.
        if (hidden) {
            ViewUtils.endPageStay(builder, start);
        } else {
            onPageStart();
        }
    }

    public void onPageStart() {
        start = System.currentTimeMillis();
        ViewUtils.beginPageStay(builder);
    }
}
