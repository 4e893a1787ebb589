// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.utils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/** Parameter maps as a POST form or as a GET query; null values are left out. */
public final class ParamsBuilder {
    private ParamsBuilder() {
    }

    public static RequestBody buildPost(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    builder.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return builder.build();
    }

    public static String buildGet(Map<String, Object> params, String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || params == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return builder.build().toString();
    }
}
