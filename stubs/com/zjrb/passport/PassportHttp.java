/*
 * Stand-in for the transport of the maker's passport and account SDKs (com.zjrb.passport,
 * com.zjrb.account): not a sign-in service. It posts each SDK call as a form to the server
 * replacement ("passport/..." paths beside the app's API) and hands the RT answer back on the main
 * thread: code 0 -> the data object, any other code -> (code, message), no answer -> (-1, reason).
 */
package com.zjrb.passport;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.zjrb.passport.listener.ActionCallback;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PassportHttp {
    public interface Result {
        void onData(JSONObject data);

        void onError(int code, String message);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PassportHttp() {
    }

    /** A call whose answer carries nothing: success or (code, message). */
    public static void postAction(String path, Map<String, String> params, final ActionCallback callback) {
        post(path, params, new Result() {
            @Override
            public void onData(JSONObject data) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public static void post(final String path, final Map<String, String> params, final Result result) {
        final String url = XSBCoreApplication.getInstance().getBaseUrl() + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                JSONObject data = null;
                try {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (e.getValue() != null) form.add(e.getKey(), e.getValue());
                    }
                    Response response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
                    JSONObject rt = JSON.parseObject(response.body().string());
                    response.close();
                    code = rt.getIntValue("code");
                    message = rt.getString("message");
                    data = rt.getJSONObject("data");
                } catch (Exception e) {
                    code = -1;
                    message = String.valueOf(e.getMessage());
                }
                final int c = code;
                final String m = message;
                final JSONObject d = data == null ? new JSONObject() : data;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (c == 0) result.onData(d);
                        else result.onError(c, m);
                    }
                });
            }
        });
    }
}
