/*
 * Builds the OkHttp client builder that the network library requests through LazyClientLoader.
 * Trust and timeout settings come from string resources. The builder then gets a cookie jar, a
 * header interceptor, body logging in debug mode, retry, timeouts and a disk cache. Calling
 * builder beforehand supplies a custom cookie jar and header interceptor. Without them, newBuilder
 * falls back to the application's cookie jar and a new HeaderInterceptor.
 */
package com.pribevan.xsb_core_net.network;

import android.util.Log;

import com.core.network.ApiManager;
import com.core.network.okhttp.SSLSocketManager;
import com.core.network.option.LazyClientLoader;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.config.HeaderInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求lib配置
 */
public class AppClientLoader implements LazyClientLoader {

    /**
     * Set through builder, or filled from the application on the first newBuilder call while still
     * null, and then reused for later builders.
     */
    private CookieJar cookieJar;
    private Interceptor headerInterceptor;
    /**
     * Cache limit in bytes: 10 * 1024 * 1024 = 10,485,760.
     */
    public final static int CACHE_MAX_SIZE = 10 * 1024 * 1024;
    public final static String CACHE_FILENAME = "HttpCache";

    @Override
    public OkHttpClient.Builder newBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the exact resource value "1" installs SSLSocketManager's socket factory, trust
        // manager and hostname verifier; any other value keeps OkHttp's defaults.
        if (XSBCoreApplication.getInstance().getString(R.string.HttpsTrust).equals("1")) {
            SSLSocketManager sslSocketManager = new SSLSocketManager();
            builder.sslSocketFactory(sslSocketManager.getSSLSocketFactory(), sslSocketManager.getX509TrustManager()).hostnameVerifier(sslSocketManager.getHostnameVerifier());
        }
        // Both timeouts are resource strings read as milliseconds; a value that is not a plain
        // long makes parseLong throw NumberFormatException out of newBuilder.
        long connectTimeout = Long.parseLong(XSBCoreApplication.getInstance().getString(R.string.connectTimeout));
        long readTimeout = Long.parseLong(XSBCoreApplication.getInstance().getString(R.string.readTimeout));

        if (null == cookieJar) {
            cookieJar = XSBCoreApplication.getInstance().getCookieJar();
        }
        if (null != cookieJar) {
            builder.cookieJar(cookieJar);
        }

        //  添加header拦截器
        builder.addInterceptor(null == headerInterceptor ? new HeaderInterceptor() : headerInterceptor);
        // log拦截器,仅在开启调试模式下有效
        if (ApiManager.isDebuggable()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.e("API_LOG", message);
                }
            });
            // BODY level logs request and response lines, headers and full bodies, each written
            // with Log.e under the tag API_LOG.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
        // The write timeout reuses the read timeout value.
        builder.retryOnConnectionFailure(true)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .cache(getCache());
        return builder;
    }


    /**
     * Each call creates a new Cache object over the same HttpCache directory under the app cache
     * dir.
     */
    private static Cache getCache() {
        File cacheDir = new File(ApiManager.getContext().getCacheDir(), CACHE_FILENAME);
        return new Cache(cacheDir, CACHE_MAX_SIZE);
    }

    /**
     *  自定义cookieJar和拦截器
     */
    public AppClientLoader builder(CookieJar cookieJar,Interceptor headerInterceptor) {
        // Either argument may be null; newBuilder then uses its fallback for that one.
        this.cookieJar = cookieJar;
        this.headerInterceptor = headerInterceptor;
        return this;
    }
}
