/*
 * Rebuilds each outgoing OkHttp request with headers read from XSBCoreApplication when the request
 * is sent, so a changed value applies from the next request on.
 */
package com.pribevan.xsb_core_net.config;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds to every request the stored session id, the tenant id, the device id and the app's
 * version, channel, language and name as headers (those without a value are left out).
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        Session session = app.getSessionId();
        // newBuilder starts from the original request and keeps its url, body and existing
        // headers.
        Request.Builder builder = chain.request().newBuilder();
        add(builder, "X-SESSION-ID", session == null ? null : session.id);
        add(builder, "X-TENANT-ID", app.getTENANT_ID());
        // Read through MyDeviceInfo on every request, which also reads preferences each time
        // ANDROID_ID is empty.
        add(builder, "X-DEVICE-ID", MyDeviceInfo.getDeviceId());
        add(builder, "X-APP-VERSION", app.getAppVersion());
        add(builder, "X-API-VERSION", app.getApiVersion());
        add(builder, "X-CHANNEL", app.getChannel());
        add(builder, "X-LANGUAGE", app.getLanguage());
        add(builder, "X-APP-NAME", app.getAppName());
        return chain.proceed(builder.build());
    }

    private static void add(Request.Builder builder, String name, String value) {
        if (value != null && !value.isEmpty()) {
            // header replaces any header of the same name the caller already set, so these values
            // win; an empty channel string, for example, sends no X-CHANNEL at all.
            builder.header(name, value);
        }
    }
}
