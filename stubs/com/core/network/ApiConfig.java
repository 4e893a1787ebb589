// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network;

import com.core.network.option.ExceptionTransform;
import com.core.network.option.JsonParse;
import com.core.network.option.JsonRequestBodyConverter;
import com.core.network.option.LazyClientLoader;
import com.core.network.option.ParseResponse;
import com.core.network.option.UrlTransform;

/** The pluggable parts of the library, set once through {@link ApiManager#init}. */
public class ApiConfig {
    UrlTransform urlTransform;
    LazyClientLoader lazyClientLoader;
    ExceptionTransform exceptionTransform;
    ParseResponse parseResponse;
    JsonParse jsonParse;
    JsonRequestBodyConverter jsonRequestBodyConverter;

    public static Builder newBuilder() {
        return new Builder();
    }

    public ExceptionTransform getExceptionTransform() {
        return exceptionTransform;
    }

    public ParseResponse getParseResponse() {
        return parseResponse;
    }

    public JsonParse getJsonParse() {
        return jsonParse;
    }

    public JsonRequestBodyConverter getJsonRequestBodyConverter() {
        return jsonRequestBodyConverter;
    }

    public static class Builder {
        private final ApiConfig config = new ApiConfig();

        public Builder urlTransform(UrlTransform urlTransform) {
            config.urlTransform = urlTransform;
            return this;
        }

        public Builder lazyClientLoader(LazyClientLoader lazyClientLoader) {
            config.lazyClientLoader = lazyClientLoader;
            return this;
        }

        public Builder exceptionTransform(ExceptionTransform exceptionTransform) {
            config.exceptionTransform = exceptionTransform;
            return this;
        }

        public Builder parseResponse(ParseResponse parseResponse) {
            config.parseResponse = parseResponse;
            return this;
        }

        public Builder jsonParse(JsonParse jsonParse) {
            config.jsonParse = jsonParse;
            return this;
        }

        public Builder jsonRequestBodyConverter(JsonRequestBodyConverter converter) {
            config.jsonRequestBodyConverter = converter;
            return this;
        }

        public ApiConfig build() {
            return config;
        }
    }
}
