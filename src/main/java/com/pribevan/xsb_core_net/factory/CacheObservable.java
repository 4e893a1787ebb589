/*
 * Emits one cached RT response for CreateTaskFactory's cache modes, reading JSON from the
 * SharedPreferences file and key both named cacheKey. The JSON is parsed into returnType with
 * fastjson, flagged isFromCache, emitted, and the stream completes. A missing entry or a null
 * parse instead ends with an IndexOutOfBoundsException error. CreateTaskFactory treats that error
 * as a cache miss.
 */
package com.pribevan.xsb_core_net.factory;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

import java.lang.reflect.Type;

/**
 * Describe:缓存结果封装
 */

public class CacheObservable<T extends RT> extends Observable<T> {

    private String cacheKey;
    private Type returnType;

    public CacheObservable(String cacheKey, Type returnType) {
        this.cacheKey = cacheKey;
        this.returnType = returnType;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Disposables.empty means disposing the subscription has no effect; the read below always
        // runs to completion.
        observer.onSubscribe(Disposables.empty());
        String cache = XSBCoreApplication.getInstance().getSharedPreferences(cacheKey, Context.MODE_PRIVATE).getString(cacheKey, null);
        if (cache == null) {
            observer.onError(new IndexOutOfBoundsException("缓存没有数据"));
            return;
        }
        T t = convert(cache);
        if (t == null) {
            observer.onError(new IndexOutOfBoundsException("缓存没有数据"));
            return;
        }
        t.isFromCache = true;
        observer.onNext(t);
        observer.onComplete();
    }

    @SuppressWarnings("unchecked")
    private T convert(String cache) {
        return (T) JSON.parseObject(cache, returnType);
    }
}
