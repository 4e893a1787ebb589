/*
 * Reuses the article reply screen to answer a comment: it hides the card, uses a reply hint naming
 * the user and shows a reply-success toast. The two result methods repeat the parent's logic and
 * carry the network-result annotations for request code 1.
 */
package com.pribevan.xsb_news.activity;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.share.ToastHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;

public class NewsReplyCommentActivity extends NewsReplyNewsDetailActivity {
    @BindView(R2.id.cardview)
    CardView cv_card;
    @Override
    public void initView(NewsCommentPresenter newsCommentPresenter) {
        // Comment length limits are set before the card is hidden and the base view is set up with
        // true.
        initCommentLength();
        ViewUtils.setVisibility(cv_card,View.GONE);
        initView(true);
        String userName = JumpUtils.getString("userName", getIntent());
        // A missing userName gives the hint "回复:".
        et_content.setHint("回复"+(userName == null ? "" : userName)+":");
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void commentSuccess(BaseResponse baseResponse) {
        super.commentSuccess(baseResponse);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void commentFail(String msg, int netRequestCode) {
        super.commentFail(msg, netRequestCode);
    }

    @Override
    public void showSuccessMsg() {
        // Replaces the parent's success message with a reply-specific toast.
        ToastHelper.showCornerToast(NewsReplyCommentActivity.this,  "回复"+ "成功");
    }
}
