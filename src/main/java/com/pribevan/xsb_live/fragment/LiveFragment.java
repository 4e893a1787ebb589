/*
 * Live news tab. It loads the live list when its view is set up, and each refresh mode calls a
 * different live-list API with request code 1. It also records page stay time with one statistics
 * builder, starting the clock when shown and reporting the elapsed time when hidden.
 */
package com.pribevan.xsb_live.fragment;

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

/**
 * 直播
 */
public class LiveFragment extends NewsTabFragment {

    /**
     * One builder reused for every page-start and stay-duration event of this fragment.
     */
    StatisticsBuilder builder = ViewUtils.createStatisticsBuilder("直播页面停留时长","A0010","PageStay","直播页面");
    //  页面停留时长记录
    long start;
    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        // This first LOAD sets hasLoad, so any later LOAD request returns early.
        loadData(RefreshMode.LOAD);
        onPageStart();
    }

    /**
     * The list has its own path (article/live_list), asked in the three cache modes of a channel list.
     */
    @Override
    public void loadRecyclerData(NewsTab newsTab, RefreshMode refreshMode) {
        mLoadType = refreshMode;
        // LOAD runs only once per fragment and shows the progress dialog; FLASH uses the cached
        // call, and every other mode uses the plain list call.
        if (refreshMode == RefreshMode.LOAD) {
            if (hasLoad) return;
            hasLoad = true;
            showProgressDialog("正在加载");
        }
        NewsApi api = ApiManager2.getNewsApi();
        // The trailing 1 is the request code that routes results to the two annotated methods
        // below.
        CreateTaskFactory.createTask(this, refreshMode == RefreshMode.LOAD ? api.getLiveNewsListFirst(mRequest)
                : refreshMode == RefreshMode.FLASH ? api.getLiveNewsListCached(mRequest) : api.getLiveNewsList(mRequest), 1);
    }

    /**
     * These overrides only delegate to super; they carry the request-code annotation that binds
     * request 1 to them.
     */
    @MvpNetResult(netRequestCode = 1)
    @Override
    protected void getNewsListSuccess(NewsListResponse response) {
        super.getNewsListSuccess(response);
    }
    @MvpNetResult(isSuccess = false,netRequestCode = 1)
    @Override
    protected void getNewsListFail(String errMsg, int errCode) {
        super.getNewsListFail(errMsg, errCode);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // Reports the time since start, which the most recent onPageStart set.
            ViewUtils.trackStayDuration(builder,start);
        }else{
            onPageStart();
        }
    }

    public void onPageStart(){
        //  页面起始时长
        start=System.currentTimeMillis();
        //  页面停留量开始统计
        ViewUtils.trackPageStart(builder);
    }
}
