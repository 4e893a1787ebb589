/*
 * Screen where the user types the SMS code for the phone number chosen on the previous screen, in
 * bind or rebind mode. The countdown starts as soon as it opens. When six digits are entered the
 * code is kept and an access token is requested, and getTokenSuccess then asks the presenter to
 * bind the phone with that token and code. Results arrive through MvpNetResult methods matched by
 * success and netRequestCode, and request code 1 carries the multi-account answer that opens
 * AccountMergeActivity. Leaving by back or the title's left button returns RESULT_OK with the
 * remaining countdown time.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.presenter.BindInputSmsPresenter;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.AccessTokenResponse;
import com.pribevan.xsb.loginregister.response.MultiAccountResponse;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

public class BindPhoneNumberInputActivity extends GeneralNetProcessorActivity<BindInputSmsPresenter> {
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;
    @BindView(R2.id.pinEntryView)
    PinEntryView pinEntryView;
    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;
    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    private boolean rebind;
    /**
     * Number from the bindPhoneNum extra; this value, not the edit text, is sent to bindPhone.
     */
    private String phoneNum;
    /**
     * Last complete six-digit code, kept until the token request returns.
     */
    private String smsCode;

    @Override
    public void initView(BindInputSmsPresenter presenter) {
        super.initView(presenter);
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int index) {
                // Remaining milliseconds go back under the time extra so the previous screen can
                // restart its countdown from there.
                long time_millis = mTvSendSms.getMillisUntilFinished();
                Intent intent = new Intent();
                intent.putExtra(LoginRegisterKeys.time, time_millis);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        Intent intent = getIntent();
        // Stored on the presenter so it can later be forwarded to AccountMergeActivity.
        presenter.from = intent.getStringExtra(LoginRegisterKeys.loginRegisterFrom);
        rebind = intent.getBooleanExtra(LoginRegisterKeys.rebind, false);

        // Title text depends only on the rebind extra, defaulting to the plain bind title.
        tv_title.setText(getResources().getString(rebind ? R.string.loginregister_title_rebind_phone : R.string.loginregister_title_bind_phone));
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra(LoginRegisterKeys.bindPhoneNum);
            et_phonenum.setText(phoneNum);
        }
        // Called with no arguments, the same way the previous screen starts its countdown just
        // before opening this one.
        mTvSendSms.startCountDown();
        //监听短信输入结果
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String str) {
                // Partial entries are ignored; only a full six-character entry starts the token
                // request.
                if (str.length() == 6) {
                    smsCode = str;

                    //先发送获取token请求
                    presenter.getAccessToken();
                }
            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phone, boolean isResendSms) {
                mTvSendSms.startCountDown();
                //延时弹出键盘
                tv_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (inputMethodManager != null) {
                            inputMethodManager.showSoftInput(pinEntryView.getChildAt(pinEntryView.getChildCount() - 1), 0);
                        }
                    }

                }, 1000);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same result as the title's left button, set before the default back handling finishes
        // the activity.
        long time_millis = mTvSendSms.getMillisUntilFinished();
        Intent intent = new Intent();
        intent.putExtra(LoginRegisterKeys.time, time_millis);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideKeyboardOnTouchOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R2.id.tv_send_sms})
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (RapidRepeatGuard.isRapidRepeat()) {
            return;
        }
        if (v.getId() == R.id.tv_send_sms) {
            // Clears any typed code before requesting a new one; checkPhone is always false here.
            pinEntryView.clearText();
            presenter.sendSms(et_phonenum.getNoSpaceText(), true, false);
        }
    }

    @MvpNetResult
    public void getTokenSuccess(AccessTokenResponse accessToken) {
        // Binding needs the token from this response plus the code stored when six digits were
        // entered.
        presenter.bindPhone(phoneNum, accessToken.access_token, smsCode, rebind);
    }

    @MvpNetResult(isSuccess = false)
    public void getTokenFail(String msg, int errCode) {
        generalNetError(errCode, msg, false, false, true);
    }

    //mvp注解方式
    @MvpNetResult(netRequestCode = 1)
    public void onMultiAccountSuccess(MultiAccountResponse data) {
        Intent intent = new Intent(BindPhoneNumberInputActivity.this, AccountMergeActivity.class);
        intent.putExtra(LoginRegisterKeys.loginRegisterFrom, presenter.from);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onMultiAccountFail(String msg, int errCode) {
        Log.e("BindPhone", "onMultiAccountFail errCode==" + errCode + " msg==" + msg);
        generalNetError(errCode, msg, false, false, true);
    }

}
