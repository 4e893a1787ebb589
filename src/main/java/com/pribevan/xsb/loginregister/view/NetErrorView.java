/*
 * Two failure kinds, no network and other errors, each with a page variant and a toast variant.
 */
package com.pribevan.xsb.loginregister.view;

/**
 * How a screen shows network failures: as a page over the content or as a toast.
 */
public interface NetErrorView {
    void showNoNetPage();

    void showOtherNetErrorPage();

    void showNoNetToast();

    void showOtherNetErrorToast();
}
