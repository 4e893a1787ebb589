/*
 * Adds access to the progress bar to the IWebView contract.
 */
package com.pribevan.web;

import android.widget.ProgressBar;

/**
 * A web page screen that also shows a load progress bar.
 */
public interface IProgressWebView extends IWebView {
    ProgressBar getProgressBar();
}
