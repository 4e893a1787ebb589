/*
 * Decides for a BaseWebView whether a clicked URL stays in the page or is handed to
 * JumpUtils.activityJump. It also gives the web view its Activity and shows or hides the web
 * view's parent. When openExternal is false, every URL that gets past the first check is passed to
 * JumpUtils and handleUrl returns true. When openExternal is true, the URL is resolved against the
 * installed activities. A match on one of the app's own web activities leaves the URL in the web
 * view and returns false. Any other match goes to JumpUtils and returns true. The view is held
 * weakly, and getActivity returns null once it is gone.
 */
package com.pribevan.web.weblistener;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.util.CommonUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.IWebView;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class UrlLoadListener<V extends IBaseView> extends BaseWebView.UrlLoadCallback {
    private final boolean openExternal;
    private final WeakReference<V> viewRef;

    private UrlLoadListener(WeakReference<V> viewRef, boolean openExternal) {
        this.viewRef = viewRef;
        this.openExternal = openExternal;
    }

    public static <V extends IBaseView> UrlLoadListener create(V view, boolean openExternal) {
        return new UrlLoadListener<V>(CommonUtils.weakRef(view), openExternal);
    }

    @Override
    public boolean handleUrl(WebView webView, WebResourceRequest request, String url) {
        // URLs ending in these two page names return false before either mode is checked.
        if (url != null && (url.endsWith("czwb_hd.html") || url.endsWith("lsrb_hd.html"))) {
            return false;
        }
        if (openExternal) {
            // A null or empty URL returns false in external mode.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri.normalizeScheme());
            PackageManager pManager = webView.getContext().getPackageManager();
            List<ResolveInfo> apps = pManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // No activity can handle the URL, so it is left to the web view.
            if (CommonUtils.isEmpty(apps)) {
                // 没有应用可以打开
                return false;
            }
            // Starts with the first match but prefers an activity from this app's own package, if
            // one is listed.
            ActivityInfo activityInfo = apps.get(0).activityInfo;
            for (int k = 0; k < apps.size(); k++) {
                if (apps.get(k).activityInfo.packageName.equals(webView.getContext().getPackageName())) {
                    activityInfo = apps.get(k).activityInfo;
                    break;
                }
            }
            // An empty branch falls through to return !openExternal, which is false here.
            if (activityInfo.name.equals(BaseWebActivity.class.getName()) || activityInfo.name.equals(NewsDetailWebActivity.class.getName())) {
                // 站内网页页面，不拦截
            } else {
                //交给外链处理
                JumpUtils.activityJump(webView.getContext(), url);
                return true;
            }
        } else {
            // In this mode a null URL is also passed on, and the method then returns true.
            JumpUtils.activityJump(webView.getContext(), url);
        }

        // Reached only by the in-app branch (false) or the non-external branch (true).
        return !openExternal;
    }

    @Override
    public Activity getActivity(BaseWebView webView, int visibility) {
        IBaseView iBaseView = viewRef.get();
        Activity activity = null;
        // activity stays null when the view has been collected or its context is not an Activity.
        if (iBaseView != null && iBaseView.getMyContext() instanceof Activity) {
            activity = (Activity) iBaseView.getMyContext();
        }
        if (iBaseView instanceof IWebView) {
            // The visibility requested by the web view is applied to the parent only for IWebView
            // hosts. The Activity is still returned for any other view.
            CommonUtils.setVisibility(((IWebView) iBaseView).getWebViewParentView(), visibility);
        }
        return activity;
    }
}
