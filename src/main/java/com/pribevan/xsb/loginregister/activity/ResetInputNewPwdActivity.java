/*
 * Screen for entering a new password. It reads a phone number and an SMS code from the starting
 * intent, and the OK button sends both, together with the typed password, to the presenter's
 * resetPwd. The bound fields must be set before initView uses them, and the input watcher created
 * there is released in onDestroy.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.presenter.ResetInputNewPwdPresenter;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb.loginregister.utils.SubmitButtonWatcher;
import com.pribevan.xsb.loginregister.widget.EasyEditText;

/**
 * desc   : 设置新密码界面
 */
public class ResetInputNewPwdActivity extends GeneralNetProcessorActivity<ResetInputNewPwdPresenter> {
    @BindView(R2.id.et_password)
    EasyEditText et_password;

    @BindView(R2.id.btn_ok)
    TextView mBtnOk;

    private SubmitButtonWatcher mInputHelper;

    /**
     * Each stays null if the intent lacks that extra, and is passed to resetPwd unchanged.
     */
    private String phoneNum, sms;

    @Override
    public void initView(ResetInputNewPwdPresenter presenter) {
        super.initView(presenter);
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra(LoginRegisterKeys.resetPhoneNumInput);
            sms = getIntent().getStringExtra(LoginRegisterKeys.resetSms);
        }

        // Watches the password field and is tied to mBtnOk; onDestroy clears its views.
        mInputHelper = new SubmitButtonWatcher(mBtnOk);
        mInputHelper.addViews(new TextView[]{et_password});
    }

    @OnClick(R2.id.btn_ok)
    void onViewClick(View view) {
        // A tap that comes too soon after the previous one is dropped before any request is made.
        if (RapidRepeatGuard.isRapidRepeat()) return;

        int i = view.getId();

        if (i == R.id.btn_ok) {
            presenter.resetPwd(phoneNum, sms, et_password.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInputHelper.clearViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the event is dispatched, so the touch still reaches its target.
        KeyboardUtils.hideKeyboardOnTouchOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }
}
