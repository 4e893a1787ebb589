package com.pribevan.xsb.settings.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.settings.response.AgreementResponse;
import com.pribevan.xsb.settings.response.CopyRightInfoResponse;
import com.pribevan.xsb.settings.response.CopyRightResponse;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;

/**
 * Server paths of the settings screens; each method returns an unstarted task.
 */
public interface SettingsApi {
    /** Ends the logged-in session; the answer holds the anonymous account and session that follow. */
    @POST("zbtxz/logout")
    BaseTask<RT<LogoutResponse>> logout();

    @GET("account/agreement")
    BaseTask<RT<AgreementResponse>> getAgreement();

    @GET("account/copyright")
    BaseTask<RT<CopyRightResponse>> getCopyright();

    @GET("account/copyright_info")
    BaseTask<RT<CopyRightInfoResponse>> getCopyrightInfo();
}
