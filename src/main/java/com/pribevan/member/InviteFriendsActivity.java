/*
 * Asks the presenter for the account detail when the screen starts and fills the code and
 * invited-count labels from the reply. The reply also stores the download link. The share button
 * later puts that link in the share bean together with the code label's text.
 */
package com.pribevan.member;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.share.ShareHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.bean.MineAccountDetails;
import com.pribevan.xsb_mine.presenter.MineInfoPresenter;
import com.pribevan.xsb_mine.response.MineAccountDetailsResponse;

/**
 * Invite friends: the account's own invitation code and the number of friends it has invited, from
 * the server's account detail; the title's share button offers the app's download link in the share
 * sheet (none before the detail has come).
 */
public class InviteFriendsActivity extends BaseActivity<MineInfoPresenter> {

    @BindView(R2.id.tv_invitation_code)
    TextView mTvInvitationCode;
    @BindView(R2.id.tv_invitation_number)
    TextView mTvInvitationNumber;

    /**
     * Null until onGetDetailsSuccess runs; only onRightOneClick reads it.
     */
    String mDownloadLink;

    @Override
    public void initView(MineInfoPresenter presenter) {
        // Only starts the request; the labels keep their layout text until the result method below
        // runs.
        presenter.getMyAccountDetails();
    }

    @MvpNetResult(netRequestCode = 1)
    public void onGetDetailsSuccess(MineAccountDetailsResponse obj) {
        MineAccountDetails details = obj.getRst();
        mTvInvitationCode.setText(getString(R.string.member_invitation_code, details.ref_code));
        mTvInvitationNumber.setText(getString(R.string.member_invitation_number, details.invitation_number));
        mDownloadLink = details.download_link;
    }

    @Override
    protected void onRightOneClick(View v) {
        // Passes the label's full formatted text (from member_invitation_code) rather than the raw
        // ref_code.
        ShareHelper.showShareDialog(this, new UMengToolsInit.ShareBean(getString(R.string.xsb_mine_invitation),
                mDownloadLink, null, mTvInvitationCode.getText().toString()), null);
    }
}
