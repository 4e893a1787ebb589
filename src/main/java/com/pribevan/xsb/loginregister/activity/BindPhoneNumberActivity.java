/*
 * Screen for entering a phone number to bind, or to replace the number passed in the bindPhoneNum
 * extra. initView reads the extras and decides whether this is a rebind. Tapping the send button
 * asks the presenter to send an SMS. The presenter's onSmsSend callback then starts the countdown
 * and opens the code-entry screen with request code 100, and onActivityResult restarts the timer
 * from the time that screen returns. A broadcast callback, created only when no loginRegisterFrom
 * extra is present, records a successful merge or bind as RESULT_OK and launches this class again.
 */
package com.pribevan.xsb.loginregister.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.share.ToastHelper;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper;
import com.pribevan.xsb.loginregister.utils.LoginManager;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

public class BindPhoneNumberActivity extends GeneralNetProcessorActivity<LoginBasePresenter> {
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.current_phone)
    TextView current_phone;
    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;
    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;
    /**
     * Caller identifier from the loginRegisterFrom extra. It is forwarded to the next screen, and
     * when non-empty it makes exit hand off to LoginManager instead of finishing.
     */
    private String from;
    /**
     * Current bound number exactly as received, without spaces, so it can be compared with the
     * space-free input; null or empty means first-time binding.
     */
    private String number;
    private boolean rebind;
    /**
     * True only when a current number was supplied; passed as the third argument of sendSms.
     */
    private boolean checkPhone;
    /**
     * Created on the first onSmsSend and reused afterwards, so each jump overwrites the same three
     * keys.
     */
    private Bundle bundle;

    @Override
    @SuppressLint("SetTextI18n")
    public void initView(LoginBasePresenter presenter) {
        super.initView(presenter);

        initListener();

        Intent intent = getIntent();
        from = intent.getStringExtra(LoginRegisterKeys.loginRegisterFrom);
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        number = intent.getStringExtra(LoginRegisterKeys.bindPhoneNum);

        if (TextUtils.isEmpty(number)) {
            rebind = false;
            tips.setVisibility(View.VISIBLE);
            current_phone.setVisibility(View.GONE);
        } else {
            rebind = true;
            tips.setVisibility(View.GONE);

            String old = number;
            // Inserts spaces after the third and seventh characters for display, e.g. 12345678901
            // becomes 123 4567 8901; the number must have at least 7 characters or substring
            // throws.
            number = number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7, number.length());
            current_phone.setText("当前手机号:" + number);
            // Restores the raw value so later equality checks against getNoSpaceText are not
            // thrown off by the spaces.
            number = old;
            checkPhone = true;
        }

    }

    @Override
    protected LocalBroadcastHelper.ReceiverCallback createCallBack() {
        String from = getIntent().getStringExtra(LoginRegisterKeys.loginRegisterFrom);
        // With a caller identifier no broadcast callback is supplied, so the result reporting
        // below applies only when no caller is set.
        if (!TextUtils.isEmpty(from)) {
            return null;
        }
        return new LocalBroadcastHelper.ReceiverCallback() {
            @Override
            public void onBroadcast(Context context, Intent intent) {
                Log.e("BindPhone", "bindPhoneNumber callback");
                //合并或绑定成功时设置返回结果
                if (intent != null && intent.getBundleExtra("data") != null) {
                    // Either flag inside the data bundle marks success; missing flags default to
                    // false and leave the result unset.
                    if (intent.getBundleExtra("data").getBoolean("merge_result", false) || intent.getBundleExtra("data").getBoolean("bind_result", false)) {
                        setResult(RESULT_OK);
                    }
                }

                // Starts this class with a plain intent; if that intent is delivered to this
                // instance, onNewIntent finishes it.
                Intent intent1 = new Intent(BindPhoneNumberActivity.this, BindPhoneNumberActivity.class);
                startActivity(intent1);
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent ends this screen, including one sent from the broadcast callback.
        finish();
    }

    /**
     * 从输入验证码页返回时，按剩余时间重新计时
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // Falls back to 60000 ms when the extra is missing, then ticks every 1000 ms.
            long time_millis = data.getLongExtra(LoginRegisterKeys.time, 60000L);
            //返回，重新计时
            mTvSendSms.startCountDown(time_millis, 1000L);
        }
    }

    private void initListener() {

        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view, int index) {
                exit();
            }
        });

        et_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit, so the button state always follows the current length: one or
            // more characters versus none.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //有输入时解除按钮不可触状态
                mTvSendSms.setEnableCountDown(s.length() >= 1);
                //没有输入时按钮变为默认状态，可触发，显示“获取验证码”
                mTvSendSms.setDelayDisenable(s.length() == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phone, boolean isResendSms) {
                mTvSendSms.startCountDown();

                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString(LoginRegisterKeys.bindPhoneNum, phone);
                bundle.putString(LoginRegisterKeys.loginRegisterFrom, from);
                boolean isRebind;
                // No current number means plain binding; otherwise rebind is set when the sent
                // phone differs from it, ignoring case.
                if (number == null || TextUtils.isEmpty(number)) {
                    isRebind = false;

                } else {
                    isRebind = !number.equalsIgnoreCase(phone);
                }
                bundle.putBoolean(LoginRegisterKeys.rebind, isRebind);
                // Request code 100 is the one onActivityResult checks to restore the countdown.
                JumpUtils.activityJump(BindPhoneNumberActivity.this, R.string.loginregister_bind_phone_input_path, bundle, 100);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard first, then lets normal dispatch continue so touches still reach
        // their views.
        KeyboardUtils.hideKeyboardOnTouchOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R2.id.tv_send_sms})
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Drops taps that come too quickly after the previous one.
        if (RapidRepeatGuard.isRapidRepeat()) {
            return;
        }
        if (v.getId() == R.id.tv_send_sms) {
            // Refuses to send to the number already bound; when number is null equalsIgnoreCase
            // returns false, so first-time binding always proceeds.
            if (et_phonenum.getNoSpaceText().equalsIgnoreCase(number)) {
                ToastHelper.showToast(this, "该手机号已注册，无法绑定");
                return;
            }
            presenter.sendSms(et_phonenum.getNoSpaceText(), true, checkPhone);
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // Rebind mode always just closes; first-time binding with a caller identifier hands the
        // pending result to LoginManager without finishing here.
        if (rebind) {
            finish();
        } else if (!TextUtils.isEmpty(from)) {
            LoginManager.getInstance().sendPendingResult(this);
        } else {
            finish();
        }
    }
}
