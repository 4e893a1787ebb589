/* Stand-in for the passport SDK's plain success/failure callback (see com.zjrb.passport.AccountService). */
package com.zjrb.passport.listener;

public interface ActionCallback {
    void onSuccess();

    void onError(int code, String message);
}
