package com.pribevan.xsb.settings.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.settings.api.SettingsApiManager;

/**
 * About us: fetches the copyright line (request code 0).
 */
public class AboutUsPresenter extends IBasePresenter {

    public void getCopyrightInfo() {
        getHttpData(SettingsApiManager.getInstance().copyrightInfo(), 0);
    }
}
