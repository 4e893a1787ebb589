// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.option;

import com.core.network.callback.AgentCallback;

import java.io.IOException;

/** Turns a failed call into an error for the callback. */
public interface ExceptionTransform {
    <T> void onExceptionTransform(IOException e, AgentCallback<T> callback);
}
