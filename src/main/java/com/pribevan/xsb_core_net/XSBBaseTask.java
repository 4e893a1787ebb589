/*
 * Holds the api path, cache key and cache mode of a network task whose result is RT<T>. The values
 * come from the three-argument constructor or from the setters, which return this so calls can be
 * chained. getApi returns the stored path to the base task, and onSetupParams does nothing.
 */
package com.pribevan.xsb_core_net;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.basebean.RT;

/**
 * 网络请求任务的基类
 */

public class XSBBaseTask<T> extends BaseTask<RT<T>> {
    protected String api;
    protected String cacheKey;//缓存key
    protected MvpNetIsCache.CacheMode cacheMode;//缓存类型


    public XSBBaseTask(String api, String cacheKey, MvpNetIsCache.CacheMode cacheMode) {
        this.api = api;
        this.cacheKey = cacheKey;
        this.cacheMode = cacheMode;
    }


    /**
     * Leaves all three fields null until the setters fill them.
     */
    public XSBBaseTask() {
    }


    @Override
    public void onSetupParams(Object... params) {

    }


    @Override
    public String getApi() {
        return api;
    }

    /**
     * Returns the raw XSBBaseTask so setters can be chained.
     */
    public XSBBaseTask setApi(String api) {
        this.api = api;
        return this;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public XSBBaseTask setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public MvpNetIsCache.CacheMode getCacheMode() {
        return cacheMode;
    }

    public XSBBaseTask setCacheMode(MvpNetIsCache.CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
