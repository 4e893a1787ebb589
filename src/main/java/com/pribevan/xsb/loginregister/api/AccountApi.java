/*
 * Declares the account endpoints as annotated methods, each mapping a relative path with GET or
 * POST to a BaseTask whose result is the response type wrapped in RT. mergeAccount, login and
 * getMultiAccountDetail take a request object; getAccessToken and getAgreement take no arguments.
 */
package com.pribevan.xsb.loginregister.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.loginregister.request.AccountMergeRequest;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.request.MultiAccountRequest;
import com.pribevan.xsb.loginregister.response.AccessTokenResponse;
import com.pribevan.xsb.loginregister.response.AccountMergeResponse;
import com.pribevan.xsb.loginregister.response.AgreementResponse;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.response.MultiAccountResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;

public interface AccountApi {
    @POST("zbtxz/account_merge")
    BaseTask<RT<AccountMergeResponse>> mergeAccount(AccountMergeRequest request);

    @POST("zbtxz/login")
    BaseTask<RT<LoginResponse>> login(LoginRequest request);
    @GET("zbtxz/multi_account_detail")
    BaseTask<RT<MultiAccountResponse>> getMultiAccountDetail(MultiAccountRequest request);

    @GET("zbtxz/get_access_token")
    BaseTask<RT<AccessTokenResponse>> getAccessToken();
    @GET("account/agreement")
    BaseTask<RT<AgreementResponse>> getAgreement();
}
