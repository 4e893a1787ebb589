/*
 * Exposes the page's WebView and its parent layout to callers, plus a callback that receives a
 * loaded URL's title.
 */
package com.pribevan.web;

import android.view.View;
import android.webkit.WebView;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.webview.BaseWebView;

public interface IWebView extends IBaseView {
    /**
     * 获得本页的webVIew
     */
    WebView getWebView();

    /**
     * 获得webView的父布局
     */
    View getWebViewParentView();

    /**
     * 加载URL的Title
     * @param view
     * @param title
     */
    void onLoadUrlTitle(BaseWebView view, String title);
}
