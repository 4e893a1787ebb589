/*
 * Shows a list of community items from the news API and records page-stay time. initView triggers
 * the first load and starts the timer. onHiddenChanged ends the stay on hide and begins a new one
 * on show, writing start inline exactly as onPageStart does. Results of requests tagged with code
 * 1 reach the two annotated handlers, which defer to the parent.
 */
package com.pribevan.xsb_community.fragment;

import android.view.View;

import com.pribevan.api.ApiManager2;
import com.pribevan.commone.api.NewsApi;
import com.pribevan.share.ViewUtils;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_statistics.StatisticsBuilder;

public class CommunityFragment extends NewsTabFragment {
    /**
     * One statistics event used for both start and end of each stay.
     */
    StatisticsBuilder builder = ViewUtils.createBuilder("社区页面停留时长", "A0010", "PageStay", "社区页面");
    /**
     * Millis at the most recent start; trackPageEnd uses it for the duration.
     */
    long start;

    @Override
    public void initView(View root, NewsFragmentPresenter presenter) {
        super.initView(root, presenter);
        loadData(RefreshMode.LOAD);
        onPageStart();
    }

    /**
     * The list has its own path (article/community_list), asked in the three cache modes of a channel list.
     */
    @Override
    public void loadRecyclerData(NewsTab newsTab, RefreshMode refreshMode) {
        mLoadType = refreshMode;
        if (refreshMode == RefreshMode.LOAD) {
            // hasLoad makes the LOAD path run only once; a later LOAD skips both the dialog and
            // the request.
            if (hasLoad) return;
            hasLoad = true;
            showProgressDialog("正在加载");
        }
        NewsApi api = ApiManager2.getNewsApi();
        // The mode picks the endpoint: LOAD uses the First call, FLASH the Cached call, and every
        // other mode the plain list; request code 1 links the task to the handlers.
        CreateTaskFactory.createTask(this, refreshMode == RefreshMode.LOAD ? api.getCommunityNewsListFirst(mRequest)
                : refreshMode == RefreshMode.FLASH ? api.getCommunityNewsListCached(mRequest) : api.getCommunityNewsList(mRequest), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    @Override
    protected void getNewsListSuccess(NewsListResponse response) {
        super.getNewsListSuccess(response);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    @Override
    protected void getNewsListFail(String msg, int status) {
        super.getNewsListFail(msg, status);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            ViewUtils.trackPageEnd(builder, start);
        } else {
            // Same two steps as onPageStart, so a change to one must be copied to the other.
            start = System.currentTimeMillis();
            ViewUtils.trackPageStart(builder);
        }
    }

    public void onPageStart() {
        start = System.currentTimeMillis();
        ViewUtils.trackPageStart(builder);
    }
}
