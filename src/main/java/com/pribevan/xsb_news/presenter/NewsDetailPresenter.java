/*
 * Holds the logic shared by the news detail screens: it formats header and bottom-bar text, builds
 * the topic header, swaps the video player between small and full-screen containers, and fires the
 * detail, collection, like, comment-like and topic-list requests through CreateTaskFactory or
 * getHttpData. Statistics go to two trackers: onEvent builds properties through getSWBuilder, and
 * onSHWAnalyticsEvent reports to StatisticsTracker only when an app key is configured. Instance
 * methods read and write the inherited field v (its scrollHeight, titleView and click handling),
 * so they need v to be set first. The static helpers work only on the views and beans passed in.
 * One flag, isFirstNetCome, is shared by every network receiver this presenter creates.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.api.ApiManager2;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.share.DensityUtil;
import com.pribevan.share.LogUtils;
import com.pribevan.share.NetworkUtils;
import com.pribevan.share.ShareHelper;
import com.pribevan.share.ToastHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.FlowLayoutManager;
import com.pribevan.view.xrecyclerview.SpaceItemDecoration;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.activity.NewsDetailPhotoActivity;
import com.pribevan.xsb_news.activity.NewsDetailTopicActivity;
import com.pribevan.xsb_news.activity.NewsDetailVideoActivity;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * description：新闻详情逻辑类
 */

public class NewsDetailPresenter extends IBasePresenter<NewsDetailActivity> {

    /**
     * 是否为首次收到网络切换的广播
     */
    private boolean isFirstNetCome = true;


    /**
     * Checks run in a fixed order, so the first match wins: list_type 106 gives "活动" and 108 gives
     * "视频" even inside the photo activity. The photo activity then beats 107 and 104; for example,
     * list_type 104 shown in NewsDetailPhotoActivity returns "图集". Any other case stays "普通".
     */
    public static String getNewsType(Activity activity, NewsDetailBean newsDetailBean) {
        String newsType = "普通";
        if (newsDetailBean.list_type == 106) {
            newsType = "活动";
        } else if (newsDetailBean.list_type == 108) {
            newsType = "视频";
        } else if (activity instanceof NewsDetailPhotoActivity) {
            newsType = "图集";
        } else if (newsDetailBean.list_type == 107) {
            newsType = "直播";
        } else if (newsDetailBean.list_type == 104) {
            newsType = "专题";
        }
        return newsType;
    }

    /**
     * Returns the read fraction as a percent string. A null web view or a scroll at or past the
     * content height gives "100%", and a non-positive content height gives "0%". Example: content
     * 2000, status bar 60, scrollLength 940 gives scroll 1000 and "50.00%".
     */
    public static String readPercent(BaseWebView mWebView, int scrollLength) {
        if (mWebView != null) {
            int contentHeight = mWebView.getContentHeight();
            // For external pages the content height is raised to at least the on-screen height of
            // the view, so a page shorter than the view never reads as a large fraction before it
            // is scrolled.
            if (mWebView.getContext() instanceof NewsDetailWebActivity) { //外链高度
                int webViewHeight = mWebView.getBottom() - mWebView.getTop();
                if (contentHeight < webViewHeight) {
                    contentHeight = webViewHeight;
                }
            }

            // The status bar height is added to the scrolled distance, so even a scrollLength of 0
            // yields a non-zero percent.
            int scroll = DensityUtil.getStatusBarHeight(mWebView.getContext()) + scrollLength;
            if (contentHeight <= 0) {
                return "0%";
            }

            if (scroll < contentHeight) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00%");
                return decimalFormat.format((scroll * 1.0f / contentHeight));
            }

        }
        return "100%";
    }

    /**
     * 设置文章来源，作者和阅读量
     */
    public void setTimeAnReadCount(TextView newsDetail_time, TextView tv_source, TextView tv_author, NewsDetailBean bean) {
        String source = "";
        String author = "";
        String time_source_author = "";
        // Builds "source   author" with three spaces between them. An empty source leaves only the
        // author, and an empty author leaves the source followed by trailing spaces.
        if (bean != null) {
            source = bean.source;
            author = bean.author;
            if (!TextUtils.isEmpty(source))
                time_source_author += source + "   ";
            if (!TextUtils.isEmpty(author))
                time_source_author += author;
        }
        if (!TextUtils.isEmpty(time_source_author)) {
            ViewUtils.setVisibility(tv_source, View.VISIBLE).setText(time_source_author);
        } else {
            ViewUtils.setVisibility(tv_source, View.GONE);

        }
        if (bean != null) {

            ViewUtils.setVisibility(newsDetail_time, View.VISIBLE);
            // A null read count is treated as empty. Then only the publish time shows; otherwise
            // the text becomes "<time>    <count>阅读", for example "<time>    12阅读".
            String readCount = bean.read_count_general == null ? "" : bean.read_count_general;
            if (TextUtils.isEmpty(readCount)) {
                newsDetail_time.setText(NewsCommonUtils.displayTimeByMS(bean.published_at));
            } else {
                String readCountText = String.format("%s    %s%s", NewsCommonUtils.displayTimeByMS(bean.published_at), readCount, "阅读");
                newsDetail_time.setText(readCountText);
            }
        } else {
            ViewUtils.setVisibility(newsDetail_time, View.GONE);
        }
    }

    /**
     * 获取ScrollerView滚动的距离
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        // The listener adds only downward scroll deltas (dy > 0) to v.scrollHeight, so scrolling
        // back up never lowers the total. The value therefore grows monotonically and is never
        // reset here.
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    v.scrollHeight += dy;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        };
        return listener;
    }

    /**
     * 设置专题头部
     *
     * @param newsDetailResponse 详情Response
     */
    public void initNewsTopicHeader(final NewsDetailResponse newsDetailResponse, XRecyclerView mRecyclerView, ViewPagerTabLayout newsTopic_vpt_normal) {
        // Assumes newsDetailResponse and its article are non-null; only the recycler view is
        // checked.
        if (mRecyclerView == null) {
            return;
        }
        NewsDetailTopicActivity activity = null;

        // activity stays null unless v is the topic activity. In that case the group list gets no
        // adapter and the tab listener is null, but the tabs are still built.
        if (v instanceof NewsDetailTopicActivity) {
            activity = (NewsDetailTopicActivity) v;
        }
        Context context = mRecyclerView.getContext();
        int size = ViewUtils.getSize(newsDetailResponse.article.subject_groups);
        View newsHeader = LayoutInflater.from(context).inflate(R.layout.news_header_newsdetail_topic, mRecyclerView, false);
        RoundTextView rtv_topic_title = newsHeader.findViewById(R.id.rtv_topic_title);
        RoundTextView rtv_topic_summary = newsHeader.findViewById(R.id.rtv_topic_summary);
        rtv_topic_title.setText(newsDetailResponse.article.doc_title);
        rtv_topic_summary.setText(newsDetailResponse.article.summary);
        ViewUtils.setVisibility(rtv_topic_summary, TextUtils.isEmpty(newsDetailResponse.article.summary) ? View.GONE : View.VISIBLE);
        XRecyclerView vpt_group = newsHeader.findViewById(R.id.vpt_group);
        // Group tabs are shown only for two or more subject groups. With zero or one group, both
        // the group list and the tab layout are hidden.
        if (size > 1) {
            ViewUtils.setVisibility(vpt_group, View.VISIBLE);
            vpt_group.setFlashEnable(false).setLoadMoreEnable(false);//不支持下拉刷新上拉加载更多
            if (activity != null) {
                vpt_group.setAdapter(activity.getGroupAdapter(newsDetailResponse));
            }
            FlowLayoutManager manager = new FlowLayoutManager();
            vpt_group.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.news_topic_group_space)));
            vpt_group.setLayoutManager(manager); //设置流式布局
            final Context finalContext = context;
            newsTopic_vpt_normal.setTabAdapter(new ViewPagerTabLayout.TabAdapter() {
                @Override
                public View initItemView(ViewGroup viewRoot, int position) {
                    View itemView = LayoutInflater.from(finalContext).inflate(R.layout.news_news_topic_group_layout, viewRoot, false);
                    ((TextView) itemView).setText(newsDetailResponse.article.subject_groups.get(position).group_name);
                    return itemView;
                }

                @Override
                public int getCount() {
                    return ViewUtils.getSize(newsDetailResponse.article.subject_groups);
                }
            });
            newsTopic_vpt_normal.setOnTabChangeListener(activity != null ? activity.getTabChangeListener(newsDetailResponse) : null);
            // Selects the first tab right away, so the listener is told about position 0 without
            // waiting for a user tap.
            newsTopic_vpt_normal.onPagerChange(0);
        } else {
            ViewUtils.setVisibility(vpt_group, View.GONE);
            ViewUtils.setVisibility(newsTopic_vpt_normal, View.GONE);
        }
        // Only the first header is removed from the view, but the whole header list is cleared.
        // Calling this again therefore replaces the previous topic header instead of stacking a
        // new one.
        if (!ViewUtils.isEmpty(mRecyclerView.getheaderViews())) {
            mRecyclerView.removeView(mRecyclerView.getheaderViews().get(0));
            mRecyclerView.getheaderViews().clear();
        }
        mRecyclerView.addHeaderView(newsHeader);
    }

    /**
     * 改变标题样式
     *
     * @param isTransparent true 透明 false 不透明
     * @param isFollowed    true 已收藏 false 没收藏
     */
    public void changeTitle(boolean isTransparent, boolean isFollowed) {
        int rightOneResId;
        // Each icon has a transparent and an opaque variant. The collection icon also depends on
        // isFollowed, giving four possible images.
        v.titleView.getImb_left_one().setImageResource(isTransparent ? R.mipmap.app_navigation_icon_back_dark_transparent : R.mipmap.app_navigation_icon_back_dark);
        v.titleView.setRightTextDrawableLeft(isTransparent ? R.mipmap.app_navigation_icon_share_transparent : R.mipmap.app_navigation_icon_share);
        v.titleView.getTv_right_two().setTextColor((isTransparent ? v.getResources() : v.getResources()).getColor(R.color.color_text_color_important));
        if (isFollowed) {
            rightOneResId = isTransparent ? R.mipmap.newsdetailspage_navigation_collection_red_selected_transparent : R.mipmap.newsdetailspage_navigation_collection_red_selected;
        } else {
            rightOneResId = isTransparent ? R.mipmap.newsdetailspage_navigation_collection_dark_default_transparent : R.mipmap.newsdetailspage_navigation_collection_dark_default;
        }
        v.titleView.setRightOneImge(rightOneResId);
        v.titleView.setBackgroundResource(isTransparent ? R.drawable.news_topic_init_title_bg : R.drawable.xsb_view_title_view_bg);
    }

    /**
     * @param isLoadData 是否显示progressDialog
     */
    public void getNewsDetail(IBaseView view, GetNewsDetailRequest getNewsDetailRequest, boolean isLoadData) {
        if (isLoadData)
            view.showProgressDialog("正在加载");
        // The progress dialog is shown only when isLoadData is true. Each request in this class
        // passes its own number to createTask (1, 2, 4, 10), and getHttpData receives 3.
        CreateTaskFactory.createTask(view, ApiManager2.getInstance().buildRequest(getNewsDetailRequest), 1);
    }

    public void initWebView(BaseWebView webView, String content, List<String> imgUrls, List<String> imgs) {
        new BaseWebPresenter(v).initHtmlWebView(webView, content, imgUrls, imgs);
    }

    /**
     * @param id        文章id
     * @param cancelled 是否取消
     */
    public void newsCollection(IBaseView view, String id, boolean cancelled) {
        // The request flag is the negation of cancelled: cancelled true sends false, and cancelled
        // false sends true.
        NewsDetailZanOrCollectionRequest collectionRequest = new NewsDetailZanOrCollectionRequest(id, !cancelled);
        CreateTaskFactory.createTask(view, ApiManager2.getInstance().buildRequest(collectionRequest), 2);
    }

    /**
     * 新闻点赞
     *
     * @param id    文章id
     * @param liked 是否已点过赞
     */
    public void newsZan(IBaseView view, String id, boolean liked) {
        // An existing like only triggers a toast and returns. Otherwise the success toast is shown
        // before the request is sent, so it does not wait for the server response.
        if (hasLike(view, liked)) {
            return;
        }
        ToastHelper.showCornerToast(view.getMyContext(), "点赞成功");
        NewsDetailZanOrCollectionRequest collectionRequest = new NewsDetailZanOrCollectionRequest(id, true);
        CreateTaskFactory.createTask(view, ApiManager2.getInstance().buildPostRequest(collectionRequest), 4);
    }

    /**
     * Returns true after showing the "已经点赞过了" toast when liked is true. Callers use it to stop
     * before sending a second like.
     */
    private boolean hasLike(IBaseView view, boolean liked) {
        if (liked) {
            ToastHelper.showCornerToast(view.getMyContext(), "你已经点赞过了");
            return true;
        }
        return false;
    }

    //----专题

    /**
     * 获取专题列表
     */
    public void getNewsTopicListGroup(NewsDetailTopicListRequest newsDetailTopicListRequest) {
        getHttpData(ApiManager2.getInstance().buildRequest(newsDetailTopicListRequest), 3);

    }

    /**
     * 评论点赞
     */

    public boolean commentZan(IBaseView view, NewsCommentBean mNewsCommentBean, BaseRecyclerAdapter adapter) {
        // Returns true only when the comment was already liked. A null bean or a new like returns
        // false. A new like updates liked, like_count and the adapter locally before the request
        // is sent.
        if (mNewsCommentBean != null) {
            if (hasLike(view, mNewsCommentBean.liked)) {
                return true;
            }
            mNewsCommentBean.liked = true;
            mNewsCommentBean.like_count++;
            adapter.notifyDataSetChanged();
            CreateTaskFactory.createTask(view, ApiManager2.getInstance().buildRequest(new GetNewsCommentZanRequest(mNewsCommentBean.id)), 10);
        }
        return false;
    }

    /**
     * 初始化视频播放结束后分享布局
     */
    public void initVideoCompleteView(View mCompleteView) {
        // The WeChat and moments buttons both depend on WEIXIN support, and the QQ and Qzone
        // buttons both depend on QQ support, so each pair is shown or hidden together.
        setShareVisibility(mCompleteView, R.id.itl_share_weiXin, PlatformType.WEIXIN);
        setShareVisibility(mCompleteView, R.id.itl_share_friend, PlatformType.WEIXIN);
        setShareVisibility(mCompleteView, R.id.itl_share_QQ, PlatformType.QQ);
        setShareVisibility(mCompleteView, R.id.itl_share_qqzone, PlatformType.QQ);
        setShareVisibility(mCompleteView, R.id.itl_share_dingding, PlatformType.DINGDING);
    }

    private void setShareVisibility(View completeView, int viewId, PlatformType platformType) {
        // Assumes the id exists in the completion layout. The click listener is attached even when
        // the button ends up hidden.
        View view = completeView.findViewById(viewId);
        view.setOnClickListener(v);
        ViewUtils.setVisibility(view, UMengTools.isSupported(v, platformType, null) ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置返回结果
     */
    public static Timer setResult(final Activity activity, String id) {
        // Returns RESULT_OK with the article id under "id", then finishes the activity 2000 ms
        // later on the Timer's thread. The Timer is returned so the caller can cancel it before it
        // fires.
        Intent intent = new Intent();
        intent.putExtra("id", id);
        activity.setResult(Activity.RESULT_OK, intent);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.debug("------------setResult--------->");
                activity.finish();
            }
        }, 2000);
        return timer;
    }

    /**
     * 注册广播
     */
    public BroadcastReceiver registerReceiver(IBaseView view) {
        // The returned receiver must be kept and later unregistered on the same context by the
        // caller.
        Context myContext = view.getMyContext();
        BroadcastReceiver receiver = getNetChangeReceiver(view);
        myContext.registerReceiver(receiver, getIntentFilter());
        return receiver;
    }

    /**
     * 创建网络切换广播的过滤器
     */
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // Listens only for ConnectivityManager.CONNECTIVITY_ACTION. This is a sticky broadcast, so
        // one delivery arrives right after registration.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }


    public BroadcastReceiver getNetChangeReceiver(final IBaseView view) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // A null name (type 0 or any unlisted type) suppresses all reactions. The flag is
                // still cleared below, so only the first broadcast after creation is ignored.
                int netType = NetworkUtils.getNetworkType(context);
                String typeName = getNetName(netType);

                if (!TextUtils.isEmpty(typeName) && !isFirstNetCome) {
                    if (view instanceof NewsDetailVideoActivity) {
                        NewsDetailVideoActivity activity = (NewsDetailVideoActivity) view;
                        // In the video activity the toast appears only while the activity is
                        // resumed. The network check below runs either way.
                        if (activity.isOnResume)
                            ToastHelper.showToast(view.getMyContext(), String.format("切换至%s", typeName));
                        // Types 2 and 3, both named "流量", show the network warning. Type 1
                        // ("wi-fi") calls switchPlayVisibility(1) only if nothing has played yet.
                        if (netType == 3 || netType == 2) {
                            activity.showNetWarn();
                        } else {
                            if (!activity.hasPlayed) {
                                activity.switchPlayVisibility(1);
                            }

                        }

                    } else {
                        ToastHelper.showToast(view.getMyContext(), String.format("切换至%s", typeName));
                    }
                }
                // This is set on every broadcast. Because the flag is a presenter field, receivers
                // created later by the same presenter skip no broadcast at all.
                isFirstNetCome = false;
            }

        };
    }

    private String getNetName(int netType) {
        // Maps type 1 to "wi-fi", types 2 and 3 to "流量", and type 0 or any other value to null.
        switch (netType) {
            case 0:
                return null;
            case 1:
                return "wi-fi";
            case 2:
            case 3:
                return "流量";

        }
        return null;
    }

    /**
     * 分享
     *
     * @param shareType 平台
     */
    public void sharePlatformType(int shareType, UMengToolsInit.ShareBean shareBean, NewsDetailBean newsBean) {
        // Nothing is shared without a news bean. The share itself runs even when getPlatformType
        // returns null, but the statistics event is sent only for a non-null platform.
        if (newsBean == null) {
            return;
        }
        UMengToolsInit.sharePlatformType(v, ShareHelper.getPlatformType(shareType), shareBean);
        PlatformType platformType = ShareHelper.getPlatformType(shareType);
        if (platformType != null) {
            // Passes isAddType false, so the "se_objectType" property is left off this share
            // event.
            onEvent(platformType.getName() + "分享", "A0022", "NewsShare", "视频页面"
                    , newsBean, platformType.getName(), "视频", null, null, null, false);
        }
    }

    /**
     * 创建统计类
     */
    public StatisticsBuilder getSWBuilder(String eventName, String eventId, String appUpload, String pageName, NewsDetailBean newsBean) {
        // News properties are added only for a non-null bean. The "se_ilurl" property is added
        // only when the URL is non-empty.
        StatisticsBuilder builder = ViewUtils.createStatisticsBuilder(eventName, eventId, appUpload, pageName);
        if (newsBean != null) {
            builder.addProperty("newsID", newsBean.mlf_id)
                    .addProperty("selfNewsID", newsBean.id)
                    .addProperty("newsTitle", newsBean.doc_title)
                    .addProperty("selfChannelID", newsBean.channel_id)
                    .addProperty("channelName", newsBean.channel_name);
            if (!TextUtils.isEmpty(newsBean.url)) {
                builder.addProperty("se_ilurl", newsBean.url);
            }
        }
        return builder;
    }

    /**
     * Convenience overload that always adds the object type, because it passes isAddType as true.
     */
    public void onEvent(String mEventName, String eventId, String appUpload, String pageName, NewsDetailBean newsBean,
                        String shareType, String shareClass, String operateType, String supportType, String clickTabName) {
        onEvent(mEventName, eventId, appUpload, pageName, newsBean, shareType, shareClass, operateType, supportType, clickTabName, true);
    }

    public void onEvent(String mEventName, String eventId, String appUpload, String pageName, NewsDetailBean newsBean,
                        String shareType, String shareClass, String operateType, String supportType, String clickTabName, boolean isAddType) {
        // A null bean sends no event at all. Each optional value below becomes a property only
        // when non-empty, so null and "" behave the same.
        if (newsBean == null) {
            return;
        }
        StatisticsBuilder builder = getSWBuilder(mEventName, eventId, appUpload, pageName, newsBean);
        if (!TextUtils.isEmpty(shareType)) {
            builder.addProperty("shareType", shareType);
        }
        if (!TextUtils.isEmpty(shareClass)) {
            builder.addProperty("shareClass", shareClass);
        }
        if (!TextUtils.isEmpty(clickTabName)) {
            builder.addProperty("clickTabName", clickTabName);
        }
        if (!TextUtils.isEmpty(operateType)) {
            builder.addProperty("operationType", operateType);
        }
        if (!TextUtils.isEmpty(supportType)) {
            builder.addProperty("supportType", supportType);
        }
        if (isAddType) {
            builder.addPropertyWithKeys(null, "se_objectType", "C01");
        }

        ViewUtils.sendStatistics(builder);
    }

    /**
     * The comment button and the "more" button open the comment list activity; any other view id
     * opens the reply activity. Both get the same bundle of article fields.
     */
    public void jump(Context activity, NewsDetailBean newsDetailBean, int viewId) {
        if (newsDetailBean == null) {
            return;
        }
        //回复
        Bundle bundle = new Bundle();
        bundle.putString("id", newsDetailBean.id);
        bundle.putString("STRING_KEY", newsDetailBean.doc_title);
        bundle.putLong("INT_KEY", newsDetailBean.comment_count);
        bundle.putString("mlf_id", newsDetailBean.mlf_id);
        bundle.putString("channel_id", newsDetailBean.channel_id);
        bundle.putString("channel_name", newsDetailBean.channel_name);
        bundle.putString("url", newsDetailBean.url);
        JumpUtils.activityJump(activity, viewId == R.id.itl_comment || viewId == R.id.rtv_more ? R.string.NewsDetailCommentActivity : R.string.NewsReplyNewsDetailActivity, bundle);

    }
    //-------评论回复

    public void jumpComment(NewsCommentBean newsCommentBean, String id) {
        // Expects a non-null comment. parent_id carries the comment's id, and "id" carries the id
        // argument passed in.
        Bundle bundle = new Bundle();
        bundle.putString("userName", newsCommentBean.nick_name);
        bundle.putString("parent_id", newsCommentBean.id);
        bundle.putString("id", id);
        JumpUtils.activityJump(v.getMyContext(), R.string.NewsReplyCommentActivity, bundle);
    }

    public void videoFullAddBackButton(FrameLayout fullView) {
        // The 15 dp padding is applied on all sides, which makes the touch area larger than the
        // icon.
        int padding = DensityUtil.dip2px(v.getMyContext(), 15);
        ImageView backButton = new ImageView(v.getMyContext());
        backButton.setImageResource(R.mipmap.app_navigation_icon_back_white);
        backButton.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        backButton.setPadding(padding, padding, padding, padding);
        fullView.addView(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The click parameter v shadows the field, so the outer instance is named
                // explicitly to call onBackPressed on the field's value.
                NewsDetailPresenter.this.v.onBackPressed();
            }
        });
    }


    /**
     * Both containers are emptied before the player is added, because an Android view may have
     * only one parent. The back button is added only in full screen, and the next removeAllViews
     * on the full layout drops it.
     */
    public void videoLayoutIsFull(boolean isFull, FrameLayout mFullLayout, FrameLayout mSmallLayout, FrameLayout gSYBaseVideoPlayer) {
        if (isFull) {
            mFullLayout.removeAllViews();
            mSmallLayout.removeAllViews();
            mFullLayout.addView(gSYBaseVideoPlayer);
            videoFullAddBackButton(mFullLayout);
        } else {
            mSmallLayout.removeAllViews();
            mFullLayout.removeAllViews();
            mSmallLayout.addView(gSYBaseVideoPlayer);
        }
        gSYBaseVideoPlayer.requestLayout();
    }

    /**
     * 设置收藏
     */
    public static void setBottomCollectionText(ImgTextLayout bottomCollectionLayout, boolean isFollowed) {
        // A null layout is ignored. Otherwise the text and the chosen state both follow
        // isFollowed.
        if (bottomCollectionLayout == null) {
            return;
        }
        String text = isFollowed ? bottomCollectionLayout.getContext().getString(R.string.news_detail_bottom_collection_true) : bottomCollectionLayout.getContext().getString(R.string.news_detail_bottom_collection);
        bottomCollectionLayout.setText(text);
        bottomCollectionLayout.setChoose(isFollowed);
    }

    /**
     * 点赞
     *
     * @param liked      是否点过赞
     * @param like_count 点赞数
     */
    public static void setZanNum(ImgTextLayout itlZan, boolean liked, long like_count) {
        if (itlZan != null) {
            // A count of zero or below shows the default like label instead of a number.
            itlZan.setChoose(liked).setText(like_count <= 0 ? itlZan.getContext().getString(R.string.itl_bottom_zan_text) : ViewUtils.formatCount(like_count));
        }
    }

    /**
     * 设置文章评论，收藏，点赞
     */
    public static void initBottomLayout(ImgTextLayout itlComment, ImgTextLayout itlZan, ImgTextLayout bottomCollectionLayout, RoundTextView rtv_more, NewsDetailBean newsDetailBean) {
        // The views are checked only by the ViewUtils calls. The final setText needs itlComment to
        // be non-null, and a comment_level of 0 hides both the comment and "more" buttons.
        if (newsDetailBean == null)
            return;
        //设置收藏
        setBottomCollectionText(bottomCollectionLayout, newsDetailBean.followed);
        //点赞
        setZanNum(itlZan, newsDetailBean.liked, newsDetailBean.like_count);
        //评论
        ViewUtils.setVisibility(itlComment, newsDetailBean.comment_level != 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(rtv_more, newsDetailBean.comment_level != 0 ? View.VISIBLE : View.GONE);
        //设置点赞是否可见
        ViewUtils.setVisibility(itlZan, newsDetailBean.like_enabled ? View.VISIBLE : View.GONE);
        // A comment count of 0 shows the default comment label; any other count is formatted by
        // ViewUtils.formatCount.
        itlComment.setText(newsDetailBean.comment_count == 0 ? itlComment.getContext().getString(R.string.news_detail_bottom_commentText) : ViewUtils.formatCount(newsDetailBean.comment_count));

    }

    /**
     * 获取详情失败
     */
    public static Timer getNewsDetailFail(View video_contentView, LoadingView loading_view, int code, String msg, String id, IBaseView view, boolean isShowProgress) {
        // In this branch the view's context must be an Activity for the cast to succeed. The
        // returned Timer finishes that activity after two seconds.
        if (code == 10010) {//已下线
            ToastHelper.showToast(view.getMyContext(), msg);
            ViewUtils.setVisibility(video_contentView, View.GONE);
            view.disMissProgress();
            return NewsDetailPresenter.setResult((Activity) view.getMyContext(), id);
        } else {
            // Returns null for all other codes. The error goes to the progress dialog when one was
            // shown; otherwise the loading view handles it.
            if (isShowProgress) {
                view.disMissProgressError(msg, code);
            } else {
                // On other errors the loading view shows the error page for the code.
                ViewUtils.showLoadingError(loading_view, code);
            }
            return null;
        }
    }

    public void setExtraImgHeight(ImageView imageView) {
        // The usable width is the screen width minus the response padding on both sides, and
        // height is capped at three times that width. For example, 1080 − 2×30 = 1020 gives a 3060
        // px maximum height.
        int width = DensityUtil.getScreenWidth(imageView.getContext()) - imageView.getContext().getResources().getDimensionPixelSize(R.dimen.news_detail_response_padding) * 2;
        imageView.setMaxWidth(width);
        imageView.setMaxHeight(width * 3);
    }

    public void onSHWAnalyticsEvent(NewsDetailBean newsBean, int type, String content) {
        if (newsBean == null) {
            return;
        }
        XSBCoreApplication mApplication = XSBCoreApplication.getInstance();
        String appKey = mApplication.getResources().getString(R.string.SHWANALYTICS_APPKEY_organization);
        // An empty app key resource turns off this whole tracker, and no event of any type is
        // sent.
        if (TextUtils.isEmpty(appKey)) { //未配置appKey时不上报
            return;
        }
        Account account = mApplication.getAccount();
        // With no account, the user token passed to the tracker is null.
        String userToken = account == null ? null : account.id;
        String ip = StatisticsTracker.getLocalIp(mApplication);
        // Types 0 to 4 map to comeIn, leave, praise, comment and forward; any other type sends
        // nothing. Only the comment event passes the content argument.
        switch (type) {
            case 0:
                StatisticsTracker.trackShwEvent("comeIn", userToken, ip, newsBean.mlf_id,
                        appKey, null, null, null, null, null, newsBean.url);
                break;
            case 1:
                StatisticsTracker.trackShwEvent("leave", userToken, ip, newsBean.mlf_id,
                        appKey, null, null, null, null, null, newsBean.url);
                break;
            case 2:
                StatisticsTracker.trackShwEvent("praise", userToken, ip, newsBean.mlf_id,
                        appKey, null, null, null, null, null, newsBean.url);
                break;
            case 3:
                StatisticsTracker.trackShwEvent("comment", userToken, ip, newsBean.mlf_id,
                        appKey, null, content, null, null, null, newsBean.url);
                break;
            case 4:
                StatisticsTracker.trackShwEvent("forward", userToken, ip, newsBean.mlf_id,
                        appKey, null, null, null, null, null, newsBean.url);
                break;
            default:
                break;
        }
    }

}
