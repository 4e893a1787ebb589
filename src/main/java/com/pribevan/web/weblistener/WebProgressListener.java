/*
 * Maps BaseWebView page-load callbacks onto the hosting view. When the view is an
 * IProgressWebView, its progress bar is shown, advanced and hidden. Titles are passed to IWebView
 * views, the view's loading state is dismissed, and load errors are reported. onReceivedError sets
 * hasError and onPageStarted clears it. While hasError is set, onPageFinished does not call
 * disMissProgress, so the error state stays on screen. onProgressChanged itself calls
 * onPageFinished once progress passes 10, and only when a progress bar exists.
 */
package com.pribevan.web.weblistener;

import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.util.CommonUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.IWebView;

import java.lang.ref.WeakReference;

public class WebProgressListener<V extends IBaseView> extends BaseWebView.PageLoadCallback {
    private final WeakReference<V> viewRef;
    private boolean progressEnabled, hasError;

    private WebProgressListener(WeakReference<V> viewRef, boolean progressEnabled) {
        this.viewRef = viewRef;
        this.progressEnabled = progressEnabled;
    }

    public static <V extends IBaseView> WebProgressListener create(V view, boolean progressEnabled) {
        return new WebProgressListener<V>(CommonUtils.weakRef(view), progressEnabled);
    }

    private ProgressBar getProgressBar() {
        IBaseView iBaseView = viewRef.get();
        // Only IProgressWebView hosts have a bar. Every other view gets null, so the progress
        // callbacks do nothing for them.
        if (iBaseView instanceof IProgressWebView) {
            return ((IProgressWebView) iBaseView).getProgressBar();
        }
        return null;
    }

    @Override
    public void onReceivedTitle(BaseWebView view, String title) {
        IBaseView iBaseView = viewRef.get();
        if (iBaseView instanceof IWebView) {
            ((IWebView) iBaseView).onLoadUrlTitle(view, title);
        }
    }

    @Override
    public void onPageStarted(BaseWebView webView, String s) {
        // Clears the previous page's error, so the new page can dismiss the loading state again.
        hasError = false;
        ProgressBar pb = getProgressBar();
        if (pb != null)
            CommonUtils.setVisibility(pb, View.VISIBLE);
    }

    @Override
    public void onProgressChanged(BaseWebView webView, int newProgress) {
        ProgressBar pb = getProgressBar();
        if (pb != null) {
            // This runs on every update from 11 onward, so disMissProgress can be called many
            // times for one page. For example, updates of 30, 70 and 100 each call onPageFinished.
            if (newProgress > 10) {
                //进度超过百分之十显示内容
                onPageFinished(webView, webView.getUrl());
            }
            // The bar is only advanced while it is visible. Once it is hidden above 90, it stays
            // hidden until the next onPageStarted.
            if (pb.getVisibility() == View.VISIBLE)
                pb.setProgress(newProgress);
            if (newProgress > 90)
                CommonUtils.setVisibility(pb, View.GONE);
        }
    }

    @Override
    public void onPageFinished(BaseWebView webView, String s) {
        IBaseView baseView = viewRef.get();
        // Skipped after an error, so the state set by disMissProgressError is not replaced.
        if (!hasError && baseView != null)
            baseView.disMissProgress();
        // On versions before M, the title is also read from the web view when the page finishes
        // and passed on as onReceivedTitle would.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && baseView instanceof IWebView)
            ((IWebView) baseView).onLoadUrlTitle(webView, webView.getTitle());
    }

    @Override
    public void onReceivedError(BaseWebView view, int errorCode) {
        hasError = true;
        if (viewRef.get() != null)
            viewRef.get().disMissProgressError("网页加载失败", errorCode);
    }
}
