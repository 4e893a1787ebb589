/*
 * Reads an optional phone number from the intent and keeps the send button's countdown flags tied
 * to whether the input is empty. A tap validates the number, asks AccountService whether it is
 * registered, and only then has the presenter send an SMS. The presenter's send callback starts
 * the countdown and opens ResetInputSmsActivity with request code 100. When that screen returns
 * OK, the countdown resumes with the time it reports. Touches outside the focused field hide the
 * keyboard.
 */
package com.pribevan.xsb.loginregister.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.pribevan.commone.listener.SimpleTextWatcher;
import com.pribevan.share.ToastHelper;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.zjrb.passport.AccountService;
import com.zjrb.passport.listener.PhoneCheckCallback;
import com.zjrb.passport.model.PhoneCheckResult;

/**
 * 重置密码-第一步（输入手机号，发送验证码）. A registered phone gets a code and the SMS step opens;
 * the phone may come prefilled from the login screen's reset prompt.
 */
public class ResetPasswordActivity extends GeneralNetProcessorActivity<LoginBasePresenter> {
    /**
     * Assigned in initView by findViewById, so it is null before initView runs.
     */
    PhoneEditText et_phonenum;
    CountDownButton mTvSendSms;

    @Override
    public void initView(final LoginBasePresenter presenter) {
        super.initView(presenter);
        et_phonenum = findViewById(R.id.et_phonenum);
        mTvSendSms = findViewById(R.id.tv_send_sms);
        // The watcher is added before setText, so prefilling the phone also updates the button
        // flags.
        et_phonenum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty input enables the countdown and clears setDelayDisenable; empty input
                // does the opposite. Typing "1" turns the countdown on, and deleting back to ""
                // turns it off.
                mTvSendSms.setEnableCountDown(s.length() >= 1);
                mTvSendSms.setDelayDisenable(s.length() == 0);
            }
        });
        // Null when the extra is absent; TextView.setText(null) shows an empty field.
        String phone = getIntent().getStringExtra(LoginRegisterKeys.resetDialogPhoneNum);
        et_phonenum.setText(phone);
        mTvSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that RapidRepeatGuard reports as rapid repeats are dropped before any check
                // starts.
                if (RapidRepeatGuard.isRapidRepeat()) return;
                // The input's getNoSpaceText value is what gets validated and sent.
                sendSms(presenter, et_phonenum.getNoSpaceText());
            }
        });
        // The countdown starts in this callback rather than in the tap handler, so a tap stopped
        // by validation or the registration check leaves the button idle.
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phone, boolean isRegister) {
                mTvSendSms.startCountDown();
                Intent intent = new Intent(ResetPasswordActivity.this, ResetInputSmsActivity.class);
                intent.putExtra(LoginRegisterKeys.resetPhoneNum, phone);
                // Request code 100 is the one onActivityResult matches to resume the countdown.
                startActivityForResult(intent, 100);
            }
        });
    }

    /** Only a registered phone has a password to reset. */
    private void sendSms(final LoginBasePresenter presenter, final String phone) {
        // An invalid number stops here, before any network call.
        if (!presenter.isValidPhoneNumber(phone)) return;
        AccountService.checkPhone(phone, new PhoneCheckCallback() {
            @Override
            public void onResult(PhoneCheckResult result) {
                // Only registered numbers reach presenter.sendSms; unregistered ones get a toast
                // saying the number is not registered.
                if (result.isRegistered()) {
                    presenter.sendSms(phone, false, false);
                } else {
                    ToastHelper.showToast(ResetPasswordActivity.this, "该手机号尚未注册");
                }
            }

            @Override
            public void onError(int code, String message) {
                // Network failures of the check go to generalNetError with the same flags
                // UserProtocolActivity uses.
                generalNetError(code, message, false, true, true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the SMS step: go on with the countdown it left.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // The extra defaults to 60 * 1000 ms, so a result without a time restarts a full
            // 60-second countdown ticking every 1000 ms.
            mTvSendSms.startCountDown(data.getLongExtra(LoginRegisterKeys.time, 60 * 1000), 1000);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before super, so the keyboard is hidden whether or not a child consumes the touch.
        KeyboardUtils.hideKeyboardOnTouchOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }
}
