package com.pribevan.xsb_core_net.factory;

import android.content.Context;

import b.a.ab;
import b.a.ai;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

import java.lang.reflect.Type;

/**
 * Describe:缓存结果封装
 */

public class CacheObservable<T extends RT> extends ab<T> {

    private String cacheKey;
    private Type returnType;

    public CacheObservable(String cacheKey, Type returnType) {
        this.cacheKey = cacheKey;
        this.returnType = returnType;
    }

    @Override
    protected void subscribeActual(ai<? super T> observer) {
        // Preferences file name and key are both cacheKey, so each cached request has its own
        // file.
        String cache = XSBCoreApplication.getInstance().getSharedPreferences(cacheKey, Context.MODE_PRIVATE).getString(cacheKey, null);
        if (cache == null) {
            observer.a(new IndexOutOfBoundsException("缓存没有数据"));
            return;
        }
        T t = convert(cache);
        if (t == null) {
            observer.a(new IndexOutOfBoundsException("缓存没有数据"));
            return;
        }
        // Flag lets consumers tell cached results from network results.
        t.isFromCache = true;
        observer.a_(t);
    }

    @SuppressWarnings("unchecked")
    private T convert(String cache) {
        return (T) JSON.parseObject(cache, returnType);
    }
}
