/*
 * Serves two edits, chosen by the type extra. initView sets the title and the hint, and for the
 * nickname it also fills in the current value. The title bar's right button checks the trimmed
 * text and passes the type and the text to the presenter. Results come back by request code, 0 for
 * the nickname and 1 for the invitation code. Each handler hides the progress, and the success
 * handlers update the stored Account before returning.
 */
package com.pribevan.xsb_mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.share.ToastHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.presenter.MineEditPresenter;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;

/**
 * Edits the nickname (extra "type" 1) or enters the invitation code of the inviting friend (any
 * other type). On success it returns RESULT_OK with the extra "nickname" (the new nickname, or
 * the inviting friend's) and, for the code, "code".
 */
public class MineEditInfoActivity extends BaseActivity<MineEditPresenter> {

    @BindView(R2.id.et_info)
    EditText mEtInfo;

    int mType;
    String mText;

    @Override
    public void initView(MineEditPresenter presenter) {
        // A missing extra counts as the nickname edit.
        mType = getIntent().getIntExtra("type", 1);
        titleView.setTitle(mType == 1 ? R.string.xsb_mine_edit_nickname : R.string.xsb_mine_edit_invitation_code);
        titleView.getTv_right_one().setTextColor(getResources().getColor(R.color.color_normal_theme));
        mEtInfo.setHint(mType == 1 ? R.string.xsb_mine_nickname_input_hint : R.string.xsb_mine_invitation_code_input_hint);
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (mType == 1 && account != null && account.nick_name != null) {
            mEtInfo.setText(account.nick_name);
            // Moves the cursor to the end of the prefilled name.
            mEtInfo.setSelection(mEtInfo.length());
        }
    }

    @Override
    protected void onRightOneClick(View v) {
        // Kept in a field, because onNicknameSuccess stores this same text rather than whatever
        // the input holds when the reply arrives.
        mText = mEtInfo.getText().toString().trim();
        if (TextUtils.isEmpty(mText)) {
            ToastHelper.showToast(this, getString(mType == 1 ? R.string.xsb_mine_nickname_empty : R.string.xsb_mine_invitation_code_empty));
            return;
        }
        presenter.editMyInfo(mType, mText);
    }

    @MvpNetResult(netRequestCode = 0)
    public void onNicknameSuccess(BaseResponse response) {
        disMissProgress();
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account != null) {
            account.nick_name = mText;
            XSBCoreApplication.getInstance().setAccount(account);
        }
        // putExtra returns the launch intent itself, so the result also carries the original
        // extras, such as type.
        setResult(RESULT_OK, getIntent().putExtra("nickname", mText));
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 0)
    public void onNicknameFailed(String msg, int code) {
        // A failure leaves the screen open, so the text can be corrected and sent again.
        disMissProgress();
        ToastHelper.showToast(this, msg);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onInvitationCodeSuccess(InvitationCodeResponse response) {
        disMissProgress();
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account != null) {
            // Only the friend's code is saved on the account; the friend's nickname goes back only
            // through the result.
            account.ref_user_code = response.ref_user_code;
            XSBCoreApplication.getInstance().setAccount(account);
        }
        setResult(RESULT_OK, getIntent().putExtra("nickname", response.ref_user_nick_name)
                .putExtra("code", response.ref_user_code));
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onInvitationCodeFailed(String msg, int code) {
        disMissProgress();
        ToastHelper.showToast(this, msg);
    }
}
