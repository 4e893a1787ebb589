/* Stand-in for the passport SDK's phone-check callback (see com.zjrb.passport.AccountService). */
package com.zjrb.passport.listener;

import com.zjrb.passport.model.PhoneCheckResult;

public interface PhoneCheckCallback {
    void onResult(PhoneCheckResult result);

    void onError(int code, String message);
}
