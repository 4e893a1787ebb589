// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.option;

/** Turns a task's api path into the full url. */
public interface UrlTransform {
    String onUrlTransform(String url);
}
