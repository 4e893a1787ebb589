/*
 * Adds one call beyond IBaseView so the presenter can empty the phone field.
 */
package com.pribevan.xsb.loginregister.view;

import com.pribevan.mvp.view.IBaseView;

/**
 * Login screens (SMS and password) as seen by LoginPresenter.
 */
public interface LoginView extends IBaseView {
    void clearPhoneNumber();
}
