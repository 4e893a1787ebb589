/*
 * Turns annotated service interfaces into network tasks and runs them with session setup, caching
 * and result routing. createService returns a proxy whose methods build an XSBBaseTask from the
 * POST, GET, UPLOAD and MvpNetIsCache annotations without executing it. The createTask overloads
 * that take a requestCode first make sure a session exists, running the init-session call and
 * retrying once it succeeds. They then apply the task's cache mode and deliver results by
 * reflection to @MvpNetResult methods on the tag object. Overloads taking an ApiCallback run the
 * task at once with no session check or dispatch, and successCode is static state shared with
 * XSBCoreApplication.
 */
package com.pribevan.xsb_core_net.factory;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import com.core.network.ApiCallManager;
import com.core.network.ApiManager;
import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBBaseCallBack;
import com.pribevan.xsb_core_net.XSBBaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.annotation.UPLOAD;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseRequest;
import com.pribevan.xsb_core_net.basebean.InitSessionResponse;
import com.pribevan.xsb_core_net.basebean.RT;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;

@SuppressWarnings("ALL")
public class CreateTaskFactory {
    /**
     * Response code treated as success. XSBCoreApplication.onCreate sets it from the successCode
     * resource, createService sets it again, and initSessionIdSuccess compares it with RT.code.
     */
    public static int successCode;


    public static <T> T createService(final Class<T> service) {
        // Re-read on every createService call; a non-integer resource throws NumberFormatException
        // here.
        successCode = Integer.parseInt(XSBCoreApplication.getInstance().getString(R.string.successCode));
        Utils.validateServiceInterface(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Methods such as toString, equals and hashCode are invoked on this handler object
                // and are not turned into network tasks.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // Only the first argument becomes the request object or upload map; the remaining
                // arguments matter only for the cache key.
                Object arg0 = (args == null || args.length == 0) ? null : args[0];
                String api = null;
                XSBBaseTask task = new XSBBaseTask<>();
                // These defaults apply when the method has none of the three annotations: POST
                // with a null api.
                ApiType apiType = ApiType.POST;
                Type type = Utils.getRawType(method.getGenericReturnType());
                // The return type is kept so that CacheObservable can parse cached JSON back into
                // it.
                task.setReturnType(type);
                //解析注解
                POST postAnn = method.getAnnotation(POST.class);
                if (postAnn != null) {
                    api = postAnn.value();
                    apiType = ApiType.POST;
                    task.setReuestObject(arg0);
                } else {
                    GET getAnn = method.getAnnotation(GET.class);
                    if (getAnn != null) {
                        api = getAnn.value();
                        apiType = ApiType.GET;
                        task.setReuestObject(arg0);
                    } else {
                        UPLOAD uploadAnn = method.getAnnotation(UPLOAD.class);
                        if (uploadAnn != null) {
                            api = uploadAnn.value();
                            apiType = ApiType.POST_UPLOAD;
                            // The first argument must be a Map. Its key and value types are not
                            // checked because the cast is unchecked.
                            if (arg0 instanceof Map) {
                                task.setFilesMap((Map<String, String>) arg0);
                            } else {
                                throw new IllegalArgumentException("上传文件 必须是Map<String,String>作为参数");
                            }
                        }
                    }
                }
                task.setApiType(apiType);
                task.setApi(api);
                MvpNetIsCache cache = method.getAnnotation(MvpNetIsCache.class);
                if (cache != null) {
                    // The key hashes the api together with all arguments, so one api called with
                    // different arguments is cached under different keys.
                    String apiPath = api + Utils.paramsToString(args);
                    task.setCacheKey(Utils.MD5(apiPath))
                            .setCacheMode(cache.cacheMode());
                }
                // The task is returned unexecuted. The interface method's return type must accept
                // an XSBBaseTask, otherwise the proxy call fails with ClassCastException.
                return task;
            }
        });
    }

    @SuppressWarnings("unused")
    public static <V, T> ApiCall createTask(final V tag, BaseTask<RT<T>> task, final int requestCode) {
        return createTask(tag, null, task, requestCode);
    }

    public static <V, T> ApiCall createTask(final V tag, final Object param, final BaseTask<RT<T>> task, final int requestCode) {
        // With no session, the task is not run now; after the session call succeeds it is retried
        // with the same param.
        if (XSBCoreApplication.getInstance().getSessionId() == null) {
            // Session request: a POST to the init-session url, with no body set here.
            XSBBaseTask<InitSessionResponse> mTask = new XSBBaseTask<>();
            mTask.setApiType(ApiType.POST);
            mTask.setApi(XSBCoreApplication.getInstance().getInitSessionIdUrl());
            mTask.setCallback(new ApiCallback<RT<InitSessionResponse>>() {

                @Override
                public void onSuccess(RT<InitSessionResponse> data) {
                    onSessionInit(data);
                }

                @Override
                public void onError(String errMsg, int rspCode) {
                    // A failed session call is reported as a failure of the original request, with
                    // the arguments (errMsg, rspCode).
                    getResultObservable(task, tag, requestCode, false, errMsg, rspCode);
                }

                public void onSessionInit(RT<InitSessionResponse> data) {
                    boolean result = XSBCoreApplication.getInstance().initSessionIdSuccess(data);
                    if (result) {
                        // Retries the whole method with the same arguments; getSessionId now finds
                        // the session stored by initSessionIdSuccess.
                        createTask(tag, param, task, requestCode);
                    } else {
                        // A null response is reported with code -1 and a fixed message; otherwise
                        // the server's message and code are passed on.
                        onError(data == null ? "请求签名无效" : data.message,
                                data == null ? -1 : data.code);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // Returns the session call, not the original task's call.
            return mTask.setTag(tag).exe();
        } else {
            task.setTag(tag);
            // Success passes (data), or (data, param) when a param was given, and the target
            // @MvpNetResult method must take the same list. Failures pass (errMsg, rspCode).
            XSBBaseCallBack<T> back = new XSBBaseCallBack<T>() {
                @Override
                public void success(T data) {
                    if (param != null) {
                        getResultObservable(task, tag, requestCode, true, data, param);
                    } else {
                        getResultObservable(task, tag, requestCode, true, data);
                    }
                }

                @Override
                public void error(String errMsg, int rspCode) {
                    getResultObservable(task, tag, requestCode, false, errMsg, rspCode);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    // Drops the task's reference to the tag after cancellation.
                    task.setTag(null);
                }
            };
            task.setCallback(back);
            // Clears any listener left from an earlier run; only AFTER mode installs a new one
            // below.
            back.setOnErrorListener(null);
            // Cache settings are read only from an XSBBaseTask; other BaseTask types go straight
            // to execution.
            final boolean isXsbTask = task instanceof XSBBaseTask;
            final MvpNetIsCache.CacheMode cacheMode = isXsbTask ? ((XSBBaseTask) task).getCacheMode() : null;
            final String cacheKey = isXsbTask ? ((XSBBaseTask) task).getCacheKey() : null;
            final Type type = isXsbTask ? ((XSBBaseTask) task).getReturnType() : null;
            if (cacheMode != null) {
                back.setCacheKey(cacheKey);
                switch (cacheMode) {
                    // No cache read; control falls through to the network call at the end.
                    case ONLY_TO_CACHE: //仅仅缓存
                        break;
                    // A cache hit is delivered and the network is not called; on a miss the task
                    // runs. Returns null, so the caller gets no ApiCall to cancel.
                    case ONLY_IF_SUCCESS:
                        new CacheObservable<RT<T>>(cacheKey, type)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Consumer<RT<T>>() {
                                    @Override
                                    public void accept(RT<T> t) throws Exception {
                                        if (ApiManager.isDebuggable()) {
                                            Log.e("HttpRetrofitUtils", "----->fromCache:" + t);
                                        }
                                        back.success(t.data); //从缓存中 去结果
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        task.exe();  //若无缓存 则走网路
                                    }
                                });
                        return null;
                    // A cache hit is delivered first and the network call still runs, so success
                    // methods can fire twice: first with cached data, then with fresh data. A miss
                    // just runs the task.
                    case FIRST:
                        //先显示缓存 再显示网络请求的结果
                        new CacheObservable<RT<T>>(cacheKey, type)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Consumer<RT<T>>() {
                                    @Override
                                    public void accept(RT<T> t) throws Exception {
                                        if (ApiManager.isDebuggable()) {
                                            Log.e("HttpRetrofitUtils", "----->fromCache:" + t);
                                        }
                                        back.success(t.data); //从缓存中 去结果
                                        task.exe();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        task.exe();
                                    }
                                });
                        return null;
                    // The network runs first. On error the listener tries the cache and delivers
                    // the cached data on a hit, or the original errMsg and rspCode on a miss.
                    case AFTER:
                        //先网路请求,失败后显示缓存
                        back.setOnErrorListener(new XSBBaseCallBack.OnErrorListener() {
                            @Override
                            public void onError(final int rspCode, final String errMsg) {
                                new CacheObservable<RT<T>>(cacheKey, type)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .subscribe(new Consumer<RT<T>>() {
                                            @Override
                                            public void accept(RT<T> t) throws Exception {
                                                if (ApiManager.isDebuggable()) {
                                                    Log.e("HttpRetrofitUtils", "----->fromCache:" + t);
                                                }
                                                back.setOnErrorListener(null);
                                                back.success(t.data); //从缓存中 去结果
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // The listener is removed before calling back, so
                                                // this error delivery is not sent back into the
                                                // cache lookup.
                                                back.setOnErrorListener(null);
                                                back.onError(errMsg, rspCode);
                                            }
                                        });
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
            // Reached with no cache mode, ONLY_TO_CACHE or AFTER; runs the request and returns its
            // ApiCall for cancellation.
            return task.exe();
        }
    }

    public static <V, T> ApiCall createTask(final V tag, String api, Map<String, Object> paramsMap, final ApiCallback<T> callback) {
        XSBBaseTask<RT<T>> task = new XSBBaseTask<>();
        task.setApi(api).setParamsMap(paramsMap);
        task.setCallback(callback);
        return task.setTag(tag).exe();
    }

    public static <V, T> ApiCall createTask(final V tag, String api, Map<String, Object> paramsMap, final int requestCode) {
        XSBBaseTask<RT<T>> task = new XSBBaseTask<>();
        task.setApi(api).setParamsMap(paramsMap);
        return createTask(tag, task, requestCode);
    }

    /**
     * Like the map-based callback overload, but it sends the request object and forces POST.
     */
    public static <V, T> ApiCall createTask(final V tag, String api, BaseRequest request, final ApiCallback<T> callback) {
        XSBBaseTask<RT<T>> task = new XSBBaseTask<>();
        task.setApi(api).setReuestObject(request);
        task.setCallback(callback);
        task.setApiType(ApiType.POST);
        return task.setTag(tag).exe();
    }

    @SuppressWarnings("unused")
    public static <V> void removeApiCall(final V tag) {
        ApiCallManager.get().cancel(tag);
    }

    private static <V> void getResultObservable(final BaseTask task, final V tag, final int requestCode, final boolean success, final Object... result) {
        if (tag == null) {
            return;
        }
        if (XSBCoreApplication.getInstance().isInterceptResponse(task, tag, requestCode, success, result)) { //拦截
            task.setTag(null);
            return;
        }
        //分发结果到 tag 中对应的 MvpNetResult 注解方法
        Observable.fromArray(tag.getClass().getDeclaredMethods())
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<Method>() {
                    @Override
                    public boolean test(Method method) throws Exception {
                        if (method.isAnnotationPresent(MvpNetResult.class)) {
                            // Lets private handler methods be invoked.
                            method.setAccessible(true);
                            MvpNetResult annotation = method.getAnnotation(MvpNetResult.class);
                            return requestCode == annotation.netRequestCode() && annotation.isSuccess() == success;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Method>() {
                    @Override
                    public void accept(Method method) throws Exception {
                        // The result array is spread as the method's arguments, so its length and
                        // types must match the parameters.
                        method.invoke(tag, result);
                        // Runs after each matching method, clearing the task's tag once delivery
                        // happens.
                        task.setTag(null);
                    }
                });

    }


}
