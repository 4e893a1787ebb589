// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import okhttp3.OkHttpClient;

/** Static entry: holds the application context, the configuration and the shared OkHttp client. */
public final class ApiManager {
    private static Context context;
    private static ApiConfig apiConfig;
    private static OkHttpClient client;

    private ApiManager() {
    }

    public static void init(Context context, ApiConfig.Builder builder) {
        ApiManager.context = context.getApplicationContext();
        apiConfig = builder.build();
        client = null;
    }

    public static boolean isDebuggable() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Context getContext() {
        return context;
    }

    public static ApiConfig getApiConfig() {
        return apiConfig;
    }

    /** The client built from the configured LazyClientLoader on first use. */
    static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = apiConfig.lazyClientLoader == null ? new OkHttpClient()
                    : apiConfig.lazyClientLoader.newBuilder().build();
        }
        return client;
    }
}
