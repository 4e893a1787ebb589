/*
 * Declares the news backend calls, each returning a BaseTask that wraps an RT response, with its
 * path given by GET or POST and its parameters by a request object or none. Several paths appear
 * more than once with different MvpNetIsCache modes. For example, article/channel_list, live_list,
 * activity_list, community_list and channel_list_by_code each have an unannotated method, an
 * ONLY_TO_CACHE method and a FIRST method, while area/nav has an unannotated method and an
 * ONLY_IF_SUCCESS one. Because path and request type match across such variants, callers pick the
 * caching behaviour purely by choosing the method.
 */
package com.pribevan.commone.api;

import com.core.network.BaseTask;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.request.BatchSubscribeRequest;
import com.pribevan.xsb_news.request.DelNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news.response.NewsTabResponse;

import java.util.Map;

/**
 *    desc   : 新闻列表API
 */
public interface NewsApi {

    /**
     * 获取用户设置的新闻栏目
     */
    @GET("app_nav/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    BaseTask<RT<NewsTabResponse>> getNewsTabs();

    /**
     * 保存下级选择
     */
    @POST("area/update")
    BaseTask<RT<BaseResponse>> updateChooseSubordinate(SaveChooseSubordinateRequest req);

    /**
     * 获取本地文章列表的新闻栏目
     */
    @GET("area/nav")
    BaseTask<RT<OtherCityListResponse>> getLocalTabs(GetNewsLocalTabRequest req);

    /**
     * 本地文章列表
     */
    @GET("area/local")
    BaseTask<RT<OtherCityListResponse>> getLocalFragment(LocalFragmentRequest req);

    /**
     * 获取地区列表
     */
    @GET("area/area_list")
    BaseTask<RT<OtherCityListResponse>> getAreaList(LocalFragmentRequest req);

    /**
     * 批量订阅栏目
     */
    @POST("app_nav/update_by_user")
    BaseTask<RT<BaseResponse>> batchSubscribe(BatchSubscribeRequest req);

    /**
     * Deletes a comment; like every POST in this interface, it carries no MvpNetIsCache mode.
     */
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteNewsComment(DelNewsCommentRequest req);

    /**
     * Lists comments using GetNewsCommentRequest, the same request type createNewsComment posts to
     * comment/create.
     */
    @GET("comment/list")
    BaseTask<RT<NewsCommentResponse>> getNewsComments(GetNewsCommentRequest req);

    /**
     * 评论点赞
     */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> likeNewsComment(GetNewsCommentZanRequest req);

    /**
     * 新闻详情接口
     */
    @GET("article/detail")
    BaseTask<RT<NewsDetailResponse>> getNewsDetail(GetNewsDetailRequest req);

    /**
     * 详情-专题列表文章
     */
    @GET("article/subject_group_list")
    BaseTask<RT<NewsListResponse>> getNewsTopicList(NewsDetailTopicListRequest req);

    /**
     * 收藏文章
     */
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectNews(NewsDetailZanOrCollectionRequest req);

    /**
     * 搜索文章
     */
    @GET("article/search")
    BaseTask<RT<NewsListResponse>> searchNews(NewsKeyWordSearchRequest req);

    /**
     * 获取新闻频道文章列表-缓存
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getChannelNewsList(NewsListRequest req);

    /**
     * 获取新闻频道文章列表-缓存
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    @GET("article/channel_list_by_code")
    BaseTask<RT<NewsListResponse>> getChannelNewsListByCodeCached(NewsListRequest req);

    /**
     * 获取热搜词
     */
    @GET("hot_word/list")
    BaseTask<RT<NewsHotSearchResponse>> getHotSearchWords();

    /**
     * Unlike the other methods, it takes a raw string map of parameters instead of a request
     * class.
     */
    BaseTask<RT<BaseResponse>> submitForm(Map<String, String> map);

    /**
     * 获取搜索提示列表
     */
    @GET("article/search/suggestion")
    BaseTask<RT<NewsHotSearchResponse>> getSearchSuggestions(NewsKeyWordSearchRequest req);


    /**
     * 获取直播汇总列表---缓存
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    @GET("article/live_list")
    BaseTask<RT<NewsListResponse>> getLiveNewsListCached(NewsListRequest req);


    /**
     * 获取城市列表
     * 这个地方支持缓存
     */
    @GET("area/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<OtherCityListResponse>> getCityList();


    /**
     * 获取本地新闻栏目---缓存
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_IF_SUCCESS)
    @GET("area/nav")
    BaseTask<RT<OtherCityListResponse>> getCachedLocalTabs(GetNewsLocalTabRequest req);

    /**
     * 活动列表---缓存
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    @GET("article/activity_list")
    BaseTask<RT<NewsListResponse>> getActivityNewsListCached(NewsListRequest req);

    /**
     * 发表评论
     */
    @POST("comment/create")
    BaseTask<RT<BaseResponse>> createNewsComment(GetNewsCommentRequest req);

    /**
     * Likes an article with the same NewsDetailZanOrCollectionRequest that collectNews sends to
     * favorite/collect; only the path differs.
     */
    @POST("favorite/like")
    BaseTask<RT<BaseResponse>> likeNews(NewsDetailZanOrCollectionRequest req);


    /**
     * ONLY_TO_CACHE variant of community_list; getCommunityNewsList and getCommunityNewsListFirst
     * use the same path and request with no mode and FIRST.
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    @GET("article/community_list")
    BaseTask<RT<NewsListResponse>> getCommunityNewsListCached(NewsListRequest req);


    /**
     * 不使用缓存
     * 获取频道文章列表
     */
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getChannelNewsListUncached(NewsListRequest req);


    /**
     * Live list without a cache mode; getLiveNewsListCached and getLiveNewsListFirst hit the same
     * path with ONLY_TO_CACHE and FIRST.
     */
    @GET("article/live_list")
    BaseTask<RT<NewsListResponse>> getLiveNewsList(NewsListRequest req);


    /**
     * Activity list without a cache mode; its Cached and First variants share this path and
     * request.
     */
    @GET("article/activity_list")
    BaseTask<RT<NewsListResponse>> getActivityNewsList(NewsListRequest req);


    /**
     * Community list without a cache mode, the counterpart of the ONLY_TO_CACHE and FIRST
     * variants.
     */
    @GET("article/community_list")
    BaseTask<RT<NewsListResponse>> getCommunityNewsList(NewsListRequest req);


    /**
     * Channel list by code without a cache mode; getChannelNewsListByCodeCached and
     * getChannelNewsListByCodeFirst cover the ONLY_TO_CACHE and FIRST modes.
     */
    @GET("article/channel_list_by_code")
    BaseTask<RT<NewsListResponse>> getChannelNewsListByCode(NewsListRequest req);



    /*************************************************缓存优先**********************************************************/


    @GET("article/channel_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    BaseTask<RT<NewsListResponse>> getChannelNewsListFirst(NewsListRequest req);


    /**
     * 直播汇总列表
     */

    @GET("article/live_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    BaseTask<RT<NewsListResponse>> getLiveNewsListFirst(NewsListRequest req);


    /**
     * 活动列表---缓存
     */
    @GET("article/activity_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    BaseTask<RT<NewsListResponse>> getActivityNewsListFirst(NewsListRequest req);


    /**
     * 通过code获取频道文章列表
     */
    @GET("article/channel_list_by_code")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    BaseTask<RT<NewsListResponse>> getChannelNewsListByCodeFirst(NewsListRequest req);


    /**
     * FIRST variant of community_list, the same mode getNewsTabs uses for app_nav/list.
     */
    @GET("article/community_list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    BaseTask<RT<NewsListResponse>> getCommunityNewsListFirst(NewsListRequest req);

}
