// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.callback;

/** Bridge handed to the response parser and the exception transform (note the argument order). */
public interface AgentCallback<T> {
    void onSuccess(T data);

    void onError(int code, String msg);
}
