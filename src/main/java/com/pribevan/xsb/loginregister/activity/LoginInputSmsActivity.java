/*
 * Screen where the user types the SMS code for phone login. It reads the phone number from the
 * launching intent, starts the resend countdown at once, and calls presenter.loginSms when
 * PinEntryView reports six characters. Results return through the @MvpNetResult methods: success
 * stores the account and session in XSBCoreApplication, binds push, records a statistics login and
 * hands off to LoginManager. Failure is routed through generalNetError as toasts. Leaving through
 * the title bar's back button or the system back button returns RESULT_OK with the countdown's
 * remaining milliseconds, so the previous screen can continue the timer.
 */
package com.pribevan.xsb.loginregister.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.share.ToastHelper;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginManager;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.StatisticsTracker;

/**
 * 验证码登陆
 */
public class LoginInputSmsActivity extends GeneralNetProcessorActivity<LoginBasePresenter> {

    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;
    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;

    @BindView(R2.id.pinEntryView)
    PinEntryView pinEntryView;
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    private String phoneNum;
    private String smsCode;


    @Override
    public void initView(final LoginBasePresenter presenter) {
        // Must run first so the base class can register callbacks and set up its loading overlay.
        super.initView(presenter);
        tv_title.setText(getResources().getString(R.string.loginregister_title_login));
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int id) {
                // The remaining countdown time goes back under LoginRegisterKeys.time, matching
                // what onBackPressed returns.
                long time = mTvSendSms.getMillisUntilFinished();
                Intent intent = new Intent();
                intent.putExtra(LoginRegisterKeys.time, time);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        if (getIntent() != null) {
            // phoneNum stays null if the extra is absent; that null value is then passed to
            // loginSms.
            phoneNum = getIntent().getStringExtra(LoginRegisterKeys.loginPhoneNum);
            et_phonenum.setText(phoneNum);
        }
        // The countdown starts on entry without a send request from this screen; later restarts
        // come from the send listener.
        mTvSendSms.startCountDown();
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {

            @Override
            public void onPinEntered(String str) {
                // Shorter input is ignored; only a full six characters is stored in smsCode and
                // triggers login.
                if (str.length() == 6) {
                    smsCode = str;
                    presenter.loginSms(phoneNum, smsCode);
                }
            }
        });
        // Runs after each resend request, and the countdown restarts whether or not isSendSuccess
        // is true.
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phoneNum, boolean isSendSuccess) {
                mTvSendSms.startCountDown();
                // tv_title serves only as a handler. After one second the keyboard is requested
                // for the last child of pinEntryView.
                tv_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(pinEntryView.getChildAt(pinEntryView.getChildCount() - 1), InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }, 1000);
            }
        });

    }

    //登陆
    @MvpNetResult
    public void onZBLoginSuccess(LoginResponse response) {
        handleLoginSuccess(response);
    }

    @MvpNetResult(isSuccess = false)
    public void onZBLoginFail(String msg, int error_code) {
        disMissProgress();
        // checkNet is false, so the code alone classifies the error. showPage false means toasts
        // instead of a page, and showErrorToast true shows the server message for non-network
        // codes.
        generalNetError(error_code, msg, false, false, true);
    }


    @OnClick({R2.id.tv_send_sms})
    void onViewClick(View v) {
        // Taps that arrive too quickly after an earlier one are dropped, so repeated taps do not
        // send duplicate SMS requests.
        if (RapidRepeatGuard.isRapidRepeat()) {
            return;
        }
        if (v.getId() == R.id.tv_send_sms) {
            pinEntryView.clearText();
            // Sends the field's text with spaces removed, not the phoneNum extra, and clears any
            // partly typed code first.
            presenter.sendSms(et_phonenum.getNoSpaceText(), true, false);
        }
    }

    private void handleLoginSuccess(LoginResponse response) {
        // The download link arrives at the response's top level and is copied onto the account
        // before it is stored.
        response.account.download_link = response.download_link;
        XSBCoreApplication.getInstance().setAccount(response.account);
        XSBCoreApplication.getInstance().setSessionId(response.session);
        disMissProgress();

        ToastHelper.showToast(LoginInputSmsActivity.this, "登录成功");
        XSBCoreApplication.getInstance().bindPushCliendId();//绑定push
        // An account with no phone number is sent to the bind-phone page. Statistics and
        // sendPendingResult still run afterwards.
        if (TextUtils.isEmpty(response.account.phone_number)) {
            JumpUtils.activityJump(LoginInputSmsActivity.this, R.string.loginregister_bind_phone_path);
        }
        StatisticsTracker.login(response.account.id, response.account.nick_name);
        LoginManager.getInstance().sendPendingResult(LoginInputSmsActivity.this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard when a touch lands outside the focused view, then dispatches the
        // event normally.
        KeyboardUtils.hideKeyboardOnTouchOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        long time = mTvSendSms.getMillisUntilFinished();
        Intent intent = new Intent();
        intent.putExtra(LoginRegisterKeys.time, time);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
