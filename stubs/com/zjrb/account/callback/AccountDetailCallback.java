/* Stand-in for the maker's account SDK detail callback (see com.zjrb.account.AccountApi). */
package com.zjrb.account.callback;

import com.zjrb.account.model.AccountInfo;

public interface AccountDetailCallback {
    void onSuccess(AccountInfo accountInfo);

    void onError(int code, String message);
}
