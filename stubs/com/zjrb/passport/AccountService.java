/*
 * Stand-in for the maker's passport SDK (com.zjrb.passport.AccountService), the sign-in service the
 * login screens call. Not rebuilt: each call goes to the server replacement's "passport/..." routes
 * (stubs/com/pribevan/server/AccountRoutes), which hold the known phones, passwords, SMS codes and
 * image captchas and answer the result codes the screens handle (200002 wrong SMS code, 200004 image
 * captcha needed, 100004 wrong password, 100014 password must be reset). Sign-in returns a one-time
 * code that the app then exchanges at zbtxz/login. The "SMS" a send produces is kept here, per
 * phone, so that a run or a test can read it: lastSmsCode(phone).
 */
package com.zjrb.passport;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.zjrb.passport.listener.ActionCallback;
import com.zjrb.passport.listener.CaptchaImageCallback;
import com.zjrb.passport.listener.LoginResultCallback;
import com.zjrb.passport.listener.PhoneCheckCallback;
import com.zjrb.passport.model.LoginResult;
import com.zjrb.passport.model.PhoneCheckResult;

import java.util.HashMap;
import java.util.Map;

public final class AccountService {
    private static final Map<String, String> LAST_SMS = new HashMap<>();
    /** Id of the last image captcha fetched; sent along with the text the user typed. */
    private static String captchaId;

    private AccountService() {
    }

    /** The last SMS code the service sent to this phone, or null. */
    public static synchronized String lastSmsCode(String phone) {
        return LAST_SMS.get(phone);
    }

    public static void loginBySms(String phone, String sms, LoginResultCallback callback) {
        login("passport/login_sms", params("phone", phone, "sms", sms), callback);
    }

    public static void loginByPassword(String phone, String password, String imageCaptcha, LoginResultCallback callback) {
        login("passport/login_password", withCaptcha(params("phone", phone, "password", password), imageCaptcha), callback);
    }

    /** thirdType: 1 WeChat, 2 QQ, 3 Weibo. */
    public static void thirdPartyLogin(String thirdUid, int thirdType, String accessToken, LoginResultCallback callback) {
        login("passport/login_third", params("uid", thirdUid, "type", String.valueOf(thirdType), "token", accessToken), callback);
    }

    public static void checkPhone(String phone, final PhoneCheckCallback callback) {
        PassportHttp.post("passport/check_phone", params("phone", phone), new PassportHttp.Result() {
            @Override
            public void onData(JSONObject data) {
                callback.onResult(new PhoneCheckResult(data.getBooleanValue("registered")));
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** Sends an SMS code to the phone; imageCaptcha is "" unless the service asked for one (200004). */
    public static void sendCaptcha(final String phone, String imageCaptcha, final ActionCallback callback) {
        PassportHttp.post("passport/send_sms", withCaptcha(params("phone", phone), imageCaptcha), new PassportHttp.Result() {
            @Override
            public void onData(JSONObject data) {
                synchronized (AccountService.class) {
                    LAST_SMS.put(phone, data.getString("sms_code"));
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public static void fetchCaptchaImage(final CaptchaImageCallback callback) {
        PassportHttp.post("passport/captcha", params(), new PassportHttp.Result() {
            @Override
            public void onData(JSONObject data) {
                synchronized (AccountService.class) {
                    captchaId = data.getString("captcha_id");
                }
                callback.onSuccess(Base64.decode(data.getString("image"), Base64.DEFAULT));
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public static void verifySms(String phone, String sms, ActionCallback callback) {
        PassportHttp.postAction("passport/verify_sms", params("phone", phone, "sms", sms), callback);
    }

    public static void resetPassword(String phone, String sms, String newPassword, ActionCallback callback) {
        PassportHttp.postAction("passport/reset_password", params("phone", phone, "sms", sms, "password", newPassword), callback);
    }

    private static void login(String path, Map<String, String> params, final LoginResultCallback callback) {
        PassportHttp.post(path, params, new PassportHttp.Result() {
            @Override
            public void onData(JSONObject data) {
                callback.onSuccess(new LoginResult(data.getString("code")));
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    private static synchronized Map<String, String> withCaptcha(Map<String, String> params, String imageCaptcha) {
        if (imageCaptcha != null && !imageCaptcha.isEmpty()) {
            params.put("captcha", imageCaptcha);
            params.put("captcha_id", captchaId);
        }
        return params;
    }

    public static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
