/*
 * Lazily creates one LoginApi that holds an AccountApi proxy from CreateTaskFactory.createService,
 * and forwards each call to the matching proxy method. Callers such as UserProtocolActivity start
 * the returned task with CreateTaskFactory.createTask and get results in their MvpNetResult
 * handlers.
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
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Holds the AccountApi proxy and hands out its unstarted tasks under the names the presenters use.
 */
public class LoginApi {
    /**
     * Set on the first getInstance call and never reset.
     */
    private static LoginApi instance;
    /**
     * Created once per LoginApi, so all tasks come from one proxy.
     */
    private final AccountApi api = CreateTaskFactory.createService(AccountApi.class);

    /**
     * synchronized, so two threads calling at the same time still get a single instance.
     */
    public static synchronized LoginApi getInstance() {
        if (instance == null) {
            instance = new LoginApi();
        }
        return instance;
    }

    /**
     * Some names differ from the proxy's, e.g. getMultiAccountInfo calls getMultiAccountDetail and
     * accountMerge calls mergeAccount; rename both sides together.
     */
    public BaseTask<RT<LoginResponse>> login(LoginRequest request) {
        return api.login(request);
    }

    public BaseTask<RT<AccessTokenResponse>> getAccessTokenRequest() {
        return api.getAccessToken();
    }

    public BaseTask<RT<MultiAccountResponse>> getMultiAccountInfo(MultiAccountRequest request) {
        return api.getMultiAccountDetail(request);
    }

    public BaseTask<RT<AccountMergeResponse>> accountMerge(AccountMergeRequest request) {
        return api.mergeAccount(request);
    }

    public BaseTask<RT<AgreementResponse>> getAgreement() {
        return api.getAgreement();
    }
}
