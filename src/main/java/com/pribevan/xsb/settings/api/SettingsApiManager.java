package com.pribevan.xsb.settings.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.settings.response.AgreementResponse;
import com.pribevan.xsb.settings.response.CopyRightInfoResponse;
import com.pribevan.xsb.settings.response.CopyRightResponse;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Holds the SettingsApi proxy; also used by the main shell to log out an expired session.
 */
public class SettingsApiManager {
    private static SettingsApiManager instance;
    private final SettingsApi api = CreateTaskFactory.createService(SettingsApi.class);

    public static synchronized SettingsApiManager getInstance() {
        if (instance == null) {
            instance = new SettingsApiManager();
        }
        return instance;
    }

    public BaseTask<RT<LogoutResponse>> logout() {
        return api.logout();
    }

    public BaseTask<RT<AgreementResponse>> agreement() {
        return api.getAgreement();
    }

    public BaseTask<RT<CopyRightResponse>> copyright() {
        return api.getCopyright();
    }

    public BaseTask<RT<CopyRightInfoResponse>> copyrightInfo() {
        return api.getCopyrightInfo();
    }
}
