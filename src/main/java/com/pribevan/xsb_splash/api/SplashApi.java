/*
 * Lazily created singleton around a factory-built service for the start-page GET; getSplash
 * forwards the request object and returns the resulting task.
 */
package com.pribevan.xsb_splash.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_splash.bean.SplashRequest;
import com.pribevan.xsb_splash.response.SplashResponse;

/**
 * 启动页接口
 */
public class SplashApi {
    private static SplashApi instance;
    private final Service service = CreateTaskFactory.createService(Service.class);

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SplashApi getInstance() {
        if (instance == null) {
            instance = new SplashApi();
        }
        return instance;
    }

    /**
     * The request object supplies this GET's parameters.
     */
    public BaseTask<RT<SplashResponse>> getSplash(SplashRequest request) {
        return service.getSplash(request);
    }

    public interface Service {
        @GET("app_start_page/list")
        BaseTask<RT<SplashResponse>> getSplash(SplashRequest request);
    }
}
