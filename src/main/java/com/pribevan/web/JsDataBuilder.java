/*
 * Wraps an ordered fastjson object: put chains key-value pairs, and build writes them out as JSON
 * text.
 */
package com.pribevan.web;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsb_core_net.Utils;

/**
 * Builds the JSON object handed back to a page's JavaScript callbacks.
 */
public class JsDataBuilder {
    /**
     * true keeps the keys in insertion order in the output.
     */
    private final JSONObject data = new JSONObject(true);

    public static JsDataBuilder create() {
        return new JsDataBuilder();
    }

    public JsDataBuilder put(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public String build() {
        return data.toJSONString();
    }

    /**
     * Signature of a device info answer: MD5 (lower-case hex) of device number and timestamp.
     */
    public static String sign(String deviceNo, String timestamp) {
        // Example: device A1 and timestamp 100 hash the text A1&100.
        return Utils.MD5(deviceNo + "&" + timestamp);
    }
}
