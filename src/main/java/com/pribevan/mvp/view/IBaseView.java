/*
 * Screen contract through which presenters and listeners drive a shared progress dialog and get a
 * context, without depending on whether the screen is an activity, a fragment or a dialog
 * fragment.
 */
package com.pribevan.mvp.view;

import android.content.Context;

/**
 * What presenters and listeners ask of a screen. BaseActivity, BaseFragment and
 * BaseDialogFragment implement it.
 */
public interface IBaseView {
    void showProgressDialog(String msg);

    void showProgressDialog(String msg, boolean cancelable);

    void disMissProgress();

    /** Closes the progress dialog and shows msg. */
    void disMissProgressError(String msg, int code);

    /** The screen's activity. */
    Context getMyContext();
}
