// Small replacement of the outside network library com.core.network (not served by any registry),
// written from its callers in this project: only the members they use, doing real HTTP with OkHttp 3.
package com.core.network;

import android.os.Handler;
import android.os.Looper;

import com.core.network.api.ApiCall;
import com.core.network.api.ApiTask;
import com.core.network.api.ApiType;
import com.core.network.callback.AgentCallback;
import com.core.network.callback.ApiCallback;
import com.core.network.option.JsonRequestBodyConverter;
import com.core.network.utils.ParamsBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request: {@link #exe} sets up the parameters, sends them asynchronously on OkHttp (GET query,
 * POST form or POST multipart with the files map) to the url made by the UrlTransform, parses the
 * answer through the ParseResponse and hands the result to the callback on the main thread.
 */
public abstract class BaseTask<T> implements ApiTask {
    private ApiCallback callback;
    private ApiType apiType = ApiType.GET;
    private Object tag;
    private Type returnType;
    private Object requestObject;
    private Map<String, Object> paramsMap;
    private Map<String, String> filesMap;

    public BaseTask() {
    }

    public BaseTask(ApiCallback<T> callback, ApiType apiType) {
        this.callback = callback;
        this.apiType = apiType;
    }

    public abstract void onSetupParams(Object... params);

    public abstract String getApi();

    public ApiCall exe(Object... params) {
        onSetupParams(params);
        final ApiConfig config = ApiManager.getApiConfig();
        final Object callTag = tag;
        Call call = ApiManager.getClient().newCall(buildRequest(config));
        final ApiCall apiCall = new ApiCall(call);
        final Agent agent = new Agent(apiCall, callback, callTag);
        ApiCallManager.get().add(callTag, apiCall);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (apiCall.isCanceled() || call.isCanceled()) {
                    agent.deliver(null, 0, null, true);
                } else if (config.exceptionTransform != null) {
                    config.exceptionTransform.onExceptionTransform(e, agent);
                } else {
                    agent.onError(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    config.parseResponse.onParseResponse(response, agent, BaseTask.this);
                } catch (RuntimeException e) {
                    agent.onError(-1, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
        return apiCall;
    }

    private Request buildRequest(ApiConfig config) {
        String url = config.urlTransform == null ? getApi() : config.urlTransform.onUrlTransform(getApi());
        JsonRequestBodyConverter converter = config.jsonRequestBodyConverter;
        Request.Builder builder = new Request.Builder();
        switch (apiType) {
            case GET:
                builder.url(converter != null ? converter.convertGet(url, paramsMap, requestObject)
                        : ParamsBuilder.buildGet(paramsMap, url));
                break;
            case POST:
                builder.url(url).post(converter != null ? converter.convertPost(paramsMap, requestObject)
                        : ParamsBuilder.buildPost(paramsMap));
                break;
            default:
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (paramsMap != null) {
                    for (Map.Entry<String, Object> e : paramsMap.entrySet()) {
                        if (e.getValue() != null) {
                            body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                }
                if (filesMap != null) {
                    for (Map.Entry<String, String> e : filesMap.entrySet()) {
                        File file = new File(e.getValue());
                        body.addFormDataPart(e.getKey(), file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    }
                }
                builder.url(url).post(body.build());
        }
        return builder.build();
    }

    public BaseTask<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void setCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public ApiCallback getCallback() {
        return callback;
    }

    public void setApiType(ApiType apiType) {
        this.apiType = apiType;
    }

    public void setReturnType(Type returnType) {
        this.returnType = returnType;
    }

    @Override
    public Type getReturnType() {
        return returnType;
    }

    public BaseTask<T> setReuestObject(Object requestObject) {
        this.requestObject = requestObject;
        return this;
    }

    public BaseTask<T> setParamsMap(Map<String, Object> paramsMap) {
        this.paramsMap = paramsMap;
        return this;
    }

    public BaseTask<T> setFilesMap(Map<String, String> filesMap) {
        this.filesMap = filesMap;
        return this;
    }

    public BaseTask<T> put(String key, Object value) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put(key, value);
        return this;
    }

    public BaseTask<T> putFile(String key, String path) {
        if (filesMap == null) {
            filesMap = new HashMap<>();
        }
        filesMap.put(key, path);
        return this;
    }

    /** Hands one outcome to the callback on the main thread; a cancelled call gets onCancel. */
    private static final class Agent implements AgentCallback<Object> {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final AtomicBoolean done = new AtomicBoolean();
        private final ApiCall apiCall;
        private final ApiCallback callback;
        private final Object tag;

        Agent(ApiCall apiCall, ApiCallback callback, Object tag) {
            this.apiCall = apiCall;
            this.callback = callback;
            this.tag = tag;
        }

        @Override
        public void onSuccess(Object data) {
            deliver(data, 0, null, false);
        }

        @Override
        public void onError(int code, String msg) {
            deliver(null, code, msg == null ? "" : msg, false);
        }

        @SuppressWarnings("unchecked")
        void deliver(final Object data, final int code, final String msg, final boolean cancel) {
            if (!done.compareAndSet(false, true)) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    ApiCallManager.get().remove(tag, apiCall);
                    if (callback == null) {
                        return;
                    }
                    if (cancel || apiCall.isCanceled()) {
                        callback.onCancel();
                    } else if (msg != null) {
                        callback.onError(msg, code);
                    } else {
                        callback.onSuccess(data);
                    }
                }
            });
        }
    }
}
