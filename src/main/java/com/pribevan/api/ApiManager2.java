/*
 * Hands out one shared NewsApi service and wraps each of its calls in a method named for the
 * request it takes. getNewsApi creates the service on first use and keeps it in a static field.
 * Every ApiManager2 method, and any caller of the static getter, therefore goes through the same
 * instance. Each builder only returns the BaseTask the service gives back; running it and reading
 * the RT result is left to the caller.
 */
package com.pribevan.api;

import com.core.network.BaseTask;
import com.pribevan.commone.api.NewsApi;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsListResponse;

/**
 * Gives the presenters the news API service and builds its requests.
 */
public class ApiManager2 {
    /**
     * Created eagerly; the class keeps no per-instance state, so this instance only groups the
     * builders.
     */
    private static final ApiManager2 INSTANCE = new ApiManager2();
    private static NewsApi newsApi;

    public static ApiManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads making the first call at once cannot both create a service;
     * later calls return the cached one.
     */
    public static synchronized NewsApi getNewsApi() {
        if (newsApi == null) newsApi = CreateTaskFactory.createService(NewsApi.class);
        return newsApi;
    }

    /** article/detail */
    public BaseTask<RT<NewsDetailResponse>> buildRequest(GetNewsDetailRequest request) {
        return getNewsApi().getNewsDetail(request);
    }

    /** favorite/collect */
    public BaseTask<RT<BaseResponse>> buildRequest(NewsDetailZanOrCollectionRequest request) {
        return getNewsApi().collectNews(request);
    }

    /** favorite/like */
    public BaseTask<RT<BaseResponse>> buildPostRequest(NewsDetailZanOrCollectionRequest request) {
        return getNewsApi().likeNews(request);
    }

    /** article/subject_group_list */
    public BaseTask<RT<NewsListResponse>> buildRequest(NewsDetailTopicListRequest request) {
        return getNewsApi().getNewsTopicList(request);
    }

    /** comment/like */
    public BaseTask<RT<BaseResponse>> buildRequest(GetNewsCommentZanRequest request) {
        return getNewsApi().likeNewsComment(request);
    }

    /** area/nav, answered from the cache when it holds a success */
    public BaseTask<RT<OtherCityListResponse>> getCache(GetNewsLocalTabRequest request) {
        return getNewsApi().getCachedLocalTabs(request);
    }

    /** area/list */
    public BaseTask<RT<OtherCityListResponse>> getOtherCityList() {
        return getNewsApi().getCityList();
    }

    /** area/update */
    public BaseTask<RT<BaseResponse>> saveChooseSubordinate(SaveChooseSubordinateRequest request) {
        return getNewsApi().updateChooseSubordinate(request);
    }
}
