// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.api;

/** Handle of a running task. */
public class ApiCall {
    private final okhttp3.Call call;
    private volatile boolean canceled;

    public ApiCall(okhttp3.Call call) {
        this.call = call;
    }

    /** Stops the call; its callback then gets onCancel instead of a result. */
    public void cancel() {
        canceled = true;
        call.cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }
}
