/*
 * Shows a list of activity items from the news API and measures how long the page stays visible.
 * initView asks for the first load and starts timing. onHiddenChanged stops timing when the
 * fragment is hidden and restarts it when it is shown, so builder and start are shared by both
 * paths. Requests carry code 1, which routes their results to the two annotated handlers; both
 * hand the results to the parent.
 */
package com.pribevan.xsb_activity.fragment;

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

public class ActivityFragment extends NewsTabFragment {
    /**
     * Page-stay statistics event; the same instance goes to both the start and the end tracking
     * calls.
     */
    StatisticsBuilder builder = ViewUtils.createBuilder("活动页面停留时长", "A0010", "PageStay", "活动页面");
    /**
     * Wall-clock millis of the last page start, passed to trackPageEnd to measure the stay.
     */
    long start;

    @Override
    public void initView(View root, NewsFragmentPresenter presenter) {
        super.initView(root, presenter);
        loadData(RefreshMode.LOAD);
        onPageStart();
    }

    /**
     * The list has its own path (article/activity_list), asked in the three cache modes of a channel list.
     */
    @Override
    public void loadRecyclerData(NewsTab newsTab, RefreshMode refreshMode) {
        mLoadType = refreshMode;
        if (refreshMode == RefreshMode.LOAD) {
            // The first load runs once per fragment; a repeated LOAD returns before any request is
            // made or any dialog is shown.
            if (hasLoad) return;
            hasLoad = true;
            showProgressDialog("正在加载");
        }
        NewsApi api = ApiManager2.getNewsApi();
        // LOAD calls the First endpoint, FLASH calls the Cached one and any other mode calls the
        // plain list; the trailing 1 is the request code matched by the handlers below.
        CreateTaskFactory.createTask(this, refreshMode == RefreshMode.LOAD ? api.getActivityNewsListFirst(mRequest)
                : refreshMode == RefreshMode.FLASH ? api.getActivityNewsListCached(mRequest) : api.getActivityNewsList(mRequest), 1);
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
            onPageStart();
        }
    }

    public void onPageStart() {
        start = System.currentTimeMillis();
        ViewUtils.trackPageStart(builder);
    }
}
