/*
 * Login-screen presenter for phone-and-password login and for requesting an SMS login code, adding
 * checks on top of LoginBasePresenter. Both login and checkAndSendSms first ask
 * AccountService.checkPhone whether the number is registered. A null or unregistered result opens
 * the same two-button dialog, whose left button leads to showPhoneExistDialog and whose right
 * button clears the typed number. A registered number goes on to singlePwdLogin or to sendSms.
 * Password login can branch into a jump to the reset-password page, an image-captcha retry or an
 * error toast, and successful logins finish through the inherited loginValidate with type 0.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.share.ToastHelper;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.utils.PhoneValidator;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb.loginregister.widget.CaptchaDialog;
import com.zjrb.core.image.loader.ImageLoader;
import com.zjrb.passport.AccountService;
import com.zjrb.passport.model.LoginResult;
import com.zjrb.passport.model.PhoneCheckResult;
import com.zjrb.passport.listener.CaptchaImageCallback;
import com.zjrb.passport.listener.LoginResultCallback;
import com.zjrb.passport.listener.PhoneCheckCallback;

/**
 * 登录 业务处理类
 */
public class LoginPresenter extends LoginBasePresenter<LoginView> {
    //> 成员变量 it -------------------------------------------------------

    /**
     * 携带参数
     */
    private Bundle bundle;

    /**
     * 校验手机号是否已注册，已注册则发送验证码
     */
    public void checkAndSendSms(final String phone) {
        // Same validation as sendSms: an empty number stops silently, a malformed one stops with a
        // toast.
        if (!isValidPhoneNumber(phone)) { //格式错误，不需要后续请求
            return;
        }
        AccountService.checkPhone(phone, new PhoneCheckCallback() {
            @Override
            public void onResult(PhoneCheckResult data) {
                // A null result is treated like an unregistered number. A registered number goes
                // on to sendSms with isRegister true and needCheckPhone false, because
                // registration was just checked here.
                if (data == null || !data.isRegistered()) { //判断phone是否已经注册
                    // The dialog says the number is not registered and asks whether the user
                    // already has another account.
                    XSBDialog dialog = XSBDialog.createDialog(v.getMyContext(),
                            "该手机号尚未注册\n"
                            + "是否已有其他账号？",
                            "",
                            "其他账号登录",
                            "现在注册");
                    dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(XSBDialog dialog, boolean isLeftDialogButton) {
                            if (isLeftDialogButton) {
                                // Left button: showPhoneExistDialog checks the number again and
                                // either says it is registered or sends an SMS code to it.
                                showPhoneExistDialog(phone);
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                // The typed number is cleared and the dialog closed only while the
                                // dialog is still showing.
                                if (dialog.isShowing()) {
                                    v.clearPhoneNumber();//需要清除已经输入的手机号码
                                    dialog.dismiss();
                                }
                            }
                        }
                    }).show();
                } else {
                    //可以获取验证码
                    sendSms(phone, true, false);
                }
            }

            @Override
            public void onError(int code, String message) {
                getActivity().generalNetError(code, message, false, true, true);
            }
        });
    }

    /**
     * 密码登录
     */
    public void login(final String phone, final String password) {
        // The checks run in this order, and each stops with its own toast: empty phone, then empty
        // password, then phone format. For example, if both fields are empty, only the "enter
        // phone number" prompt appears.
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToast((Context) v, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.showToast((Context) v, "请输入密码");
            return;
        }
        if (!PhoneValidator.isValid(phone)) {
            ToastHelper.showToast((Context) v, "手机号格式错误");
            return;
        }
        // A password login is only attempted for a registered number. Otherwise the same
        // not-registered dialog as in checkAndSendSms is shown.
        AccountService.checkPhone(phone, new PhoneCheckCallback() {
            @Override
            public void onResult(PhoneCheckResult data) {
                if (data != null && data.isRegistered()) {
                    singlePwdLogin(phone, password);
                } else {
                    XSBDialog dialog = XSBDialog.createDialog(v.getMyContext(),
                            "该手机号尚未注册\n"
                                    + "是否已有其他账号？",
                            "",
                            "其他账号登录",
                            "现在注册");
                    dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(XSBDialog dialog, boolean isLeftDialogButton) {
                            if (isLeftDialogButton) {
                                showPhoneExistDialog(phone);
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    v.clearPhoneNumber();//需要清除已经输入的手机号码
                                    dialog.dismiss();
                                }
                            }
                        }
                    }).show();
                }
            }

            @Override
            public void onError(int code, String message) {
                getActivity().generalNetError(code, message, false, true, true);
            }
        });
    }

    /**
     * 密码登录请求
     */
    private void singlePwdLogin(String phone, String password) {
        // The first attempt passes an empty captcha. onError handles the server's request for one
        // (200004) by retrying with the text the user types.
        AccountService.loginByPassword(phone, password, "", new LoginResultCallback() {
            @Override
            public void onSuccess(LoginResult data) {
                if (data != null) {
                    v.showProgressDialog("正在登录...", false);
                    // Continues through loginValidate with type 0, the same path as SMS login.
                    loginValidate(data.getCode(), 0);
                } else {
                    v.disMissProgress();
                    ToastHelper.showCornerToast((Context) v, "登录失败");
                }
            }

            @Override
            public void onError(int code, String message) {
                if (code == 100014) { //需重置密码后登录
                    // The dialog says account security was upgraded and the password must be reset
                    // before password login can be used.
                    XSBDialog dialog = XSBDialog.createDialog(v.getMyContext(),
                            "新版本系统安全防护已升级\n"
                                    + "请重置密码后进行密码登录",
                            "",
                            "取消",
                            "去重置密码");
                    dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(XSBDialog dialog, boolean isLeftDialogButton) {
                            if (isLeftDialogButton) {
                                // The bundle field is created once and then reused. The phone
                                // entered here is put under resetDialogPhoneNum before the jump.
                                if (bundle == null) {
                                    bundle = new Bundle();
                                }
                                //路由跳转及参数
                                bundle.putString(LoginRegisterKeys.resetDialogPhoneNum, phone);
                                // Routes to the reset-password page using the path stored in a
                                // string resource.
                                JumpUtils.activityJump(v.getMyContext(), R.string.loginregister_login_reset_password_path, bundle);
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }).show();
                } else if (code == 200004) { //需要图形验证码
                    //需要图形验证码验证
                    final CaptchaDialog captchaDialog = new CaptchaDialog(v.getMyContext());
                    // Same image-captcha flow as sendCaptcha in the base class, except that
                    // confirm retries loginByPassword with the original phone and password plus
                    // the typed captcha.
                    captchaDialog.setBuilder(new CaptchaDialog.Builder().
                            setTitle("请输入验证码").
                            setConfirmText("确认").
                            setListener(new CaptchaDialog.Listener() {
                                @Override
                                public void onCancel() {
                                    if (captchaDialog.isShowing()) {
                                        captchaDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onConfirm() {
                                    if (RapidRepeatGuard.isRapidRepeat()){ //快速重复点击
                                        return;
                                    }
                                    // Empty input is ignored and the dialog stays open.
                                    if (TextUtils.isEmpty(captchaDialog.getInputView().getText().toString())) {
                                        return;
                                    }
                                    AccountService.loginByPassword(phone, password, captchaDialog.getInputView().getText().toString(), new LoginResultCallback() {
                                        @Override
                                        public void onSuccess(LoginResult data) {
                                            if (data != null) {
                                                v.showProgressDialog("正在登录...", false);
                                                loginValidate(data.getCode(), 0);
                                            } else {
                                                v.disMissProgress();
                                                ToastHelper.showCornerToast((Context) v, "登录失败");
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String message) {
                                            // On this retry every error goes straight to
                                            // generalNetError. Unlike the first attempt, it has no
                                            // branch for a wrong password or another captcha
                                            // request.
                                            getActivity().generalNetError(code, message, false, true, true);
                                        }
                                    });

                                }

                                @Override
                                public void onRefreshCaptcha() {
                                    AccountService.fetchCaptchaImage(new CaptchaImageCallback() {
                                        @Override
                                        public void onSuccess(byte[] data) {
                                            if (data != null) {
                                                // DiskCacheStrategy.NONE keeps Glide from writing
                                                // these one-off captcha bytes to its disk cache.
                                                ImageLoader.with(v.getMyContext())
                                                        .load(data)
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .into(captchaDialog.getCaptchaImageView());
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String message) {
                                            getActivity().generalNetError(code, message, false, true, true);
                                        }
                                    });
                                }
                            }));
                    captchaDialog.show();
                } else if (code == 100004) {
                    // Shows the "wrong account or password" toast. Errors not matched above go to
                    // generalNetError.
                    ToastHelper.showToast(getActivity(), "账号或密码错误");
                } else {
                    getActivity().generalNetError(code, message, false, true, true);
                }
            }
        });

    }

    /**
     * 已经注册的号码，弹窗显示
     */
    private void showPhoneExistDialog(final String phone) {
        // Checks registration again for the number that is still in the input.
        AccountService.checkPhone(phone, new PhoneCheckCallback() {
            @SuppressLint("ResourceType")
            @Override
            public void onResult(PhoneCheckResult data) {
                if (data != null && data.isRegistered()) { //手机号已注册，提示可直接登录
                    // A single-button dialog saying the number is registered and can log in
                    // directly. Clicking it only closes the dialog.
                    XSBDialog dialog = XSBDialog.createDialog(v.getMyContext(),
                            "该手机号已注册\n"
                                    + "可直接登录",
                            "",
                            "好的");
                    dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(XSBDialog dialog, boolean isLeftDialogButton) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                    // The view must be an Activity. The colour resource is read as a string and
                    // parsed with Color.parseColor to tint the dialog's left text, which is why
                    // SuppressLint ResourceType is present.
                    Activity myC = (Activity) v;
                    dialog.getTv_left().setTextColor(Color.parseColor(myC.getString(R.color.color_normal_theme)));
                } else { //手机号未注册，发送验证码
                    // For an unregistered number, a code is sent with isRegister false and no
                    // further registration check.
                    sendSms(phone, false, false);
                }
            }

            @Override
            public void onError(int code, String message) {
                getActivity().generalNetError(code, message, false, true, true);
            }
        });
    }


}
