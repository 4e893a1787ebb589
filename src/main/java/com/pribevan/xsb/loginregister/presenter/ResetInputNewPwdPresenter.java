/*
 * Final reset-password step. It records a click statistic, checks the new password's length, and
 * asks AccountService to set it using the phone and SMS code. On success it closes all three
 * reset-password pages.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pribevan.mvp.utils.AppManager;
import com.pribevan.share.ToastHelper;
import com.pribevan.xsb.loginregister.activity.ResetInputNewPwdActivity;
import com.pribevan.xsb.loginregister.activity.ResetInputSmsActivity;
import com.pribevan.xsb.loginregister.activity.ResetPasswordActivity;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;
import com.zjrb.passport.AccountService;
import com.zjrb.passport.listener.ActionCallback;

/**
 * 重置密码-第三步（输入新密码）-presenter
 */
public class ResetInputNewPwdPresenter extends LoginBasePresenter<IBaseView> {

    public void resetPwd(String phone, String sms, String newPwd) {
        //重置密码button点击统计
        StatisticsBuilder builder = StatisticsBuilder.create("星河通行证→在设置新密码页面，重置密码","A0001","AppTabClick","重置密码页");
        // The click is tracked before validation, so rejected attempts are counted too.
        builder.addProperty("clickTabName","重置密码");
        StatisticsTracker.trackEvent(builder);

        // The accepted length is 6 to 15 characters inclusive: 5 is rejected, 6 and 15 pass, and
        // 16 is rejected. An empty password goes to the length toast below.
        if (!TextUtils.isEmpty(newPwd) && newPwd.length() >= 6 && newPwd.length() <= 15) {
            AccountService.resetPassword(phone, sms, newPwd, new ActionCallback() {
                @Override
                public void onSuccess() {
                    ToastHelper.showToast((Context) v, "密码重置成功");
                    // Finishes the phone-entry, SMS and new-password pages through AppManager.
                    AppManager.getAppManager().finishActivity(ResetPasswordActivity.class);
                    AppManager.getAppManager().finishActivity(ResetInputSmsActivity.class);
                    AppManager.getAppManager().finishActivity(ResetInputNewPwdActivity.class);
                }

                @Override
                public void onError(int code, String msg) {
                    // Only errors for which generalNetError returns false get the generic "reset
                    // failed, please retry" toast.
                    if (!getActivity().generalNetError(code, msg, false, true, false)) {
                        ToastHelper.showToast((Context) v, "密码重置失败，请重试");
                    }
                }
            });
        } else {
            ToastHelper.showToast((Context) v, "密码须为6-15位");
        }
    }
}
