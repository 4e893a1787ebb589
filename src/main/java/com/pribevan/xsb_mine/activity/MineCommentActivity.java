/*
 * Shows the signed-in user's own comments as a paged list on top of MineListActivity, which
 * supplies the list, the empty page and the delete and result helpers used here. The adapter
 * listener drives every row action: a long press asks the presenter to delete the comment, and
 * taps on the like icon, the comment text or the article block like it, open a reply screen or
 * open the article. Some of these taps also send a tracking event. Results come back through the
 * MvpNetResult methods: the default request code carries the list, and request code 2 carries the
 * delete. mCommentBean holds the last tapped comment for the click branches and their tracking
 * maps.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.share.ToastHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineCommentAdapter;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.presenter.MineCommentPresenter;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.utils.ActivityJumper;
import com.pribevan.xsb_mine.utils.EventTracker;
import com.pribevan.xsb_mine.utils.NewsNavigator;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.HashMap;

/**
 * Description:我的评论页面
 */

public class MineCommentActivity extends MineListActivity<MineCommentPresenter> {

    /**
     * This and the next two overrides give the icon, title text and action text the base list
     * shows when there are no comments.
     */
    @Override
    protected int getEmptyIcon() {
        return R.mipmap.defaultpage_comment;
    }

    @Override
    protected int getEmptyTitleRes() {
        return R.string.xsb_mine_comment_empty;
    }

    @Override
    protected int getEmptyActionRes() {
        return R.string.xsb_mine_comment_go;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        // Stored in the inherited mAdapter so the click branches below can redraw the same adapter
        // after a local change.
        mAdapter = new MineCommentAdapter(R.layout.xsb_mine_adapter_comment_item_3_4_0, false);
        ((MineCommentAdapter) mAdapter).setListener(new NewsCommentHeaderViewHolder.NewsCommentActionListener() {
            @Override
            public void onLongClick(View v, NewsCommentBean newsItemBean, int mItemPosition) {
                // The row position is stored on the inherited field before the request is sent, so
                // it is already set when the code-2 delete result arrives.
                MineCommentActivity.this.mItemPosition = mItemPosition;
                presenter.delete(MineCommentActivity.this, newsItemBean);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Each clickable view carries its comment bean as a tag; a view without one is
                // ignored.
                mCommentBean = (MineCommentBean) v.getTag(R.id.xsb_view_tag_item);
                if (mCommentBean == null) {
                    return;
                }
                if (v.getId() == R.id.itl_zan) {
                    // A comment that is already liked only shows a toast and sends no request; the
                    // tracking event below still fires in both cases.
                    if (mCommentBean.liked) {
                        ToastHelper.showToast(MineCommentActivity.this, getString(R.string.xsb_mine_comment_already_zan));
                    } else {
                        // The like is shown before the server answers: a like_count of 4 shows 5
                        // at once, then presenter.zan sends the comment id.
                        mCommentBean.liked = true;
                        mCommentBean.like_count++;
                        mAdapter.notifyDataSetChanged();
                        presenter.zan(mCommentBean.id);
                    }

                    // Fields are read from mCommentBean when the event is built; String.valueOf
                    // turns a null object field into the text "null".
                    EventTracker.track(new HashMap<String, String>() {{
                        put("se_name", "我的评论→点击“点赞”");
                        put("ce_name", "Support");
                        put("event_code", "A0021");
                        put("page_type", "我的评论页");
                        put("newsID", String.valueOf(mCommentBean.mlf_id));
                        put("selfNewsID", String.valueOf(mCommentBean.channel_article_id));
                        put("newsTitle", String.valueOf(mCommentBean.title));
                        put("supportType", "评论");
                        put("selfChannelID", String.valueOf(mCommentBean.channel_id));
                        put("channelName", String.valueOf(mCommentBean.channel_name));
                    }});

                } else if (v.getId() == R.id.rtv_content) {
                    //回复评论
                    Bundle bundle = new Bundle();
                    // The reply screen gets the commenter's nick name, the article id and this
                    // comment's id as parent_id; the target activity is named by a string
                    // resource.
                    bundle.putString("userName", mCommentBean.nick_name);
                    bundle.putString("id", mCommentBean.channel_article_id);
                    bundle.putString("parent_id", mCommentBean.id);
                    ActivityJumper.jump(MineCommentActivity.this, getString(R.string.NewsReplyCommentActivity), bundle);
                } else if (v.getId() == R.id.ll_article) {
                    // The article tap is tracked before the id check, so it is logged even when no
                    // article opens.
                    EventTracker.track(new HashMap<String, String>() {{
                        put("se_name", "我的评论→点击评论中的新闻链接");
                        put("ce_name", "AppContentClick");
                        put("event_code", "800015");
                        put("page_type", "我的评论页");
                        put("newsID", String.valueOf(mCommentBean.mlf_id));
                        put("selfNewsID", String.valueOf(mCommentBean.channel_article_id));
                        put("newsTitle", String.valueOf(mCommentBean.title));
                        put("selfChannelID", String.valueOf(mCommentBean.channel_id));
                        put("channelName", String.valueOf(mCommentBean.channel_name));
                        put("objectType","评论新闻链接");
                        put("puburl",mCommentBean.url);
                    }});
                    // The article opens only when channel_article_id is non-empty; a minimal
                    // NewsBean with just id and url is enough for NewsNavigator.
                    if (!TextUtils.isEmpty(mCommentBean.channel_article_id)) {
                        NewsBean newsItemBean = new NewsBean();
                        newsItemBean.id = mCommentBean.channel_article_id;
                        newsItemBean.url = mCommentBean.url;
                        NewsNavigator.openNews(newsItemBean, getMyContext());
                    }
                }
            }
        });
        return mAdapter;
    }

    @Override
    protected void loadData(Long date) {
        // The date cursor from the base list goes straight to the presenter, which pages the
        // request by it.
        presenter.getMyCommentList(date);
    }

    /**
     * Last tapped comment, shared by the click branches and the tracking maps built inside them.
     */
    MineCommentBean mCommentBean;

    /**
     * The default request code routes the list response here; only its comment_list goes to the
     * base list.
     */
    @MvpNetResult
    public void getCommentListSuccess(MineCommentResponse commentResponse) {
        getListSuccess(commentResponse.getComment_list());
    }

    @MvpNetResult(isSuccess = false)
    public void getCommentListFail(String msg, int errorCode) {
        getListFailed(msg, errorCode);
    }

    /**
     * Request code 2 ties these two handlers to presenter.delete; success passes a localized
     * message to the base class.
     */
    @MvpNetResult(netRequestCode = 2)
    public void deleteSuccess(BaseResponse baseResponse) {
        deleteItemSuccess(getString(R.string.xsb_mine_comment_delete_success));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void deleteFailed(String msg, int errorCode) {
        deleteItemFailed(msg);
    }

    /**
     * Only logs pull-to-refresh; the reload itself is not done here.
     */
    @Override
    protected void onRefreshEvent() {
        EventTracker.track(new HashMap<String, String>() {{
            put("se_name", "我的评论→下拉刷新");
            put("ce_name", "Refresh");
            put("event_code", "A0011");
            put("page_type", "我的评论页");
        }});
    }

    /**
     * Only logs the load-more event, like the refresh hook above.
     */
    @Override
    protected void onLoadMoreEvent() {
        EventTracker.track(new HashMap<String, String>() {{
            put("se_name", "我的评论→上拉加载");
            put("ce_name", "Load");
            put("event_code", "A0012");
            put("page_type", "我的评论页");
        }});
    }
}
