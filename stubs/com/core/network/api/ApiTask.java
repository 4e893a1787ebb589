// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.api;

import com.core.network.callback.ApiCallback;

import java.lang.reflect.Type;

/** What the response parser needs from a task: its callback and the type to parse the body into. */
public interface ApiTask {
    ApiCallback getCallback();

    Type getReturnType();
}
