/*
 * Hands the answer text and the target type to fastjson, so generic types such as RT<T> are built
 * directly.
 */
package com.pribevan.xsb_core_net.network;

import com.alibaba.fastjson.JSON;
import com.core.network.option.JsonParse;

import java.lang.reflect.Type;

/**
 * Parses answers with fastjson.
 */
public class AppJsonParse implements JsonParse {
    @Override
    public <T> T onJsonParse(String json, Type type) {
        return JSON.parseObject(json, type);
    }
}
