/*
 * Shows one news article: initView reads the article id and source channel from the launching
 * intent and asks the presenter to load the detail. On success the list header gets a web view
 * with the body plus title, time, source and author, followed by hot comments and related topic
 * and news entries. Bottom-bar comment, like and collect taps go through onClick to the presenter.
 * Actions that need a login are parked under a request code and resumed in onActivityResult once
 * login returns RESULT_OK. Page-stay timing starts on resume and on page start and ends in
 * onPause.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.amap.api.location.AMapLocation;
import com.pribevan.commone.location.LocationCallBack;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.share.NavigationHelper;
import com.pribevan.share.ShareHelper;
import com.pribevan.share.ToastHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.IWebView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.web.weblistener.FontZoomTouchListener;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.utils.NewsDocType;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends BaseActivity<NewsDetailPresenter> implements View.OnClickListener, OnItemClickListener<Object>,
        LocationCallBack, LoadingView.LoadingListener, IWebView, NewsCommentHeaderViewHolder.NewsCommentActionListener {
    /**
     * Request code for the login check before writing a new comment; after a successful login,
     * onActivityResult replays the jump as if rtv_say had been clicked.
     */
    public static final int TO_LOGIN_REPLY_REQUEST = 3001;// 登录后->发表评论
    /**
     * Request code for the login check when a comment in the list is tapped; after a successful
     * login, onActivityResult replays jumToReplyComment with the stored item.
     */
    public static final int TO_LOGIN_COMMENT_REQUEST = 4001;// 登录后->回复评论
    /**
     * These views are nullable so a layout may omit them; xrv_newsDetail and lv_loading are
     * null-checked before each direct call made on them here.
     */
    @Nullable
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;
    @Nullable
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;
    @Nullable
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;
    @Nullable
    @BindView(R2.id.xrv_newsDetail)
    XRecyclerView xrv_newsDetail;
    @Nullable
    @BindView(R2.id.rtv_bottom_comment)
    RoundTextView rtv_bottom_comment;
    @Nullable
    @BindView(R2.id.ll_bottom)
    public LinearLayout ll_bottom;
    @Nullable
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    //数据
    protected NewsBeanListAdapter adapter;
    /**
     * Null until getNewsDetailSuccess runs; collectionOrZan skips liking while it is still null.
     */
    public NewsDetailBean article;//文章详情

    //布局
    private BaseWebView bwv_news_detail;

    //点赞和收藏状态
    protected boolean liked, isKeep;
    /**
     * The comment last tapped in the list, kept so the reply jump can be replayed after a login
     * round trip.
     */
    private Object item;

    /**
     * Cleared in onAnimationIng once an animation reports the same old and new state.
     */
    public boolean isBottomAnim;//底部动画是否进行中
    /**
     * Read by readPercent, whose result is attached to the reading-depth event in onPause.
     */
    public int scrollHeight;//滚动过的高度 计算阅读进度

    /**
     * Built once in initView; reLoad reuses it, and its id is what the collect and like requests
     * send.
     */
    GetNewsDetailRequest mRequest;

    String articleId;

    /**
     * Order matters: the adapter is created before any data arrives, and the share icon stays
     * hidden until a loaded article allows sharing.
     */
    @Override
    public void initView(NewsDetailPresenter presenter) {
        if (lv_loading != null) {
            lv_loading.setListener(this);
        }
        initRecyclerView();
        setShareTitleRight();
        ViewUtils.setViewVisibility(titleView.getTv_right_one(), View.GONE);
        // The assignment inside the argument also stores articleId, which the failure handler and
        // the reply jump use.
        mRequest = new GetNewsDetailRequest(articleId = JumpUtils.getString("id", getIntent()),
                JumpUtils.getString("from_channel", getIntent()));
        loadData(mRequest, true);
    }

    public void setShareTitleRight() {
        ShareHelper.setTitleRightDrawable(titleView, R.mipmap.app_navigation_icon_share);
    }

    /**
     * isFirstLoad is passed straight through to the presenter, and reLoad always sends true.
     */
    public void loadData(GetNewsDetailRequest newsDetailRequest, boolean isFirstLoad) {
        presenter.getNewsDetail(this, newsDetailRequest, isFirstLoad);
    }

    /**
     * 使用ButterKnife注入点击事件
     */
    @Override
    @OnClick({R2.id.rtv_bottom_comment, R2.id.itl_comment, R2.id.itl_bottom_zan, R2.id.itl_collection})
    @Optional
    public void onClick(View v) {
        // While isShow is false, any tap only calls disMissTitle and is otherwise swallowed.
        if (!isShow) {
            disMissTitle();
            return;
        }
        int id = v.getId();
        // These four ids all open comment screens through presenter.jump; the comment icon and the
        // more-comments entry open without a login, while rtv_say and rtv_empty must pass the
        // login check first.
        if (id == R.id.itl_comment
                || id == R.id.rtv_more
                || id == R.id.rtv_say
                || id == R.id.rtv_empty) {
            if (id != R.id.itl_comment
                    && id != R.id.rtv_more) {
                //发表评论需要先登录
                if (!ViewUtils.checkLogin(this, TO_LOGIN_REPLY_REQUEST))
                    return;
            }
            // The clicked view id is handed on so the presenter can pick the destination.
            presenter.jump(this, article, id);
            if (id == R.id.itl_comment) {
                presenter.onEvent("点击“评论”，进入评论列表", "900003", "AppTabClick", "新闻详情页", article, null, null, null, null, "评论按钮");
            }
            if (id == R.id.rtv_more) {
                presenter.onEvent("评论→点击“查看更多神评论”", "900007", "AppTabClick", "新闻详情页", article, null, null, null, null, "查看更多神评论");
            }
            if (id == R.id.rtv_say) {
                presenter.onEvent("评论→点击“来，说两句“", "900008", "AppTabClick", "新闻详情页", article, null, null, null, null, "来，说两句");
            }
        } else if (id == R.id.civ_extra) {
            Object object = v.getTag(R.id.tag_item_position);
            if (object instanceof NewsDetailBean.IllustrationBean) {
                JumpUtils.activityJump(this, ((NewsDetailBean.IllustrationBean) object).relation_data);
            }
        } else if (id == R.id.itl_collection) {
            collectionOrZan(true);//收藏
        } else if (id == R.id.itl_bottom_zan) {
            collectionOrZan(false);//新闻点赞
            presenter.onEvent("点击“点赞”", "A0021", "Support", "新闻详情页", article, null, null, null, "文章", null);
            presenter.onSHWAnalyticsEvent(article, 2, null);
        } else if (v.getId() == R.id.itl_zan) {//评论点赞
            NewsCommentBean commentBean = (NewsCommentBean) v.getTag(R.id.xsb_view_tag_item);
            presenter.commentZan(this, commentBean, adapter);
            presenter.onEvent("评论→点击“点赞”", "A0021", "Support", "新闻详情页", article, null, null, null, "评论", null);
        } else if (v.getId() == R.id.rtv_bottom_comment) {
            //底部导航的评论
            if (!ViewUtils.checkLogin(this, TO_LOGIN_REPLY_REQUEST))
                return;
            presenter.jump(this, article, id);
        }
    }

    /**
     * Collecting needs a login under request code 1001 and sends the current isKeep so the
     * presenter knows whether to add or remove; isKeep itself flips only in newsCollectionSuccess.
     * Liking sends the current liked flag; if not yet liked, the bar is updated at once without
     * waiting for the reply.
     */
    public void collectionOrZan(boolean isCollection) {
        if (isCollection) {
            if (!ViewUtils.checkLogin(this, 1001))
                return; //收藏需要先登录
            presenter.newsCollection(this, mRequest.id, isKeep);
            return;
        }
        if (article != null) {
            presenter.newsZan(this, mRequest.id, liked);//新闻点赞
            if (!liked) {
                // Sets liked to true and increments likeCount before the server answers, e.g. 12
                // becomes 13. Since liked stays true afterwards, later taps still send the request
                // but never raise the count again.
                NewsDetailPresenter.setZanNum(itl_bottom_zan, liked = true, ++likeCount);
            }
        }
    }

    /**
     * 收藏成功
     *
     * @param response response
     */
    @MvpNetResult(netRequestCode = 2)
    @CallSuper
    public void newsCollectionSuccess(BaseResponse response) {
        // The toast, text and event read isKeep before it is flipped at the end of this method.
        // Moving the flip earlier would invert every message.
        ToastHelper.showCornerToast(this, !isKeep ? "收藏成功" : "取消收藏成功");
        // Example: with isKeep false, the toast reads as collected, the label shows the collected
        // state, event A0024 is sent, and isKeep ends up true.
        NewsDetailPresenter.setBottomCollectionText(itl_collection, !isKeep);
        if (article != null) {
            presenter.onEvent(isKeep ? "取消“收藏”" : "点击“收藏”", isKeep ? "A0124" : "A0024", "Collect", ShareHelper.getPageTypeName(article.pageType), article, null, null, isKeep ? "取消收藏" : "收藏", null, null);
        }
        isKeep = !isKeep;
    }

    /**
     * 收藏失败
     *
     * @param msg  msg
     * @param code code
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    @CallSuper
    public void newsCollectionFail(String msg, int code) {
        // isKeep is left untouched on failure, so the next tap retries the same add or remove.
        ToastHelper.showToast(this, msg);
    }

    /**
     * 获取新闻详情成功
     *
     * @param response response
     */

    @MvpNetResult(netRequestCode = 1)
    @CallSuper
    public void getNewsDetailSuccess(NewsDetailResponse response) {
        // A null response or a response without an article is shown as the not-found loading
        // state.
        if (response != null && response.article != null) {
            article = response.article;//代表文章对象
            // The share icon hidden in initView becomes visible only when the article allows
            // sharing.
            ViewUtils.setViewVisibility(titleView.getTv_right_one(), article.support_share ? View.VISIBLE : View.GONE);
            // The share image is the first picture, or null when list_pics is empty.
            shareBean = new UMengToolsInit.ShareBean(article.doc_title, article.url, (ViewUtils.getSize(article.list_pics) == 0 ? null : article.list_pics.get(0)), article.summary);
            title = article.doc_title;
            //保存评论和点赞数量
            commentNum = article.comment_count;
            // likeCount is the base that collectionOrZan increments when the user likes.
            likeCount = article.like_count;
            if (lv_loading != null) {
                lv_loading.stopLoading();
            }
            // These overwrite any local like or collect state, so a reload resyncs with the
            // server.
            liked = article.liked;
            isKeep = article.followed;
            //设置底部导航
            NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_collection, rtv_bottom_comment, article);
            // initRecyclerViewData starts the loading view again right after it was stopped above.
            initRecyclerViewData(response);
            // onPageStart needs article to be set, because it reads its publish time, source and
            // author.
            onPageStart();
            presenter.onSHWAnalyticsEvent(article, 0, null);
        } else {
            ViewUtils.setLoadingState(lv_loading, ViewUtils.CODE_NOT_FOUND);
        }
    }

    /**
     * start holds the time onPageStart recorded, and onPause passes it with builder to end the
     * reading-depth stay.
     */
    long commentNum, likeCount, start;
    StatisticsBuilder builder;

    /**
     * builder is only created here, after a successful load, so onPause skips the reading-depth
     * event when loading never succeeded.
     */
    public void onPageStart() {
        start = System.currentTimeMillis();
        builder = presenter.getSWBuilder("页面停留时长/阅读深度", "A0010", "ViewAppNewsDetail", "新闻详情页", article).addPropertyWithKeys(null, "se_objectType", "C01");
        builder.getSensorsParams().put("publishTime", NewsCommonUtils.displayTimeByMS(article.published_at));
        builder.getSensorsParams().put("newsSource", article.source);
        builder.getSensorsParams().put("newsType", NewsDetailPresenter.getNewsType(this, article));
        builder.getSensorsParams().put("author", article.author);
        ViewUtils.startPageStay(builder);
    }


    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String msg, int code) {
        // The returned Timer is kept so onDestroy can cancel it.
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, code, msg, articleId, this, false);
    }

    @Override
    public boolean reLoad(View view) {
        // Repeats the first load with the same request; returning true reports the reload as
        // handled.
        loadData(mRequest, true);
        return true;
    }

    /**
     * 初始化
     */
    protected void initRecyclerView() {
        // The adapter is created only when the list view exists.
        if (xrv_newsDetail != null) {
            xrv_newsDetail.setFlashEnable(false)//刷新暂不支持
                    .setLoadMoreEnable(false);//加载更多暂不支持
            //关闭回弹
            xrv_newsDetail.setIsHuiTan(false);
            adapter = new NewsBeanListAdapter(this);
            adapter.setCommentActionListener(this)//当点击“来，说两句”，弹出写评论窗口
                    .setOnItemClickListener(this);//点击评论或推荐列表
            xrv_newsDetail.setAdapter(adapter);
            //添加滚动监听
            xrv_newsDetail.addOnScrollListener(presenter.getScrollListener());
        }
    }

    /**
     * 前往评论详情
     */
    private void jumToReplyComment(Object item) {
        // A null item, e.g. a login result arriving before any comment was tapped, is ignored.
        if (item == null) {
            return;
        }
        // The cast relies on callers passing only NewsCommentBean; onItemClick checks the type
        // before storing the item.
        presenter.jumpComment((NewsCommentBean) item, articleId);
        //评论点击回复
        ViewUtils.trackEvent(presenter.getSWBuilder("评论点击回复", "900009", "Comment", "新闻详情页", article).addProperty("commentType", "评论").addPropertyWithKeys(null, "se_objectType", "C01"));
    }

    /**
     * 评论和推荐列表点击事件
     */
    @Override
    public void onItemClick(View view, Object object, int index) {
        // The empty-comment entry is forwarded to onClick so it goes through that method's login
        // check.
        if (view.getId() == R.id.rtv_empty) {
            onClick(view);
            return;
        }
        if (object instanceof NewsCommentBean) {//点击评论列表
            // The item is stored before the login check so onActivityResult can replay the jump
            // after login.
            this.item = object;
            if (!ViewUtils.checkLogin(this, TO_LOGIN_COMMENT_REQUEST))
                return;
            jumToReplyComment(object);
        } else if (object instanceof NewsBean) {//相关新闻
            NewsBean bean = (NewsBean) object;

            NavigationHelper.jumpToNews(bean, this);

            //doc_type为5时是推荐专题
            ViewUtils.trackEvent(ViewUtils.createBuilder((bean.doc_type != 5 ? "点击推荐新闻列表" : "点击推荐专题列表"), (bean.doc_type != 5 ? "900005" : "900006"), "RelatedContentClick", "新闻详情页")
                    .addProperty("newsID", bean.mlf_id)
                    .addProperty("selfNewsID", bean.id)
                    .addProperty("newsTitle", bean.list_title)
                    .addProperty("selfChannelID", bean.channel_id)
                    .addProperty("channelName", bean.channel_name)
                    .addProperty("relatedContentClickType", (bean.doc_type != 5 ? "推荐新闻" : "推荐专题"))
                    .addPropertyWithKeys(null, "se_objectType", "C01"));
        }
    }


    /**
     * 初始化数据
     */
    private void initRecyclerViewData(NewsDetailResponse response) {
        // This local is the same article the success handler just stored in the field.
        final NewsDetailBean article = response.article;
        if (xrv_newsDetail != null) {
            if (lv_loading != null) {
                lv_loading.startLoading();
            }
            // Old headers are removed first so a reload does not stack a second article header.
            xrv_newsDetail.removeAllHeaderView();
            ViewStub vs_video = null;
            ImageView civ_extra = null;
            //设置父视图
            View header = LayoutInflater.from(NewsDetailActivity.this).inflate(R.layout.news_header_newsdetail_webview, xrv_newsDetail, false);
            // The header and video stub go to an empty hook that subclasses can fill.
            initVideoView(header, vs_video = header.findViewById(R.id.vs_video), response);
            bwv_news_detail = header.findViewById(R.id.bwv_news_detail);
            //setwebview字体大小(默认为第1档)
            int level = SPUtil.get().getInt("font_size", 1);
            // The saved font level (key font_size, default 1) is turned into a text size before
            // the content is loaded.
            bwv_news_detail.setTextSize(FontZoomTouchListener.getFontSizeForLevel(level));
            presenter.initWebView(bwv_news_detail, article.content, article.content_js_list, article.content_css_list);
            ((TextView) header.findViewById(R.id.tv_title)).setText(article.doc_title);
            //显示时间和阅读数
            TextView tv_time = header.findViewById(R.id.tv_timeAndReadCount);
            //新闻来源
            TextView tv_source = header.findViewById(R.id.tv_newsSources);
            TextView tv_Author = header.findViewById(R.id.tv_Author);
            //设置时间和阅读数
            presenter.setTimeAnReadCount(tv_time, tv_source, tv_Author, response.article);

            // The header is added only after all of its views are filled.
            xrv_newsDetail.addHeaderView(header);

            initHotComment(response.article);
            //相关推荐要包含相关专题
            List<NewsBean> data = null;
            if (!ViewUtils.isCollectionEmpty(article.related_news) || !ViewUtils.isCollectionEmpty(article.related_subjects)) {
                data = new ArrayList<>();
            }
            // Topics come before news, each group preceded by a header entry; e.g. 2 topics and 3
            // news give 7 entries: header, 2 topics, header, 3 news.
            addRecommend(data, article.related_subjects, true);
            addRecommend(data, article.related_news, false);
            adapter.setData(data);
            civ_extra = header.findViewById(R.id.civ_extra);
            // The illustration bean is stored as the view's tag so onClick can read its jump
            // target.
            if (article.illustration != null) {
                presenter.setExtraImgHeight(civ_extra);
                ViewUtils.setViewVisibility(civ_extra, View.VISIBLE);
                civ_extra.setOnClickListener(this);
                civ_extra.setTag(R.id.tag_item_position, article.illustration);
                GlideAppUtils.disPlay(this, article.illustration.image_url, civ_extra);
            } else {
                ViewUtils.setViewVisibility(civ_extra, View.GONE);
            }

            // After a 100 ms delay the list is scrolled back to its first position, once the new
            // header has been laid out.
            xrv_newsDetail.postDelayed(new Runnable() {
                @Override
                public void run() {
                    xrv_newsDetail.getLayoutManager().scrollToPosition(0);
                }
            }, 100);
        }
    }

    /**
     * 子类重写
     *
     * @param header    header
     * @param vs_video  vs_video
     * @param response  response
     */
    public void initVideoView(View header, ViewStub vs_video, NewsDetailResponse response) {

    }

    /**
     * Marks the last hot comment with isLastOne on the bean itself, then passes the list and a
     * flag that is true when comment_level is not 0.
     */
    public void initHotComment(NewsDetailBean article) {
        if (!NewsCommonUtils.isListEmpty(article.hot_comments)) {
            int position = (article.hot_comments.size() - 1);
            //设置最后一条是最后一个
            article.hot_comments.get(position).isLastOne = true;
        }
        adapter.setComment(article.hot_comments, article.comment_level != 0)
                .setCommentNum(article.comment_count);
    }


    /**
     * 添加相关推荐
     *
     * @param target   target
     * @param source   source
     * @param isTopic  是否是专题推荐
     */
    public void addRecommend(List<NewsBean> target, List<NewsBean> source, boolean isTopic) {
        // A null target means neither recommendation list had entries, so nothing is added.
        if (target == null) {
            return;
        }
        if (!ViewUtils.isCollectionEmpty(source)) {
            // Both groups use the same header doc type, and only the title string differs with
            // isTopic.
            target.add(new NewsBean(NewsDocType.NEWS_DETAIL_TOPIC_HEADER.docType, getString(isTopic ? R.string.news_news_detail_recommendTopic_header_text : R.string.news_news_detail_recommend_header_text)));
            target.addAll(source);
        }
    }

    /**
     * 取消进度条
     */
    @Override
    public void disMissProgress() {
        // Both progress methods act only on the loading view and do nothing when the layout lacks
        // one.
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
    }

    /**
     * 显示进度条
     *
     * @param msg msg
     */
    @Override
    public void showProgressDialog(String msg) {
        if (lv_loading != null) {
            lv_loading.startLoading(msg);
        }
    }

    /**
     * Set from the detail-failure handler and cancelled in onDestroy.
     */
    Timer timer;

    @Override
    protected void onDestroy() {
        // The web view is destroyed after the base teardown and the timer cancel, and only if a
        // header was ever built.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (bwv_news_detail != null) {
            bwv_news_detail.destroy();
        }
    }

    /**
     * @return bwv_newsDetail
     */
    @Override
    public WebView getWebView() {
        // Null until initRecyclerViewData has inflated the header.
        return bwv_news_detail;
    }

    @Override
    public View getWebViewParentView() {
        // Returns the list that holds the web view's header, not the web view itself.
        return xrv_newsDetail;
    }

    String title;
    /**
     * Built on a successful load; the share icon is only shown after that point, so the share
     * click normally sees a built bean.
     */
    UMengToolsInit.ShareBean shareBean;


    /**
     * 处理右边分享图标的点击事件
     *
     * @param view view
     */
    @Override
    protected void onRightOneClick(View view) {
        // Like onClick, taps are swallowed while isShow is false.
        if (!isShow) {
            disMissTitle();
            return;
        }
        ShareHelper.showShareDialog(this, shareBean, article);
        // The page name switches to the video page when this is the video subclass.
        ViewUtils.trackEvent(ViewUtils.createBuilder("点击“分享”", "900001", "AppTabClick", (this instanceof NewsDetailVideoActivity ? "视频页面" : "新闻详情页"))
                .addProperty("clickTabName", "分享").addPropertyWithKeys(null, "se_objectType", "C01"));
    }

    @Override
    public void onLongClick(View view, NewsCommentBean item, int index) {

    }

    /**
     * Defaults to true and is never changed in this class; while false, clicks call disMissTitle
     * instead of acting.
     */
    protected boolean isShow = true;

    /**
     * 处理返回按钮的点击事件
     *
     * @param view view
     */
    @Override
    protected void onLeftOneClick(View view) {
        if (!isShow) {
            disMissTitle();
            return;
        }
        super.onLeftOneClick(view);
        ViewUtils.trackEvent(ViewUtils.createBuilder("点击“返回”", "900002", "AppTabClick", "新闻详情页")
                .addProperty("clickTabName", "返回").addPropertyWithKeys(null, "se_objectType", "C01"));
    }


    /**
     * Empty here; the click handlers call it while isShow is false.
     */
    public void disMissTitle() {

    }

    @Override
    public void onAnimationIng(int progress, int old_state, int new_state) {
        // An animation counts as finished when its new state equals its old state.
        if (new_state == old_state) {
            isBottomAnim = false;
        }
    }

    @Override
    protected boolean isOnCallBackLocation() {
        // Returning true asks the base activity to deliver location results to onLocationCallBack.
        return true;
    }

    /**
     * 各种activity回来调用js对应的回调接口
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share tool and the web view see every result before the login request codes are
        // checked.
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
        if (bwv_news_detail != null) {
            bwv_news_detail.onActivityResult(requestCode, resultCode, data);
        }

        // Cancelled or failed activities are ignored beyond the forwarding above.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {//收藏
                // After a login for collecting, the request always sends false, i.e. it is treated
                // as adding to the collection.
                presenter.newsCollection(this, mRequest.id, false);
            } else if (requestCode == TO_LOGIN_REPLY_REQUEST) {
                presenter.jump(this, article, R.id.rtv_say);
            } else if (requestCode == TO_LOGIN_COMMENT_REQUEST) {//评论列表
                jumToReplyComment(item);
            } else {
                // Any other request code is handed to the JavaScript bridge for the web page's
                // callbacks.
                NewsJavaScriptObjectInterface.onActivityResult(resultCode, requestCode, bwv_news_detail, data);
            }
        }
    }

    /**
     * 各种activity回来调用js对应的回调接口
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bwv_news_detail != null) {
            bwv_news_detail.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // The bridge gets the permission result even when the web view is still null.
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(requestCode, permissions, grantResults, getWebView());
    }

    public String readPercent() {
        // Combines the web view with scrollHeight to produce the reading depth as a string.
        return NewsDetailPresenter.readPercent(bwv_news_detail, scrollHeight);
    }

    @Override
    public void onLoadUrlTitle(BaseWebView view, String title) {

    }

    @Override
    public void onBackPressed() {
        // Web history is walked back first, and the screen closes only when there is none.
        if (bwv_news_detail != null) {
            if (bwv_news_detail.canGoBack()) {
                bwv_news_detail.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Each location fix is forwarded to the page whatever the code value.
     */
    @Override
    public void onLocationCallBack(AMapLocation location, int code) {
        // 高德地图定位结果传给网页
        NewsJavaScriptObjectInterface.onLocationCallBack(getWebView(), location);
    }

    long swStart;
    /**
     * Built during construction, so overrides of getSWPagerTitle and getSWPagerMsg already apply
     * but cannot rely on subclass fields, which are not set yet.
     */
    StatisticsBuilder swBuilder = ViewUtils.createBuilder(getSWPagerTitle(), "A0010", "PageStay", getSWPagerMsg()).addPropertyWithKeys(null, "se_objectType", "C01");

    @Override
    protected void onResume() {
        super.onResume();
        // Fires the analytics event with type 0 on each resume; article may still be null before
        // the first load.
        presenter.onSHWAnalyticsEvent(article, 0, null);
        swStart = System.currentTimeMillis();
        ViewUtils.startPageStay(swBuilder);
    }

    @Override
    protected void onPause() {
        // The reading-depth event needs a loaded article, but the general page-stay event is
        // always closed.
        super.onPause();
        if (builder != null) {
            builder.getSensorsParams().put("readPercent", readPercent());
            ViewUtils.endPageStay(builder, start);
        }
        ViewUtils.endPageStay(swBuilder, swStart);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Type 1 marks leaving the page, as type 0 marks showing it.
        presenter.onSHWAnalyticsEvent(article, 1, null);
    }

    /**
     * Subclasses can override these two to rename the page-stay event.
     */
    public String getSWPagerTitle() {
        return "新闻详情页停留时长";
    }

    public String getSWPagerMsg() {
        return "新闻详情页";
    }
}
