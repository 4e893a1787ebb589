/*
 * Shows the comment list for one article, with a header holding the article tag, title and comment
 * count above a pageable XRecyclerView. Loads go through loadData, which records the RefreshMode
 * in loadType and asks the presenter for the page described by mRequest. Results come back through
 * methods tagged by netRequestCode: code 1 for the list and code 6 for comment deletion. Actions
 * that need login call checkLogin first. When login is missing, the activity waits for
 * onActivityResult with RESULT_OK and the matching request code before it resumes the reply jump,
 * which is why the tapped comment is kept in bean.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.share.ToastHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * Description : 新闻评论列表
 */
public class NewsDetailCommentActivity extends BaseActivity<NewsCommentPresenter> implements OnItemClickListener<NewsCommentBean>, LoadingView.LoadingListener, XRecyclerView.RefreshListener, NewsCommentHeaderViewHolder.NewsCommentActionListener {
    /**
     * Numeric ids are kept as raw literals in the annotations; NewsDetailCommentActivity_ViewBinding
     * binds these views by R.id, so the literals need not match the generated R values.
     */
    @BindView(2131493051)
    LoadingView lv_loading;
    @BindView(2131493286)
    XRecyclerView xrv_data;
    RefreshMode loadType;
    NewsCommentAdapter adapter;
    private NewsCommentBean bean;
    GetNewsCommentRequest mRequest;
    View headerView;
    TextView tv_tag;
    TextView rtv_title;
    TextView rtv_commentCount;
    Bundle bundle;
    /**
     * Stays -1 until the first list result arrives; setCommentCount stores only values of 0 or
     * more.
     */
    long comment_count=-1;

    @Override
    public void initView(NewsCommentPresenter presenter) {
        // The flag is read and then cleared at once, so only the first initView that finds no
        // stored value shows the intro dialog.
        boolean isFirstInCommentList=SPUtil.get().getBoolean("isFirstInCommentList",true);
        SPUtil.get().put("isFirstInCommentList",false);

        // Inflated against xrv_data without attaching, so it gets the list's layout params and is
        // then added as a header row.
        headerView = LayoutInflater.from(this).inflate(R.layout.news_header_news_comment, xrv_data, false);
        tv_tag = headerView.findViewById(R.id.tv_tag);
        rtv_title = headerView.findViewById(R.id.rtv_title);
        rtv_commentCount = headerView.findViewById(R.id.rtv_commentCount);
        xrv_data.addHeaderView(headerView);
        // The presenter fills the header fields from the intent, and the returned bundle is reused
        // later as the extras for the reply screen.
        bundle = NewsCommentPresenter.initNewsTitleAndCommentNun(getIntent(),tv_tag, rtv_title, rtv_commentCount);


        xrv_data.setAdapter(adapter = new NewsCommentAdapter(R.layout.news_item_news_comment).setListener(this));
        adapter.setOnItemClickListener(this);
        xrv_data.setXRecyclerViewListener(this);
        //加载初始数据
        mRequest = new GetNewsCommentRequest(JumpUtils.getString("id", getIntent()));
        lv_loading.setListener(this);
        loadData(RefreshMode.LOAD);

        if (isFirstInCommentList) {
            XSBDialog dialog = XSBDialog.createDialog(this).setContentLayout(R.layout.news_dialog_first_in_comment).show(true);
            View ll_dialog = dialog.findViewById(R.id.ll_dialog);
            // ll_dialog may be absent from the dialog layout; when it is present, tapping it
            // dismisses the dialog.
            if(ll_dialog!=null){
                ll_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        dialog.dismiss();
                    }
                });
            }


        }
    }

    /**
     * The presenter callbacks receive no mode, so the stored loadType tells notifyComplete and
     * stopFlashOrLoad which kind of load finished.
     */
    public void loadData(RefreshMode loadType) {
        this.loadType = loadType;
        presenter.getCommentList(mRequest, loadType);
    }


    public void jumpReply(){
        JumpUtils.activityJump(this, R.string.NewsReplyNewsDetailActivity, bundle,1);
        NewsDetailBean bean = presenter.getNewsDetailBean(getIntent());
        ViewUtils.trackEvent(new NewsDetailPresenter().getSWBuilder("点击“来，说两句”", "900011", "AppTabClick",  "评论页",bean)
                .addParam("clickTabName", "来，说两句")
                .putParam(null, "se_objectType", "C01"));
    }

    @Override
    @OnClick(2131493099)
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // The like branch is triggered by list items; the tapped comment comes from the view's
        // xsb_view_tag_item tag.
        if (v.getId() == R.id.rtv_comment) { //评论
            // Without login, checkLogin returns false, and the reply jump resumes in
            // onActivityResult under TO_LOGIN_REPLY_REQUEST.
            if (!ViewUtils.checkLogin(this, NewsDetailActivity.TO_LOGIN_REPLY_REQUEST)) {
                return;
            }
            jumpReply();

        } else if (v.getId() == R.id.itl_zan) {
            NewsCommentBean bean = (NewsCommentBean) v.getTag(R.id.xsb_view_tag_item);
            presenter.commentZan(this, bean,adapter);
            NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
            ViewUtils.trackEvent(new NewsDetailPresenter().getSWBuilder("点击“点赞”", "A0021", "Support", "评论页", newsDetailBean)
                    .addParam("supportType", "评论")
                    .putParam(null, "se_objectType", "C01"));
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void getCommentListSuccess(NewsCommentResponse response) {
        setCommentCount(response.comment_count);
        // The last argument is false when the returned page is null or empty, for example a page
        // of 0 comments.
        xrv_data.notifyComplete(loadType, response.comment_list, !ViewUtils.isListEmpty(response.comment_list));
        disMissProgress();
    }

    /**
     * Negative counts are clamped, so -1 is shown as 0. The stored value is what deletions later
     * count down from.
     */
    public void setCommentCount(long count){
        if(count<0)
            count=0;
        comment_count = count;
        String format = rtv_commentCount.getContext().getString(R.string.news_news_detail_comment_header);
        rtv_commentCount.setText(String.format(format, ViewUtils.formatCount(count)));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getCommentListFail(String errorMsg, int errorCode) {
        // Stops the refresh or load-more indicator for the current mode and shows the error in the
        // loading view, whose retry calls reLoad.
        xrv_data.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        ViewUtils.showLoadError(lv_loading, errorCode);
    }

    @Override
    public void onFlash() {
        // A null start asks for the first page again.
        mRequest.start=null;
        loadData(RefreshMode.FLASH);
    }

    @Override
    public void loadMore() {
        // The paging cursor is the sort_number of the last loaded comment; for example, with 20
        // items loaded, start becomes item 19's sort_number. With no items loaded, start keeps its
        // previous value.
        int size = ViewUtils.sizeOf(adapter.getData());
        if (size > 0) {
            mRequest.start = adapter.getData().get(size-1).sort_number;
        }
        loadData(RefreshMode.MORE);

        NewsDetailBean bean = presenter.getNewsDetailBean(getIntent());
        ViewUtils.trackEvent(new NewsDetailPresenter().getSWBuilder("上拉加载", "A0012", "Load", "评论页", bean)
                .putParam(null, "se_objectType", "C01"));
    }

    @Override
    public boolean reLoad(View v) {
        loadData(RefreshMode.LOAD);
        return true;
    }

    @Override
    public void onLongClick(View view, NewsCommentBean data, int position) {
        // Delegated to the presenter; a deletion it starts reports back through the netRequestCode
        // 6 methods.
        presenter.onLongClick(this, data);
    }

    private void jumpReplyComment(NewsCommentBean data){
        // bean is still null if onActivityResult resumes before any item was tapped, so nothing is
        // opened in that case.
        if(data==null){
            return;
        }
        Bundle bd = new Bundle();
        bd.putString("userName", data.nick_name);
        bd.putString("id", data.channel_article_id);
        bd.putString("parent_id", data.id);
        JumpUtils.activityJump(NewsDetailCommentActivity.this, R.string.NewsReplyCommentActivity, bd,1);

        NewsDetailBean bean1 = presenter.getNewsDetailBean(getIntent());
        ViewUtils.trackEvent(new NewsDetailPresenter().getSWBuilder("点击回复", "900010", "Comment", "评论页", bean1)
                .putParam(null, "se_objectType", "C01")
                .addParam("commentType", "评论"));
    }
    @Override
    public void onItemClick(View view, NewsCommentBean data, int position) {
        // The comment is saved before the login check so the reply to it can resume after login
        // returns.
        bean = data;
        if (!ViewUtils.checkLogin(this, NewsDetailActivity.TO_LOGIN_COMMENT_REQUEST)) {
            return;
        }
       jumpReplyComment(data);
    }


    /**
     * Progress is shown in the inline loading view rather than in a separate dialog.
     */
    @Override
    public void showProgressDialog(String message) {
        lv_loading.startLoading(message);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @MvpNetResult(netRequestCode = 6)
    public void commentDelSuccess(BaseResponse response, NewsCommentBean data) {
        // The count is decremented before the clamp; for example, 5 becomes 4, and -1 (no list
        // loaded yet) becomes -2 and shows as 0.
        setCommentCount(--comment_count);
        // indexOf matches by equals. If the comment is not found (-1), the list is left unchanged
        // while the count is still lowered.
        int index = adapter.getData().indexOf(data);
        if (index != -1) {
            adapter.getData().remove(index);
            adapter.notifyDataSetChanged();
        }
        ToastHelper.showCornerToast(this, "删除成功");
    }

    /**
     * This failure handler shares its name with the success handler but has different parameters;
     * it shows the server's error message.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void commentDelSuccess(String errorMsg, int errorCode) {
        ToastHelper.showToast(this, errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for one of the two login request codes resumes an action; any other
        // result is ignored here.
        if (resultCode == RESULT_OK) {
            if (requestCode == NewsDetailActivity.TO_LOGIN_REPLY_REQUEST) {
                jumpReply();
            } else if (requestCode == NewsDetailActivity.TO_LOGIN_COMMENT_REQUEST) {
                jumpReplyComment(bean);
            }
        }
    }

}
