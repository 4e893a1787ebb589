/*
 * Runs a two-tab message center: tab 1 lists replies to the user's comments and tab 2 lists
 * notices, each with its own XRecyclerView, LoadingView and RefreshMode field. loadData records
 * the refresh mode for the chosen tab and asks the presenter for a page. The results come back
 * through the @MvpNetResult handlers, which pass a tab number of 1 or 2 to getListSuccess or
 * getListFailed. The next-page cursor is taken from the last item shown: a reply's sort_number or
 * a notice's push_time. A notice deletion spans two calls, because the long-press stores the item
 * and its position in fields and deleteMessageSuccess removes it using them.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.share.ToastHelper;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.MessageAdapter;
import com.pribevan.xsb_mine.adapter.MineCommentAdapter;
import com.pribevan.xsb_mine.bean.Message;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.utils.ActivityJumper;
import com.pribevan.xsb_mine.utils.EventTracker;
import com.pribevan.xsb_mine.utils.GridSpacingUtils;
import com.pribevan.xsb_mine.utils.NewsNavigator;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.HashMap;
import java.util.List;

public class MineMessageActivity extends BaseActivity<MineMessagePresenter> {
    @BindView(R2.id.rg_btn)
    RadioGroup mRgBtn;
    @BindView(R2.id.rb_reply)
    RadioButton mRbReply;
    @BindView(R2.id.rb_notice)
    RadioButton mRbNotice;
    @BindView(R2.id.fl_reply)
    View mReplyView;
    @BindView(R2.id.fl_notice)
    View mNoticeView;
    @BindView(R2.id.rv_reply)
    XRecyclerView mRvReply;
    @BindView(R2.id.rv_notice)
    XRecyclerView mRvNotice;
    @BindView(R2.id.lv_loading_reply)
    LoadingView mReplyLoading;
    @BindView(R2.id.lv_loading_notice)
    LoadingView mNoticeLoading;

    MineCommentAdapter mCommentAdapter;//回复列表
    MessageAdapter mMessageAdapter;//消息列表

    /**
     * The mode that started the latest request for each tab, kept so the response or failure
     * handler can end the same refresh state on the list.
     */
    RefreshMode mReplyLoadType;//回复加载方式
    RefreshMode mNoticeLoadType;//通知加载方式

    //点击评论相关
    MineCommentBean mCommentBean;

    MessageWrapper mMessageData;//长按删除消息对象
    /**
     * Position of the long-pressed notice, paired with mMessageData; each long press replaces
     * both.
     */
    int mMessagePosition;

    /**
     * Sets up both lists and their listeners first, then picks the starting tab from the "type"
     * intent extra.
     */
    @Override
    public void initView(MineMessagePresenter presenter) {
        //评论相关列表初始化
        mRvReply.setAdapter(mCommentAdapter = new MineCommentAdapter(R.layout.xsb_mine_adapter_comment_item_3_4_0, true));
        // Long clicks do nothing here, and every click is dispatched by the id of the clicked
        // child view.
        mCommentAdapter.setListener(new NewsCommentHeaderViewHolder.NewsCommentActionListener() {
            @Override
            public void onLongClick(View view, NewsCommentBean data, int position) {
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // The item is read from the view tag and held in a field so the anonymous tracking
                // maps below can read it; with no tag, the click is ignored.
                mCommentBean = (MineCommentBean) view.getTag(R.id.xsb_view_tag_item);
                if (mCommentBean != null) {
                    if (view.getId() == R.id.itl_zan) {//点赞
                        // The double-brace map is an anonymous HashMap subclass, and
                        // String.valueOf turns null fields into the text "null".
                        EventTracker.track( new HashMap<String,String>() {{
                            put("se_name","“消息中心”→点击回复中点赞");
                            put("ce_name","Support");
                            put("event_code","A0021");
                            put("page_type","消息中心页");
                            put("newsID",String.valueOf(mCommentBean.mlf_id));
                            put("selfNewsID",String.valueOf(mCommentBean.channel_article_id));
                            put("newsTitle",String.valueOf(mCommentBean.title));
                            put("supportType","评论");
                            put("selfChannelID",String.valueOf(mCommentBean.channel_id));
                            put("channelName",String.valueOf(mCommentBean.channel_name));
                        }});
                        // An already-liked comment only shows a toast, so the count is never
                        // raised twice and no second request is sent.
                        if (mCommentBean.liked) {
                            ToastHelper.showToast(MineMessageActivity.this, getString(R.string.xsb_mine_comment_already_zan));
                            return;
                        }
                        // The like is shown at once, by marking the item, raising its count and
                        // refreshing the list, before the request is sent.
                        mCommentBean.liked = true;
                        mCommentBean.like_count++;
                        mCommentAdapter.notifyDataSetChanged();
                        presenter.zan(mCommentBean.id);
                    } else if (view.getId() == R.id.rtv_content) {//回复
                        // The reply screen receives the article id as "id" and this comment's id
                        // as "parent_id".
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", mCommentBean.nick_name);
                        bundle.putString("id", mCommentBean.channel_article_id);
                        bundle.putString("parent_id", mCommentBean.id);
                        ActivityJumper.jump(MineMessageActivity.this, getString(R.string.NewsReplyCommentActivity), bundle);
                    } else if (view.getId() == R.id.ll_article && !TextUtils.isEmpty(mCommentBean.channel_article_id)) {//跳转到新闻
                        EventTracker.track( new HashMap<String,String>() {{
                            put("se_name","“消息中心”→点击回复中新闻列表");
                            put("ce_name","AppContentClick");
                            put("event_code","800021");
                            put("page_type","消息中心页");
                            put("newsID",String.valueOf(mCommentBean.mlf_id));
                            put("selfNewsID",String.valueOf(mCommentBean.channel_article_id));
                            put("newsTitle",String.valueOf(mCommentBean.title));
                            put("selfChannelID",String.valueOf(mCommentBean.channel_id));
                            put("channelName",String.valueOf(mCommentBean.channel_name));
                            put("objectType","推送新闻列表");
                            put("puburl",mCommentBean.url);
                        }});
                        // The news page is opened from a bean that carries only the article id and
                        // url.
                        NewsBean newsBean = new NewsBean();
                        newsBean.id = mCommentBean.channel_article_id;
                        newsBean.url = mCommentBean.url;
                        NewsNavigator.open(newsBean, getMyContext());
                    }
                }
            }
        });

        //回复刷新监听
        mRvReply.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                // A pull-to-refresh starts over from the first page, since a null cursor asks for
                // no offset.
                loadData(1, RefreshMode.FLASH, null);
            }

            @Override
            public void loadMore() {
                // The cursor is the last reply's sort_number parsed as a long, and nothing is
                // requested while the list is empty; a non-numeric sort_number makes
                // Long.parseLong throw.
                int count = mCommentAdapter.getItemCount();
                if (count > 0) {
                    NewsCommentBean bean = mCommentAdapter.getData().get(count - 1);
                    loadData(1, RefreshMode.MORE, Long.parseLong(bean.sort_number));
                }
            }
        });

        //消息列表初始化
        mRvNotice.setAdapter(mMessageAdapter = new MessageAdapter(R.layout.xsb_mine_adapter_notice_item, new MessageAdapter.MessageLongClickListener() {
            @Override
            public void onMessageLongClick( MessageWrapper mMessageData, int position) {
                // The parameter has the same name as the field, so the qualified this is needed to
                // store it.
                MineMessageActivity.this.mMessageData = mMessageData;
                mMessagePosition = position;
                XSBDialog.createDialog(MineMessageActivity.this, getString(R.string.xsb_mine_message_notice_delete), null, getString(R.string.xsb_mine_cancel), getString(R.string.xsb_mine_delete))
                        .setOnDialogClickListener(new XSBDialog.DialogClickListener() {
                            @Override
                            public void onDialogClick(XSBDialog dialog, boolean confirm) {
                                // The dialog closes for either button, but only confirm records
                                // the event and sends the delete.
                                dialog.dismiss();
                                if (confirm) {//确定删除
                                    EventTracker.track(new HashMap<String,String>() {{
                                        put("se_name","“消息中心”→长按点击删除（Android）");
                                        put("ce_name","AppTabClick");
                                        put("event_code","A0032");
                                        put("page_type","消息中心页");
                                        put("clickTabName","长按删除");
                                    }});
                                    presenter.deleteMessage(mMessageData.account_notice_dto.id);
                                }
                            }
                        }).show();
            }
        }));

        //通知刷新监听
        mRvNotice.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                loadData(2, RefreshMode.FLASH, null);
            }

            @Override
            public void loadMore() {
                // Notice paging works like reply paging but uses the push_time of the last notice,
                // with no parsing.
                int count = mMessageAdapter.getItemCount();
                if (count > 0) {
                    MessageWrapper data = mMessageAdapter.getData().get(count - 1);
                    Message bean = data.account_notice_dto;
                    loadData(2, RefreshMode.MORE, bean.push_time);
                }
            }
        });

        // When the extra is missing it counts as 1. Any other value checks rb_notice, which goes
        // through onCheckedChanged to show that tab and load it. The type 1 path shows the reply
        // panel directly, without firing the tab-click event.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {//展示回复
            mReplyView.setVisibility(View.VISIBLE);
            mNoticeView.setVisibility(View.GONE);
            loadData(1, RefreshMode.LOAD, null);
        } else {
            mRgBtn.check(R.id.rb_notice);
        }
    }

    /**
     * The listener fires for the button being unchecked as well as the one being checked, so the
     * checked test makes one tab switch cause exactly one load.
     */
    @OnCheckedChanged({R2.id.rb_reply, R2.id.rb_notice})
    public void onCheckedChanged(RadioButton button, boolean checked) {
        if (checked) {
            int bid = button.getId();
            if (bid == R.id.rb_reply) {//我的回复
                EventTracker.track(new HashMap<String,String>() {{
                    put("se_name","“消息中心”→点击回复");
                    put("ce_name","AppTabClick");
                    put("event_code","800019");
                    put("page_type","消息中心页");
                    put("clickTabName","我的回复");
                }});
                mReplyView.setVisibility(View.VISIBLE);
                mNoticeView.setVisibility(View.GONE);
                // The selected tab gets the larger title text size and the other gets the caption
                // size, both applied in pixels from the dimension resources.
                mRbReply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xsb_textSize_Title_18));
                mRbNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xsb_textSize_Caption_16));
                // Each tab switch reloads that tab from its first page with the full-page loading
                // view, even if it already holds data.
                loadData(1, RefreshMode.LOAD, null);
            } else if (bid == R.id.rb_notice) {//我的通知
                EventTracker.track(new HashMap<String,String>() {{
                    put("se_name","“消息中心”→点击通知");
                    put("ce_name","AppTabClick");
                    put("event_code","800020");
                    put("page_type","消息中心页");
                    put("clickTabName","我的通知");
                }});
                mReplyView.setVisibility(View.GONE);
                mNoticeView.setVisibility(View.VISIBLE);
                mRbReply.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xsb_textSize_Caption_16));
                mRbNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xsb_textSize_Title_18));
                loadData(2, RefreshMode.LOAD, null);
            }
        }
    }

    /**
     * 加载数据
     *
     * @param type     1：我的回复 2：我的通知
     * @param loadType 加载方式
     * @param ct       用于分页 sort_number:或者时间戳
     */
    private void loadData(int type, RefreshMode loadType, Long ct) {
        // Both tabs share the same loading text.
        String tip = getString(R.string.xsb_mine_loading);
        if (type == 1) {//加载回复列表
            // The mode is stored before the request so the asynchronous result handlers can pass
            // it back to the list.
            mReplyLoadType = loadType;
            //请求回复列表
            if (loadType == RefreshMode.LOAD) {
                // Only a first load covers the page with the loading view, while refresh and
                // load-more rely on the list's own indicators.
                mReplyLoading.startLoading(tip);
            }
            presenter.getMyReplyList(ct);
        } else {//加载消息列表
            mNoticeLoadType = loadType;
            if (loadType == RefreshMode.LOAD) {
                mNoticeLoading.startLoading(tip);
            }
            presenter.getMessageList(ct);
        }
    }

    //获取回复列表
    @MvpNetResult
    public void getReplyListSuccess(MineCommentResponse response) {
        // Tab 1 handlers use the default request code, while the notice handlers below are paired
        // by netRequestCode 1.
        getListSuccess(1, response.getComment_list());
    }

    @MvpNetResult(isSuccess = false)
    public void getReplyListFailed(String msg, int code) {
        getListFailed(1, msg, code);
    }

    //获取消息列表
    @MvpNetResult(netRequestCode = 1)
    public void getMessageListSuccess(MessageResponse response) {
        getListSuccess(2, response.notice_list);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getMessageListFailed(String msg, int code) {
        getListFailed(2, msg, code);
    }


    /**
     * Shared success path for both tabs, so the list is untyped. The empty page appears only when
     * the adapter is already empty and this page holds nothing. For example, if a load-more on 20
     * shown replies returns 0 items, the list goes through notifyComplete instead of turning into
     * the empty page.
     */
    private void getListSuccess(int type, List data) {
        BaseRecyclerAdapter adapter = type == 1 ? mCommentAdapter : mMessageAdapter;
        XRecyclerView recyclerView = type == 1 ? mRvReply : mRvNotice;
        //无数据时展示空页面
        if (adapter.getItemCount() == 0 && (data == null || data.size() == 0)) {
            recyclerView.stopFlashOrLoad(type == 1 ? mReplyLoadType : mNoticeLoadType);
            GridSpacingUtils.showLoadingState(type == 1 ? mReplyLoading : mNoticeLoading, 0, R.mipmap.defaultpage_news, getString(type == 1 ? R.string.xsb_mine_message_reply_empty : R.string.xsb_mine_message_notice_empty), null, null);
        } else {
            // Whether the footer offers more pages is decided by GridSpacingUtils.hasMore on the
            // page just received.
            recyclerView.notifyComplete(type == 1 ? mReplyLoadType : mNoticeLoadType, data, GridSpacingUtils.hasMore(data));
            if (type == 1) {
                mReplyLoading.stopLoading();
            } else {
                mNoticeLoading.stopLoading();
            }
        }
    }

    /**
     * Ends whichever refresh was running and shows the error with its code in that tab's loading
     * view.
     */
    protected void getListFailed(int type, String msg, int code) {

        XRecyclerView recyclerView = type == 1 ? mRvReply : mRvNotice;

        if (type == 1) {
            //取消回复列表刷新状态
            recyclerView.stopFlashOrLoad(mReplyLoadType);
        } else {
            recyclerView.stopFlashOrLoad(mNoticeLoadType);
        }

        //展示错误页面
        GridSpacingUtils.showLoadingState(type == 1 ? mReplyLoading : mNoticeLoading, code, R.mipmap.defaultpage_news, msg, null, new LoadingView.LoadingListener() {
            @Override
            public boolean reLoad(View v) {
                //重试
                loadData(type, RefreshMode.LOAD, null);
                return true;
            }
        });
    }

    //删除通知
    @MvpNetResult(netRequestCode = 3)
    public void deleteMessageSuccess(BaseResponse response) {
        // The item and position come from the last long press, stored when the delete dialog
        // opened.
        mMessageAdapter.removeMessage(mMessageData, mMessagePosition);
    }

    /**
     * A failed delete only shows the server message, and the list is left unchanged.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void deleteMessageFailed(String msg, int code) {
        //展示删除失败
        ToastHelper.showToast(this, msg);
    }

}
