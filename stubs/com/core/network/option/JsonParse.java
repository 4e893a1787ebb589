// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network.option;

import java.lang.reflect.Type;

/** Parses a JSON text into the given type. */
public interface JsonParse {
    <T> T onJsonParse(String json, Type type);
}
