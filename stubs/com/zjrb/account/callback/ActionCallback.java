/* Stand-in for the maker's account SDK callback (see com.zjrb.account.AccountApi). */
package com.zjrb.account.callback;

/** The same success/failure pair as the passport SDK's, so both SDKs' plain calls share one transport. */
public interface ActionCallback extends com.zjrb.passport.listener.ActionCallback {
}
