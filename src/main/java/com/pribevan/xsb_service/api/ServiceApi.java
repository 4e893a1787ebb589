/*
 * Lazily created singleton that wraps a network service the factory builds once from the Service
 * interface; getServiceList only forwards to it and returns the resulting task.
 */
package com.pribevan.xsb_service.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_service.response.ServiceResponse;

/**
 * 服务接口
 */
public class ServiceApi {
    private static ServiceApi instance;
    /**
     * Built once per ServiceApi instance, and getInstance keeps that instance single.
     */
    private final Service service = CreateTaskFactory.createService(Service.class);

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ServiceApi getInstance() {
        if (instance == null) {
            instance = new ServiceApi();
        }
        return instance;
    }

    public BaseTask<RT<ServiceResponse>> getServiceList() {
        return service.getServiceList();
    }

    public interface Service {
        @GET("service/list")
        BaseTask<RT<ServiceResponse>> getServiceList();
    }
}
