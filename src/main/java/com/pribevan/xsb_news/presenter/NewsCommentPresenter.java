/*
 * Requests go through getHttpData or CreateTaskFactory with a numeric code that the view uses to
 * tell results apart. The comment list and a new comment share code 1. Screen data arrives as
 * intent extras from the article screens: initNewsTitleAndCommentNun fills the header from them
 * and getNewsDetailBean rebuilds the article. Liking is handed to a fresh NewsDetailPresenter.
 * Deleting starts from a long press that opens a one-item bottom dialog.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.api.ApiManager2;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.DelNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * Comment list and comment writing: list pages (code 1), like (code 10), delete one's own (code 6,
 * the comment handed back with the result), create (code 1 of the writing screens).
 */
public class NewsCommentPresenter extends IBasePresenter<IBaseView> {

    /**
     * Shows the article title and comment count passed by the detail screen; returns those extras
     * to hand on to the writing screen.
     */
    public static Bundle initNewsTitleAndCommentNun(Intent intent, TextView tv_tag, TextView rtv_title, TextView rtv_commentCount) {
        // A missing extras bundle is replaced by an empty one, so every lookup below yields null
        // and the count falls back to 0.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (rtv_title != null) rtv_title.setText(extras.getString("STRING_KEY"));
        if (rtv_commentCount != null) {
            // Written as a long by the article screen and as an int by the web article screen.
            Object count = extras.get("INT_KEY");
            // Any Number type is accepted. Anything else, including a missing key, shows 0.
            long num = count instanceof Number ? ((Number) count).longValue() : 0;
            // The count is shortened by NewsCommonUtils.parserLongNum before it is placed into the
            // header string.
            rtv_commentCount.setText(String.format(rtv_commentCount.getContext().getString(R.string.news_news_detail_comment_header),
                    NewsCommonUtils.parserLongNum(num)));
        }
        return extras;
    }

    public void getCommentList(GetNewsCommentRequest request, RefreshMode refreshMode) {
        // Only LOAD shows the blocking progress dialog, and other refresh modes load without it.
        if (refreshMode == RefreshMode.LOAD) v.showProgressDialog("正在加载");
        getHttpData(ApiManager2.getNewsApi().getNewsComments(request), 1);
    }

    /**
     * The article the comments belong to, as far as the extras tell (for analytics).
     */
    public NewsDetailBean getNewsDetailBean(Intent intent) {
        // Extras that are absent stay null on the bean, because getStringExtra returns null for a
        // missing key.
        NewsDetailBean bean = new NewsDetailBean();
        bean.id = intent.getStringExtra("id");
        bean.doc_title = intent.getStringExtra("STRING_KEY");
        bean.mlf_id = intent.getStringExtra("mlf_id");
        bean.channel_id = intent.getStringExtra("channel_id");
        bean.channel_name = intent.getStringExtra("channel_name");
        bean.url = intent.getStringExtra("url");
        return bean;
    }

    public boolean commentZan(IBaseView view, NewsCommentBean comment, BaseRecyclerAdapter adapter) {
        // A new NewsDetailPresenter is made on each call, and its result is returned unchanged.
        return new NewsDetailPresenter().commentZan(view, comment, adapter);
    }

    /**
     * A long press on one's own comment offers to delete it.
     */
    public void onLongClick(Activity activity, final NewsCommentBean comment) {
        // Nothing happens for a null comment or for one the user did not write.
        if (comment == null || !comment.own) return;
        XSBBottomDialog.show(activity, new XSBBottomDialog.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position, XSBBottomDialog dialog) {
                // The dialog has a single entry, so the position is not checked, and the dialog
                // closes before the request starts.
                dialog.dismiss();
                deleteComment(comment);
            }
        }, new String[]{"删除"});
    }

    public void deleteComment(NewsCommentBean comment) {
        // The request is built from comment.id alone, while the whole comment is given to the task
        // together with the view.
        CreateTaskFactory.createTask(v, comment, ApiManager2.getNewsApi().deleteNewsComment(new DelNewsCommentRequest(comment.id)), 6);
    }

    public void submitNewsComment(GetNewsCommentRequest request) {
        // Uses the same request type as the list call, and its result arrives under code 1.
        getHttpData(ApiManager2.getNewsApi().createNewsComment(request), 1);
    }
}
