package com.pribevan.xsb.settings.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * The font size screen saves its choice itself; it asks the server for nothing.
 */
public class FontSettingPresenter extends IBasePresenter {
}
