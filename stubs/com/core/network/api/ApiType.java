// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.api;

/** How a task sends its parameters: GET query, POST form, or POST multipart with files. */
public enum ApiType {
    GET, POST, POST_UPLOAD
}
