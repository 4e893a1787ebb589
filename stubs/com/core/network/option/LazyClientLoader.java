// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.option;

import okhttp3.OkHttpClient;

/** Gives the OkHttp client settings; called once, when the first task runs. */
public interface LazyClientLoader {
    OkHttpClient.Builder newBuilder();
}
