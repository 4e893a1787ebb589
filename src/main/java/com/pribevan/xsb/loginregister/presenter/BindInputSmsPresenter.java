/*
 * Binds or changes the user's phone with an SMS code through AccountApi, showing a progress dialog
 * until the call returns. On success it updates the global account's phone fields. Then it either
 * opens the account-info page, when from names AccountDetailActivity, or returns a bind_result
 * through LoginManager. On error it shows a dialog for an already-bound number, fetches the linked
 * accounts for the number, or passes the error to generalNetError. from must be set before
 * bindPhone runs.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.share.ToastHelper;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.activity.GeneralNetProcessorActivity;
import com.pribevan.xsb.loginregister.api.LoginApi;
import com.pribevan.xsb.loginregister.request.MultiAccountRequest;
import com.pribevan.xsb.loginregister.utils.LoginManager;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.zjrb.account.AccountApi;
import com.zjrb.account.callback.ActionCallback;

public class BindInputSmsPresenter extends LoginBasePresenter<IBaseView> {
    /**
     * Compared, ignoring case, with AccountDetailActivity's canonical name; that is the value
     * phoneClick sends under LOGINREGISTER_FROM. When from is null, the result is returned through
     * LoginManager.
     */
    public String from;

    public void getAccessToken() {
        // Tagged 0 here, while AccountDetailPresenter tags the same request 1.
        getHttpData(LoginApi.getInstance().getAccessTokenRequest(), 0);
    }

    /**
     * @param isChangePhone 是否是更改绑定的手机号
     */
    public void bindPhone(String phoneNum, String authToken, String smsCode, boolean isChangePhone) {
        // Dismissed at the start of both callbacks.
        v.showProgressDialog("结果处理中...");
        AccountApi.bindPhone(phoneNum, authToken, smsCode, new ActionCallback() {
            @Override
            public void onSuccess() {
                v.disMissProgress();
                ToastHelper.showCornerToast(v.getMyContext(), isChangePhone ? "手机号更换成功" : "绑定成功");
                Account account = XSBCoreApplication.getInstance().getAccount();
                // When there is no global account, nothing is changed and null is stored back.
                // guidance_display is true only after a first bind, not after a number change.
                if (account != null) {
                    account.mobile = phoneNum;
                    account.phone_number = phoneNum;
                    account.guidance_display = !isChangePhone;
                }
                XSBCoreApplication.getInstance().setAccount(account);
                Activity activity = (Activity) v;
                if (AccountDetailActivity.class.getCanonicalName().equalsIgnoreCase(from)) {
                    JumpUtils.activityJump(activity, activity.getString(R.string.loginregister_account_info_path));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bind_result", true);
                    LoginManager.getInstance().sendResult(activity, bundle);
                }
            }

            @SuppressLint("ResourceType")
            @Override
            public void onError(int code, String msg) {
                v.disMissProgress();
                GeneralNetProcessorActivity activity = (GeneralNetProcessorActivity) v;
                if (code == 100006) {
                    // Shows the dialog that says the number is bound to another account; pressing
                    // its button closes the dialog and finishes the activity.
                    XSBDialog dialog = XSBDialog.createDialog(v.getMyContext(), "该手机号已绑定其他账号\n请登录该手机号解绑后再进行绑定", "", "好的")
                            .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(XSBDialog dialog, boolean isRight) {
                                    if (dialog.isShowing())
                                        dialog.dismiss();
                                    activity.finish();
                                }
                            });
                    dialog.show();
                    // The button color is set only after show().
                    dialog.getTv_left().setTextColor(Color.parseColor(activity.getString(R.color.color_normal_theme)));
                } else if (code == 100012) {
                    // Uses the phone number as auth_uid and fetches the linked accounts under tag
                    // 1; the response is not handled here.
                    getMultiAccountInfo(phoneNum, authToken);
                } else {
                    // Any other code goes to the activity's general handler.
                    activity.generalNetError(code, msg, false, true, true);
                }
            }
        });
    }

    /**
     * 获取多个用户信息
     */
    private void getMultiAccountInfo(String auth_uid, String auth_token) {
        MultiAccountRequest request = new MultiAccountRequest();
        request.auth_type = 0;
        request.auth_token = auth_token;
        request.auth_uid = auth_uid;
        getHttpData(LoginApi.getInstance().getMultiAccountInfo(request), 1);
    }
}
