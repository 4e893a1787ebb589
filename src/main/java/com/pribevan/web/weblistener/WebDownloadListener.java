/*
 * Handles a web view's download request by firing an ACTION_VIEW intent with the BROWSABLE
 * category for the URL. The app that handles it does the download, so no progress is shown here.
 * Nothing happens once the weakly held view is gone. If no activity matches, the failure is only
 * logged.
 */
package com.pribevan.web.weblistener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.util.CommonUtils;
import com.pribevan.share.LogUtils;

import java.lang.ref.WeakReference;

/**
 * WebView 下载文件跳转到系统浏览器进行下载(此方法不显示下载进度)
 */

public class WebDownloadListener<V extends IBaseView> implements DownloadListener {

    WeakReference<V> viewRef;

    public WebDownloadListener(final WeakReference<V> viewRef) {
        this.viewRef = viewRef;
    }

    public static <V extends IBaseView> WebDownloadListener create(final V iBaseView) {
        // Wraps the view in a weak reference, so this listener does not keep the view alive.
        return new WebDownloadListener(CommonUtils.weakRef(iBaseView));
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtils.d("-------------跳转到浏览器去下载--------->" + url);
        if (viewRef != null && viewRef.get() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The category limits the match to activities that accept browsable links.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            try {
                // Started from the view's own context.
                viewRef.get().getMyContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtils.d("-------------没有可处理下载链接的应用--------->" + url);
            }
        }
    }
}
