// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.option;

import com.core.network.api.ApiTask;
import com.core.network.callback.AgentCallback;

import okhttp3.Response;

/** Turns an HTTP response into a result or an error. */
public interface ParseResponse {
    <T> void onParseResponse(Response response, AgentCallback<T> agentCallback, ApiTask task);
}
