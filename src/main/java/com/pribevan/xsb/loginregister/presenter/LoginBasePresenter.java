/*
 * Shared presenter logic for the login and registration screens, built on the passport
 * AccountService for SMS login, third-party OAuth login and sending SMS codes. Every successful
 * login path ends in loginValidate, which sends the returned code to the server through
 * getHttpData with a login type of 0 for SMS or password and 1 for third-party. Sending a code
 * validates the phone format, optionally checks whether the number is registered, and then calls
 * sendCaptcha. If the server asks for an image captcha, sendCaptcha opens one, and it reports
 * success to the OnSmsSendListener. Errors are passed to the view's generalNetError, so the view
 * must be a GeneralNetProcessorActivity.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.share.ToastHelper;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.UMengOAuth;
import com.pribevan.umeng_tools.oauth.bean.UMengOAuthUserInfo;
import com.pribevan.umeng_tools.oauth.listener.UMengOAuthListener;
import com.pribevan.xsb.loginregister.activity.GeneralNetProcessorActivity;
import com.pribevan.xsb.loginregister.api.LoginApi;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.utils.PhoneValidator;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb.loginregister.widget.CaptchaDialog;
import com.zjrb.core.image.loader.ImageLoader;
import com.zjrb.passport.AccountService;
import com.zjrb.passport.model.LoginResult;
import com.zjrb.passport.model.PhoneCheckResult;
import com.zjrb.passport.listener.ActionCallback;
import com.zjrb.passport.listener.CaptchaImageCallback;
import com.zjrb.passport.listener.LoginResultCallback;
import com.zjrb.passport.listener.PhoneCheckCallback;

import java.util.Arrays;

/**
 * 登录注册基础业务类
 */
public class LoginBasePresenter<V extends IBaseView> extends IBasePresenter<V> {

    /**
     * 短信验证码监听
     */
    private OnSmsSendListener listener;

    /**
     * 具体业务Activity
     */
    private GeneralNetProcessorActivity activity;

    //第三方授权登录回调
    public LoginResultCallback thirdAuthListener = new LoginResultCallback() {
        @Override
        public void onSuccess(LoginResult data) {
            if (data != null) {
                // Third-party logins continue with login type 1, while SMS and password logins
                // pass 0. A null result does nothing here.
                loginValidate(data.getCode(), 1);
            }
        }

        @Override
        public void onError(int code, String msg) {
            // The boolean result is ignored here, so generalNetError alone decides what the user
            // sees.
            getActivity().generalNetError(code, msg, false, true, true);
        }
    };



    /**
     * 获取具体业务Activity
     */
    protected final GeneralNetProcessorActivity getActivity() {
        // Casts the attached view on first use and caches it. The view must be a
        // GeneralNetProcessorActivity, or this cast throws ClassCastException.
        if (activity == null) {
            activity = (GeneralNetProcessorActivity) v;
        }
        return activity;
    }

    /**
     * Set this before sendSms so that a successful send is reported. Without a listener the code
     * is still sent, but nothing is notified.
     */
    public void setOnSmsSendListener(OnSmsSendListener listener) {
        this.listener = listener;
    }

    public interface OnSmsSendListener {
        /**
         * Called after a code was sent. isCommonLogin receives the isRegister flag that the caller
         * passed to sendSms.
         */
        void onSmsSend(String phone, boolean isCommonLogin);
    }

    public void loginSms(final String phone, String sms) {
        // The passport result is only a code. The user is not logged in until loginValidate has
        // sent that code to the server.
        AccountService.loginBySms(phone, sms, new LoginResultCallback() {
            @Override
            public void onSuccess(LoginResult data) {
                if (data != null) {
                    v.showProgressDialog("正在登录...");
                    // SMS login continues with login type 0.
                    loginValidate(data.getCode(), 0);
                } else {
                    // The call succeeded but returned no data, so the progress dialog is closed
                    // and a generic "login failed" toast is shown.
                    v.disMissProgress();
                    ToastHelper.showCornerToast((Context) v, "登录失败");
                }
            }

            @Override
            public void onError(int code, String message) {
                // This code gets its own "wrong verification code" toast and skips the generic
                // error handling.
                if (code == 200002) {
                    ToastHelper.showToast(getActivity(), "验证码错误");
                    return;
                }
                getActivity().generalNetError(code, message, false, true, true);
            }
        });
    }


    /**
     * 登录的第二步请求，与服务端进行登录校验
     */
    public void loginValidate(String sonicToken, final int loginType) {
        // The passport code becomes the request body. getHttpData sends it and is given loginType
        // along with it, for example 0 from loginSms and 1 from thirdAuthListener.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.code = sonicToken;
        getHttpData(LoginApi.getInstance().login(loginRequest), loginType);
    }

    /**
     * 第三方登录
     *
     * @param type UMengOAuth平台类型
     */
    public void thirdPartyLogin(final PlatformType type) {
        // Starts UMeng OAuth for the chosen platform, with the view as Context. The result arrives
        // in the listener below and is handed on to AccountService.thirdPartyLogin.
        new UMengOAuth((Context) v)
                .to(type)
                .callback(new UMengOAuthListener() {
                    @Override
                    public void onStart(PlatformType platType) {

                    }

                    @Override
                    public void onComplete(PlatformType platType, UMengOAuthUserInfo oAuthUserInfo) {
                        v.showProgressDialog("正在登录...");
                        String third_id = oAuthUserInfo.getUid();
                        // Maps the platform to the passport's third-party type: SINA gives 3, QQ
                        // gives 2, and any other platform keeps the default of 1.
                        int third_type = 1;
                        switch (platType) {
                            case SINA:
                                third_type = 3;
                                break;
                            case QQ:
                                third_type = 2;
                                break;
                        }
                        String accessToken = oAuthUserInfo.getAccessToken();
                        // The shared thirdAuthListener finishes the flow by calling loginValidate
                        // with type 1.
                        AccountService.thirdPartyLogin(third_id, third_type, accessToken, thirdAuthListener);
                    }

                    @Override
                    public void onError(PlatformType type, String errorMsg) {
                        // Shows the platform name, the "authorization login failed" text and the
                        // SDK's message on a new line.
                        ToastHelper.showToast((Context) v, type.getName() + "授权登录失败:\n" + errorMsg);
                    }

                    @Override
                    public void onCancel(PlatformType type) {
                        ToastHelper.showCornerToast((Context) v, "授权登录已取消");
                    }

                    @Override
                    public void onNotSupported(PlatformType type, String errMsg) {
                        ToastHelper.showCornerToast((Context) v, type.getName() + "平台目前不支持");
                    }

                    @Override
                    public void onPermissionDenied(PlatformType type, String... permissions) {
                        // Arrays.toString lists the missing permissions, so two permissions print
                        // as "[a, b]".
                        ToastHelper.showToast((Context) v, "缺少系统权限:" + Arrays.toString(permissions));
                    }
                })
                .login();

    }

    //> 第三方授权登录 it ----------------------------------------------------------------------------------------------

    /**
     * 判断手机号码格式是否正确
     */
    public boolean isValidPhoneNumber(String phone){
        // An empty number fails silently with no toast, unlike a malformed one, which gets the
        // format-error toast below.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (!PhoneValidator.isValid(phone)) {
            ToastHelper.showToast((Context) v, "手机号格式错误");
            return false;
        }
        return true;
    }

    /**
     * 发送短信验证码
     *
     * @param needCheckPhone true时先校验手机号是否已注册
     */
    public void sendSms(final String phone, final boolean isRegister, boolean needCheckPhone) {
        // Both the format check and the optional registration check run before any code is
        // requested.
        if (!isValidPhoneNumber(phone)) { //格式错误，不需要后续请求
            return;
        }
        if (needCheckPhone) { //先检测手机号是否注册，已经注册无法收到验证码
            // isRegister is passed unchanged through checkPhoneNumber and sendCaptcha to
            // OnSmsSendListener.onSmsSend.
            checkPhoneNumber(phone, isRegister);
        } else { //不做手机号是否存在校验
            sendCaptcha(phone, isRegister);
        }
    }

    /**
     * 校验手机号码是否已经存在
     */
    private void checkPhoneNumber(final String phone, final boolean isRegiste) {
        AccountService.checkPhone(phone, new PhoneCheckCallback() {
            @Override
            public void onResult(PhoneCheckResult result) {
                // Only an unregistered number goes on to sendCaptcha. A registered number stops
                // here with a toast saying it is already registered and cannot be bound.
                if (result.isRegistered()) { //已经注册
                    ToastHelper.showToast((Activity) v, "该手机号已注册，无法绑定");
                } else { //没有注册
                    sendCaptcha(phone, isRegiste);
                }
            }

            @Override
            public void onError(int code, String message) {
                getActivity().generalNetError(code, message, false, true, true);
            }

        });
    }

    /**
     * 请求发送短信验证码
     */
    private void sendCaptcha(final String phone, final boolean isRegiste) {
        // The first attempt sends an empty captcha text. If the server answers 200004, onError
        // below opens an image-captcha dialog and retries with what the user types.
        AccountService.sendCaptcha(phone, "", new ActionCallback() {
            @Override
            public void onSuccess() {
                //发送验证码成功
                if (listener != null) {
                    listener.onSmsSend(phone, isRegiste);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (code == 200004) {
                    //需要图形验证码验证
                    final CaptchaDialog captchaDialog = new CaptchaDialog(v.getMyContext());
                    // A new dialog is built for each 200004 reply. Its listener captures the
                    // dialog so it can read the typed text, mark errors, load images and dismiss
                    // it.
                    captchaDialog.setBuilder(new CaptchaDialog.Builder().setTitle("请输入验证码").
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
                                    // Taps that RapidRepeatGuard flags as too quick are dropped,
                                    // so one confirm does not fire several requests. Empty input
                                    // is ignored too, and the dialog stays open in both cases.
                                    if (RapidRepeatGuard.isRapidRepeat()){
                                        return;
                                    }
                                    if (TextUtils.isEmpty(captchaDialog.getInputView().getText().toString())) {
                                        return;
                                    }
                                    // Retries the send with the typed captcha. Only a success
                                    // notifies the listener and closes the dialog.
                                    AccountService.sendCaptcha(phone, captchaDialog.getInputView().getText().toString(), new ActionCallback() {
                                        //进行验证码的验证
                                        @Override
                                        public void onSuccess() {
                                            if (listener != null) {
                                                listener.onSmsSend(phone, isRegiste);
                                            }
                                            if (captchaDialog.isShowing()) {
                                                captchaDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String message) {
                                            // When generalNetError returns false, showError
                                            // decides whether to mark the input as wrong or to
                                            // close the dialog.
                                            if (!getActivity().generalNetError(code, message, false, true, false)) {
                                                showError(getActivity(), code, captchaDialog);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onRefreshCaptcha() {
                                    // Fetches a new captcha image as raw bytes and loads it into
                                    // the dialog's image view.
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
                } else {
                    // Other errors go to generalNetError first. Only when it returns false is a
                    // toast shown: the fixed "send failed" text for 200001, otherwise the server's
                    // message.
                    if (!getActivity().generalNetError(code, message, false, true, false)) {
                        if (code == 200001) {
                            ToastHelper.showToast(getActivity(), "验证码发送失败");
                        } else {
                            ToastHelper.showToast(getActivity(), message);
                        }
                    }
                }
            }
        });
    }

    //>短信验证码相关处理 it -------------------------------------------------------------------------------------------

    private void showError(Activity activity, int code, CaptchaDialog captchaDialog) {
        // Codes 200002 and 200001 close the dialog and show a "send failed" toast. Any other code
        // keeps the dialog open with its error state set, so the user can enter the captcha again.
        if (code != 200002 && code != 200001) {
            captchaDialog.setError(true);
        } else {
            captchaDialog.dismiss();
            ToastHelper.showToast(activity, "验证码发送失败");
        }
    }
}
