package com.pribevan.xsb.settings.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.settings.api.SettingsApiManager;

/**
 * Agreement (request code 1) and copyright notice (request code 2) pages.
 */
public class SettingsWebPresenter extends IBasePresenter {

    public void agreement() {
        getHttpData(SettingsApiManager.getInstance().agreement(), 1);
    }

    public void copyright() {
        getHttpData(SettingsApiManager.getInstance().copyright(), 2);
    }
}
