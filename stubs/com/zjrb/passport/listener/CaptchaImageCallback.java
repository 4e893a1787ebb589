/* Stand-in for the passport SDK's image-captcha callback (see com.zjrb.passport.AccountService). */
package com.zjrb.passport.listener;

public interface CaptchaImageCallback {
    void onSuccess(byte[] image);

    void onError(int code, String message);
}
