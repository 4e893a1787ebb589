/*
 * Service interface whose one method returns a BaseTask that yields the latest version wrapped in
 * RT.
 */
package com.pribevan.xsb_main;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_main.bean.CheckVersionResponse;

/**
 * 应用级接口：版本检查
 */
public interface AppApiService {
    @GET("app_version/detail")
    BaseTask<RT<CheckVersionResponse>> getAppVersion();
}
