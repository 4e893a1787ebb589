/* Stand-in for the maker's account SDK callback (see com.zjrb.account.AccountApi). */
package com.zjrb.account.callback;

public interface ActionCallback {
    void onSuccess();

    void onError(int code, String message);
}
