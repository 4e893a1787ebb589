/*
 * Second reset-password step: verifies the SMS code with AccountService and, on success, passes
 * the phone and code to the new-password page.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.os.Bundle;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.share.ToastHelper;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.zjrb.passport.AccountService;
import com.zjrb.passport.listener.ActionCallback;

/**
 * 重置密码-第二步（输入验证码）-presenter
 */
public class ResetInputSmsPresenter extends LoginBasePresenter<IBaseView> {
    /**
     * Created on the first successful verification and reused for later jumps.
     */
    private Bundle bundle;

    public void confirmSms(final String phone, final String sms) {
        AccountService.verifySms(phone, sms, new ActionCallback() {
            @Override
            public void onSuccess() {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // The phone and code are both forwarded because the new-password step sends them
                // again together with the new password.
                bundle.putString(LoginRegisterKeys.resetPhoneNumInput, phone);
                bundle.putString(LoginRegisterKeys.resetSms, sms);
                JumpUtils.activityJump(v.getMyContext(), R.string.loginregister_login_reset_input_new_pwd_path, bundle);
            }

            @Override
            public void onError(int code, String msg) {
                // A wrong code gets its own toast and the user stays on this page. Other errors go
                // to generalNetError.
                if (code == 200002) {
                    ToastHelper.showToast(getActivity(), "验证码错误");
                } else {
                    getActivity().generalNetError(code, msg, false, true, true);
                }
            }
        });
    }
}
