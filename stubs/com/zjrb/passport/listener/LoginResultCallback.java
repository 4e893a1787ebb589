/* Stand-in for the passport SDK's sign-in callback (see com.zjrb.passport.AccountService). */
package com.zjrb.passport.listener;

import com.zjrb.passport.model.LoginResult;

public interface LoginResultCallback {
    void onSuccess(LoginResult result);

    void onError(int code, String message);
}
