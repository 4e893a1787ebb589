// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.option;

import java.util.Map;

import okhttp3.RequestBody;

/** Builds the POST body and the GET url from a task's parameter map or request object. */
public interface JsonRequestBodyConverter {
    RequestBody convertPost(Map<String, Object> paramMap, Object paramObject);

    String convertGet(String url, Map<String, Object> paramMap, Object paramObject);
}
