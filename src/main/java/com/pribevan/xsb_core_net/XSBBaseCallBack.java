/*
 * onSuccess checks the code against CreateTaskFactory.successCode. Other codes are first offered
 * to the application's errorCodeIntercept, and only those it does not take reach onError. onError
 * sends them to an OnErrorListener if one is set, and otherwise to error.
 */
package com.pribevan.xsb_core_net;

import com.core.network.callback.ApiCallback;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Callback of the app's tasks: unwraps RT, giving success(data) when the code is the success code
 * (storing the answer when the task is cached) and error(message, code) otherwise.
 */
public abstract class XSBBaseCallBack<T> implements ApiCallback<RT<T>> {
    private OnErrorListener onErrorListener;
    private String cacheKey;

    public abstract void success(T data);

    public abstract void error(String errMsg, int rspCode);

    @Override
    public void onSuccess(RT<T> rt) {
        if (rt == null) {
            // A null envelope becomes the api-result-error message with code -1.
            onError(XSBCoreApplication.getInstance().getString(XSBNetErrorCode.NET_api_result_error), -1);
        } else if (rt.code == CreateTaskFactory.successCode) {
            Utils.putToCache(cacheKey, rt);
            success(rt.data);
        } else if (!XSBCoreApplication.getInstance().errorCodeIntercept(rt.message, rt.code)) {
            onError(rt.message, rt.code);
        }
    }

    @Override
    public void onError(String errMsg, int rspCode) {
        if (onErrorListener != null) {
            // The listener takes the code first and the message second, the reverse of error.
            onErrorListener.onError(rspCode, errMsg);
        } else {
            error(errMsg, rspCode);
        }
    }

    @Override
    public void onCancel() {
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public interface OnErrorListener {
        void onError(int rspCode, String errMsg);
    }
}
