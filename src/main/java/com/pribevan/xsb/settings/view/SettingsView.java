package com.pribevan.xsb.settings.view;

import com.pribevan.mvp.view.IBaseView;

/**
 * The settings screen as driven by SettingsPresenter.
 */
public interface SettingsView extends IBaseView {
    void showCacheSize(String cacheSize);
}
