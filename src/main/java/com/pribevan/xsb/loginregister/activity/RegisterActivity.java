/*
 * Verifies a phone number with an SMS code and signs the user in on success. The number arrives in
 * the intent and the resend countdown starts at once. A six-character entry in pinEntryView calls
 * presenter.loginSms with phoneNum. A resend tap asks the presenter for a new code, and its
 * callback updates phoneNum and restarts the countdown. A successful result stores the account and
 * session, reports the sign-up and sends the pending login result.
 */
package com.pribevan.xsb.loginregister.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.share.ToastHelper;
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
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;

public class RegisterActivity extends GeneralNetProcessorActivity<LoginBasePresenter> {
    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;

    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;

    @BindView(R2.id.pin_entry_border)
    PinEntryView pinEntryView;
    /**
     * Holds the last complete code taken from pinEntryView.
     */
    private String smsCode;
    private String phoneNum;

    @Override
    public void initView(LoginBasePresenter presenter) {
        super.initView(presenter);
        if (getIntent() != null) {
            // The number is taken from the intent. Each later resend replaces it with the number
            // the code was sent to, which is the number the code is verified against.
            phoneNum = getIntent().getStringExtra(LoginRegisterKeys.registerPhoneNum);
            et_phonenum.setText(phoneNum);
        }
        // The countdown starts as soon as the page opens, before any tap on tv_send_sms.
        mTvSendSms.startCountDown();
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String smsCode) {
                // Shorter entries are ignored and only a full code triggers a request: for
                // example, "12345" does nothing, while "123456" is sent.
                if (smsCode.length() == 6) {
                    RegisterActivity.this.smsCode = smsCode;
                    // Uses phoneNum rather than the edit text, so editing the field without a
                    // resend does not change which number is verified.
                    presenter.loginSms(phoneNum, RegisterActivity.this.smsCode);
                }
            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phoneNum, boolean isRegisteredUser) {
                //注册页不用执行跳转注册逻辑
                RegisterActivity.this.phoneNum = phoneNum;
                // Restarting here means the countdown resets only once the presenter reports the
                // code as sent, not on the tap itself.
                mTvSendSms.startCountDown();
            }
        });
    }

    @OnClick({R2.id.tv_send_sms,R2.id.tv_user_protocol_2})
    void onViewClick(View v){
        if (RapidRepeatGuard.isRapidRepeat()) {
            return;
        }
        if (v.getId() == R.id.tv_send_sms) {
            // The old entry is cleared before a new code is requested, so the next code starts
            // from an empty entry.
            pinEntryView.clearText();
            // Reads the field as it is now; phoneNum follows only when onSmsSend reports the send.
            presenter.sendSms(et_phonenum.getNoSpaceText(), false, false);
        }else if (v.getId() == R.id.tv_user_protocol_2){
            UserProtocolActivity.start(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideKeyboardOnTouchOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @MvpNetResult
    public void onRegisterSuccess(LoginResponse loginResponse) {
        handleLoginSuccess(loginResponse);
        StatisticsTracker.trackEvent(
                StatisticsBuilder.create("注册成功", "A0000", "SignUp", "注册页")
                        .addProperty("userID", loginResponse.account.id)
                        .addProperty("mobilePhone", et_phonenum.getNoSpaceText())
                        .addProperty("signUpType", "手机号")
        );
    }

    @MvpNetResult(isSuccess = false)
    public void onRegisterFail(String msg, int statusCode) {
        // Failures go through the shared generalNetError handler with the same flags the password
        // page uses for a third-party failure.
        generalNetError(statusCode, msg, false, false, true);
    }

    private void handleLoginSuccess(LoginResponse loginResponse) {
        loginResponse.account.download_link = loginResponse.download_link;
        XSBCoreApplication.getInstance().setAccount(loginResponse.account);
        XSBCoreApplication.getInstance().setSessionId(loginResponse.session);
        disMissProgress();
        ToastHelper.showCornerToast(this, "登录成功");
        XSBCoreApplication.getInstance().bindPushCliendId();
        // Without a phone number the bind page is opened, but unlike the password page this method
        // goes on to report the login and send the pending result right away.
        if (TextUtils.isEmpty(loginResponse.account.phone_number)) {
            JumpUtils.activityJump(this, R.string.loginregister_bind_phone_path);
        }
        //登录成功上报
        StatisticsTracker.login(loginResponse.account.id, loginResponse.account.nick_name);
        LoginManager.getInstance().sendPendingResult(this);
    }


}
