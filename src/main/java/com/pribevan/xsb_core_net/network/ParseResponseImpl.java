/*
 * Turns an OkHttp response into a callback result. A 200 response goes to handleBody, which
 * resolves the target type and converts the body text before calling onSuccess. Any other status
 * has its body read as an error and reported as a code and message through agentCallback.onError.
 * IOExceptions from reading a body, including those thrown inside handleBody, go to the configured
 * exception transform.
 */
package com.pribevan.xsb_core_net.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.network.ApiManager;
import com.core.network.api.ApiTask;
import com.core.network.callback.AgentCallback;
import com.core.network.callback.ApiCallback;
import com.core.network.option.ParseResponse;
import com.core.network.utils.GenericUtils;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 *  网络请求成功之后的的数据处理类
 */
public class ParseResponseImpl implements ParseResponse {
    @Override
    public <T> void onParseResponse(Response response, AgentCallback<T> agentCallback, ApiTask task) {
        // Only status 200 counts as success; other 2xx codes such as 201 or 204 also take the
        // error path below.
        try {
            //通用异常处理：仅status=200才触发正常处理逻辑，其他状态码统一当做异常处理，仅处理status状态码异常并将message信息通过agentCallback回传
            if (response.code() == 200) {
                handleBody(response, agentCallback, task);//通过agentCallback回传请求正常数据
                return;
            }
            String errMsg = null;
            if (response.body() != null) {
                errMsg = response.body().string();//得到异常信息的字符串
            }
            if (errMsg != null) {
                // Defaults are the HTTP status and a resource string, and the JSON body may
                // override either. For example, a 500 with body {"code":1001,"message":"bad"}
                // reports (1001, "bad"), while a 500 with a plain-text body fails parsing and
                // reports (500, default text).
                int errCode = response.code();//异常状态码
                String errStr = XSBCoreApplication.getInstance().getResources().getString(R.string.xsb_core_api_service_error);//异常提示的默认字符串
                try {
                    JSONObject jsonObject = JSON.parseObject(errMsg);//转化成JSONObject对象 解析异常信息
                    if (jsonObject != null) {
                        if (jsonObject.containsKey("code")) {
                            errCode = jsonObject.getInteger("code");//将请求异常状态码进行重置
                        }
                        if (jsonObject.containsKey("message")) {
                            errStr = jsonObject.getString("message");//将请求异常提示信息进行重置
                        }
                    }
                } catch (Exception e) {
                }
                agentCallback.onError(errCode, errStr);//通过agentCallback将异常信息进行回传
                return;
            }
        } catch (IOException e) {
            // Covers the IOException that body().string() can throw here or in handleBody.
            ApiManager.getApiConfig().getExceptionTransform().onExceptionTransform(e, agentCallback);
        }
    }

    /**
     * 网络请求正常返回的数据处理方法
     */
    private <T> void handleBody(Response response, AgentCallback<T> agentCallback, ApiTask task) throws IOException {
        //  接口返回直接返回json
        String s = response.body().string();
        // The body string above is read once; t stays null unless a callback and a target type are
        // both found.
        T t = null;
        ApiCallback apiCallback = task.getCallback();
        if (apiCallback != null) {
            // A return type declared on the task wins; the callback class's generic type argument
            // is read only when the task has none.
            Type retType =task.getReturnType();
            if (retType == null) {
                retType = GenericUtils.getGenericType(apiCallback.getClass());
            }
            if (retType != null) {
                //  String类型的不需要转换
                if (retType == String.class) {
                    // String targets get the raw body unchanged, with no JSON parsing.
                    t = (T) s;
                } else {
                    //  接口返回的是json:默认使用自带的JsonParse将json字符转换未接口对应的t
                    try {
                        // On a conversion failure the error is reported with code -1 and the
                        // method returns, so onSuccess is not called.
                        t = ApiManager.getApiConfig().getJsonParse().onJsonParse(s, retType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        agentCallback.onError(-1,"接口返回参数错误");
                        return;
                    }
                }
            } else {
                if (ApiManager.isDebuggable()) {
                    Log.e("API_LOG", apiCallback.getClass().getName() + "类型参数未声明");
                }
            }
        }
        // Reached with t still null when there is no callback or no resolvable type, so onSuccess
        // then receives null.
        agentCallback.onSuccess(t);

    }

}
