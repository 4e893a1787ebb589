// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.callback;

/** Result of a task, delivered on the main thread. */
public interface ApiCallback<T> {
    void onSuccess(T data);

    void onError(String errMsg, int errCode);

    void onCancel();
}
