/*
 * Shows a news article in a web view with a bottom bar for comments, likes and bookmarks. initView
 * reads the article id from the intent and calls loadData, which asks the presenter for the
 * details. getNewsSuccess (request code 1) fills the fields, bottom bar and share data and loads
 * the page URL; getNewsFail keeps a timer that onDestroy cancels. Bottom-bar clicks open comment
 * screens or go through collectionOrZan, whose bookmark result comes back in newsCollectionSuccess
 * (code 2), and login detours resume in onActivityResult. Lifecycle callbacks send analytics, and
 * for list_type 107 onPause adds a read percent built from the scroll distance the listener adds
 * up.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.commone.listener.AnimationListener;
import com.pribevan.share.LogUtils;
import com.pribevan.share.ShareHelper;
import com.pribevan.share.ToastHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.Timer;

/**
 * des:资讯详情页  包含：h5、回复
 */
public class NewsDetailWebActivity extends BaseWebActivity implements AnimationListener, IProgressWebView {
    /**
     * Null until getNewsSuccess stores the server article; getBean, onResume and onStop hand out
     * whatever is here, so before loading that is null.
     */
    NewsDetailBean article;
    String news_id;
    /**
     * Bookmark state sent to the server as-is; it flips only after newsCollectionSuccess confirms
     * the change.
     */
    protected boolean isKeep;
    /**
     * Created in loadData; its id is replaced by the server's article id on success, and the
     * bookmark and like calls read mRequest.id, so they need loadData to have run first.
     */
    GetNewsDetailRequest mRequest;
    @BindView(R2.id.ll_bottom_layout)
    LinearLayout ll_bottom;
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;
    /**
     * Like count and flag are updated locally as soon as the like is tapped, without waiting for a
     * server result.
     */
    long likeCount;
    protected boolean liked;
    String title;
    int commentNum;
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;
    @BindView(R2.id.rtv_bottom_comment)
    RoundTextView rtv_bottom_comment;
    /**
     * Set false in onAnimationIng once the current frame equals the last frame.
     */
    public boolean isBottomAnim;

    /**
     * 可刷新页面的阅读实体
     */
    @Override
    public NewsDetailBean getBean() {
        return article;
    }

    /**
     * Non-null only after onPageStart ran for a list_type 107 article; onPause checks for null
     * before reporting.
     */
    StatisticsBuilder builder;
    /**
     * Open time in milliseconds, passed to trackPageDuration in onPause to measure the stay.
     */
    long start;

    @Override
    public void initView(BaseWebPresenter presenter) {
        // An empty or missing id makes loadData send no request, so the page stays in its loading
        // state.
        news_id = JumpUtils.getString("id", getIntent());

        // The share icon is set up but hidden here; getNewsSuccess shows it only when sharing is
        // allowed.
        ShareHelper.setTitleRightDrawable(titleView, R.mipmap.app_navigation_icon_share);
        ViewUtils.setVisibility(titleView.getTv_right_one(), View.GONE);

        lv_loading.setListener(this);
        loadData();

        if (bwv_news_tab != null)
            bwv_news_tab.setOnScrollListener(new BaseWebView.OnScrollListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Only downward deltas are added, so scrolling down 300, up 100, then down 50
                    // gives scrollHeight 350: total distance scrolled down, not the current
                    // position.
                    int i = t - oldt;
                    if (i > 0) {
                        scrollHeight += i;
                    }
                    LogUtils.d("--------------NewsDetailWebActivity-onScrollChanged--------->" + i);
                }
            });
        if (titleView != null)
            ViewUtils.setVisibility(titleView.getView_statusBar(), View.GONE);
    }

    @Override
    protected void loadData() {
        // The request is kept in mRequest so later bookmark and like calls can reuse its id.
        if (!TextUtils.isEmpty(news_id))
            presenter.getNewsDetail(mRequest = new GetNewsDetailRequest(news_id));
    }

    @MvpNetResult(netRequestCode = 1)
    public void getNewsSuccess(NewsDetailResponse response) {
        // A missing response or article shows the not-found state and leaves every field
        // untouched.
        if (response == null || response.article == null) {
            ViewUtils.setLoadingState(lv_loading, ViewUtils.CODE_NOT_FOUND);
            return;
        }
        article = response.article;

        // Copies the server's id so later actions target the article the server returned.
        mRequest.id = article.id;
        isKeep = article.followed;
        likeCount = article.like_count;
        liked = article.liked;
        title = article.doc_title;
        commentNum = article.comment_count;
        // The first picture in list_pics becomes the share image; an empty list gives null.
        String img = ViewUtils.isEmpty(article.list_pics) ? null : article.list_pics.get(0);
        shareBean = new UMengToolsInit.ShareBean(article.doc_title, article.url, img, article.summary);
        NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_collection, rtv_bottom_comment, article);
        presenter.initUrlWebView(this, presenter.getUrl(getIntent(), article), bwv_news_tab, true);
        // The share button is shown only if the article supports sharing and the presenter accepts
        // its URL.
        boolean canShare = article.support_share && presenter.isShowShare(presenter.getUrl(getIntent(), article));
        ViewUtils.setVisibility(titleView.getTv_right_one(), canShare ? View.VISIBLE : View.GONE);
        // onPageStart reads article, so it must run after article is assigned above.
        onPageStart();
        presenter.onSHWAnalyticsEvent(article, 0, null);
    }

    /**
     * 阅读页日志收集页面打开时调用
     */
    public void onPageStart() {
        // Only list_type 107 articles are tracked; the builder is sent once, then again after the
        // publish time, source, type and author are added.
        if (article.list_type == 107) {
            start = System.currentTimeMillis();
            builder = new NewsDetailPresenter().getSWBuilder("页面停留时长/阅读深度", "A0010", "ViewAppNewsDetail",
                    "新闻详情页", article);
            ViewUtils.trackEvent(builder);
            builder.getSensorsParams().put("publishTime", NewsCommonUtils.displayTimeByMS(article.published_at));
            builder.getSensorsParams().put("newsSource", article.source);
            builder.getSensorsParams().put("newsType", NewsDetailPresenter.getNewsType(this, article));
            builder.getSensorsParams().put("author", article.author);
            ViewUtils.trackEvent(builder);
        }
    }

    @OnClick({R2.id.itl_collection, R2.id.itl_bottom_zan, R2.id.itl_comment, R2.id.rtv_bottom_comment})
    public void onClick(View view) {
        int id = view.getId();
        // itl_comment opens the comment list without a login check; the other id needs a login and
        // opens the reply screen; both get the id, title and comment count.
        if (id == R.id.itl_comment || id == R.id.rtv_say) {
            if (id != R.id.itl_comment && !ViewUtils.checkLogin(this, 0))
                return;
            Bundle bundle = new Bundle();
            bundle.putString("id", news_id);
            bundle.putString("STRING_KEY", title);
            bundle.putInt("INT_KEY", commentNum);
            JumpUtils.activityJump(this, id == R.id.itl_comment ? R.string.NewsDetailCommentActivity : R.string.NewsReplyNewsDetailActivity, bundle);

        } else if (id == R.id.itl_collection)
            collectionOrZan(true);
        else if (id == R.id.itl_bottom_zan) {
            // A like records analytics, sends the like, then logs the click event.
            presenter.onSHWAnalyticsEvent(article, 2, null);
            collectionOrZan(false);

            new NewsDetailPresenter().onEvent("点击“点赞”", "A0021", "Support",
                    "新闻详情页", article, null, null, null, "文章", null);
        } else if (view.getId() == R.id.rtv_bottom_comment) {
            // If login is needed, onActivityResult with TO_LOGIN_REPLY_REQUEST continues to the
            // reply screen after a successful login.
            if (!ViewUtils.checkLogin(this, NewsDetailActivity.TO_LOGIN_REPLY_REQUEST)) return;
            new NewsDetailPresenter().jump(this, article, id);
        }

    }

    /**
     * Returned by the presenter on failure and cancelled in onDestroy so its task does not run
     * after the activity is gone.
     */
    Timer timer;

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsFail(String msg, int netRequestCode) {
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, netRequestCode, msg, news_id, this, true);
    }

    /**
     * Bookmarking needs a login with request code 1001, which onActivityResult repeats on success.
     * Liking sends the current flag; if not yet liked the count is raised at once, e.g. 5 shown as
     * 6, while a second tap sends the request but leaves the bar unchanged.
     */
    public void collectionOrZan(boolean iscollection) {
        if (iscollection) {
            if (!ViewUtils.checkLogin(NewsDetailWebActivity.this, 1001))
                return;
            presenter.newsCollection(mRequest.id, isKeep);
        } else {
            presenter.newsZan(mRequest.id, liked);
            if (!liked) {
                liked = true;
                NewsDetailPresenter.setZanNum(itl_bottom_zan, liked, ++likeCount);
            }
        }
    }

    /**
     * Toast, label and event are chosen from the old isKeep before it flips: with isKeep false it
     * shows "收藏成功", sets the label to bookmarked, logs A0024, then isKeep becomes true.
     */
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse baseResponse) {
        ToastHelper.showCornerToast(this, isKeep ? "取消收藏成功" : "收藏成功");
        NewsDetailPresenter.setBottomCollectionText(itl_collection, !isKeep);
        new NewsDetailPresenter().onEvent(isKeep ? "取消“收藏”" : "点击“收藏”", isKeep ? "A0124" : "A0024", "Collect",
                "新闻详情页", article, null, null, isKeep ? "取消收藏" : "收藏", null, null);
        isKeep = !isKeep;//收藏、取消收藏成功，再更换标志
    }

    /**
     * Only the message is shown; isKeep stays as it was, so the next tap sends the same state
     * again.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String msg, int netRequestCode) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void onAnimationIng(int startAnim, int curAnimFrame, int allAnimFrame) {
        if (curAnimFrame == allAnimFrame) isBottomAnim = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login resumes the action that asked for it; any other result drops it.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                collectionOrZan(true);
            } else if (requestCode == NewsDetailActivity.TO_LOGIN_REPLY_REQUEST) {
                new NewsDetailPresenter().jump(this, article, R.id.rtv_say);
            }
        }
    }

    /**
     * Summed downward scroll distance in pixels, fed to readPercent.
     */
    int scrollHeight;

    @Override
    protected void onPause() {
        super.onPause();
        // builder is null for other article types or before the article loads, so nothing is
        // reported then.
        if (builder != null) {
            builder.getSensorsParams().put("readPercent", readPercent());
            ViewUtils.trackPageDuration(builder, start);
        }
    }

    public String readPercent() {
        return NewsDetailPresenter.readPercent(bwv_news_tab, scrollHeight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Event 0 is sent on each resume and event 1 on stop; getNewsSuccess also sends 0 once the
        // article arrives.
        presenter.onSHWAnalyticsEvent(article, 0, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onSHWAnalyticsEvent(article, 1, null);
    }
}
