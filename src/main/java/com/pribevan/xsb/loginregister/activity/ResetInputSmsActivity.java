/*
 * Screen for entering the SMS code during a password reset. It shows the phone number from the
 * intent, starts the resend countdown at once, and submits the code to the presenter's confirmSms
 * as soon as six characters are entered. Leaving through the title bar's left button or the back
 * key returns RESULT_OK, with the countdown's remaining milliseconds stored under
 * LoginRegisterKeys.time. Resend clears the pin and asks the presenter to send again; the
 * countdown restarts only when the presenter reports a send.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.ResetInputSmsPresenter;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

public class ResetInputSmsActivity extends GeneralNetProcessorActivity<ResetInputSmsPresenter> {
    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;

    @BindView(R2.id.pinEntryView)
    PinEntryView pinEntryView;

    @BindView(R2.id.tv_title)
    TextView tv_title;

    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;

    private String phoneNum, smsCode;

    @Override
    public void initView(final ResetInputSmsPresenter presenter) {
        super.initView(presenter);
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int pos) {
                // Builds the same result as onBackPressed, but this path calls finish directly
                // instead of going through back handling.
                long time = mTvSendSms.getMillisUntilFinished();
                Intent intent = new Intent();
                intent.putExtra(LoginRegisterKeys.time, time);
                ResetInputSmsActivity.this.setResult(RESULT_OK, intent);
                ResetInputSmsActivity.this.finish();
            }
        });

        tv_title.setText(getResources().getString(R.string.loginregister_title_reset_pwd));
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra(LoginRegisterKeys.resetPhoneNum);
            et_phonenum.setText(phoneNum);
        }

        // 启动倒计时
        mTvSendSms.startCountDown();

        // 设置输入短信验证码事件
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {
                // Shorter pins are ignored, so nothing is submitted until the sixth character;
                // smsCode keeps the last full pin.
                if (pin.length() == 6) {
                    smsCode = pin;
                    presenter.confirmSms(phoneNum, smsCode);
                }
            }
        });

        // 设置发送短信成功回调
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String Phone, boolean finish) {
                mTvSendSms.startCountDown();
            }
        });
    }

    @OnClick(R2.id.tv_send_sms)
    void onViewClick(View view) {
        if (RapidRepeatGuard.isRapidRepeat()) return;

        int i = view.getId();

        // Clears the typed code first, then sends to the number with its spaces removed; the send
        // listener restarts the countdown, not this handler.
        if (i == R.id.tv_send_sms) {
            // 清空验证码
            pinEntryView.clearText();

            // 发送验证码
            presenter.sendSms(et_phonenum.getNoSpaceText(), true, false);

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideKeyboardOnTouchOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        // Read before super.onBackPressed finishes the activity, so the result carries the
        // remaining time.
        long time = mTvSendSms.getMillisUntilFinished();
        Intent intent = new Intent();
        intent.putExtra(LoginRegisterKeys.time, time);
        this.setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
