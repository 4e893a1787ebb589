/*
 * Base activity that turns network failures into either a full-screen loading/error overlay or a
 * toast. initView can register a subclass-supplied receiver callback with the LoginManager
 * singleton and bind it to this activity's lifecycle. If a subclass enables it, initView then
 * builds a hidden LoadingView and adds it either to the second child of a MySlidingPaneLayout or
 * to the single root layout. Subclasses steer this through the hooks enableLoadingView,
 * loadingViewMargin, reload and createCallBack, which all default to off or null. generalNetError
 * classifies an error code, by code alone or after checking device connectivity, and routes it to
 * the page or toast methods; the page methods do nothing while loadingView is null.
 */
package com.pribevan.xsb.loginregister.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.CallSuper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.share.NetworkUtils;
import com.pribevan.share.ToastHelper;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.view.NetErrorView;
import com.pribevan.xsb.loginregister.utils.LocalBroadcastHelper;
import com.pribevan.xsb.loginregister.utils.LoginManager;
import com.pribevan.xsb_core_net.XSBNetErrorCode;

/**
 * 网络请求默认处理
 */

public abstract class GeneralNetProcessorActivity<Presenter extends IBasePresenter> extends BaseActivity<Presenter> implements NetErrorView {
    /**
     * Null unless enableLoadingView returned true and the content layout matched one of the two
     * supported shapes; every method here that uses it checks for null first.
     */
    private LoadingView loadingView;

    /**
     * Subclasses that override initView must call super, or the callback registration and the
     * loading overlay are skipped.
     */
    @CallSuper
    @Override
    public void initView(Presenter presenter) {
        LocalBroadcastHelper.ReceiverCallback callback = createCallBack();
        if (callback != null) {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.setCallback(callback);
            // Observing the lifecycle lets LoginManager react to this activity's lifecycle events
            // after it has been handed the callback.
            getLifecycle().addObserver(loginManager);
        }

        if (!enableLoadingView()) {
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        // Proceeds only when the content frame holds exactly one child, the inflated layout root;
        // any other count leaves loadingView null.
        if (content.getChildCount() != 1) return;
        View v = content.getChildAt(0);
        if (v instanceof MySlidingPaneLayout) {
            MySlidingPaneLayout pane = (MySlidingPaneLayout)v;
            // The overlay belongs to the pane's second child (index 1), so a pane with any other
            // number of children is logged and skipped.
            if (pane.getChildCount() != 2) {
                Log.e("mandy", "slidingPaneLayout supports 2 children");
                return;
            }
            //侧滑页添加loading
            initLoadingView();
            View second = pane.getChildAt(1);
            if (!(second instanceof ViewGroup)) return;
            ViewGroup vg = (ViewGroup)second;
            vg.addView(loadingView);
        } else if (v instanceof ViewGroup) {
            //普通一级页
            initLoadingView();
            // Plain single-root layout: the overlay is added as the root's last child.
            ViewGroup vg = (ViewGroup)v;
            vg.addView(loadingView);
        }
    }

    private void initLoadingView() {
        loadingView = new LoadingView(this, null);
        loadingView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // Starts GONE, so it appears only after startLoading or one of the error-page methods
        // makes it visible.
        loadingView.setVisibility(View.GONE);

        ViewGroup.MarginLayoutParams loadingParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The default top margin is the status bar height, so the overlay starts below the status
        // bar.
        loadingParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        loadingView.setLayoutParams(loadingParams);
        // Posting defers custom margins until the view's message queue runs, so a subclass can
        // compute them from its own views; a null Rect keeps the status-bar margin, while a
        // non-null one replaces all four margins, including top.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                Rect bound = loadingViewMargin();
                if (bound != null) {
                    ViewGroup.MarginLayoutParams loadingParams = (ViewGroup.MarginLayoutParams)loadingView.getLayoutParams();
                    loadingParams.leftMargin = bound.left;
                    loadingParams.topMargin = bound.top;
                    loadingParams.rightMargin = bound.right;
                    loadingParams.bottomMargin = bound.bottom;
                    loadingView.setLayoutParams(loadingParams);
                }
            }
        });


        // The retry action inside LoadingView is forwarded to the subclass's reload(), and its
        // result is passed back to LoadingView.
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public boolean reLoad(View v) {
                return GeneralNetProcessorActivity.this.reload();
            }
        });
    }


    /**
     * 是否加载loading 页
     */
    protected boolean enableLoadingView() {
        // Override to return true; without it no overlay is created and the page methods do
        // nothing.
        return false;
    }

    /**
     * loading 页坐标
     *
     * @return null 则不修改
     */
    protected Rect loadingViewMargin() {
        return null;
    }

    /**
     * 重新加载--重试
     */

    protected boolean reload() {
        // Default false; subclasses that show error pages override this to re-run their request.
        return false;
    }

    /**
     * 空白页面使用
     */
    protected void startLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading();
        }
    }

    protected void stopLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.stopLoading();
        }
    }


    /**
     * 没有网络页面
     */
    @Override
    public void showNoNetPage() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.stopLoadingError(R.mipmap.defaultpage_network, getString(R.string.xsb_core_net_noNet), true);
        }
    }

    /**
     * 其他网络错误页面
     */
    @Override
    public void showOtherNetErrorPage() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.stopLoadingError(R.mipmap.defaultpage_load, getString(R.string.xsb_core_api_result_error), true);
        }
    }

    /**
     * 没有网络
     */
    @Override
    public void showNoNetToast() {
        ToastHelper.showToast(this, "网络连不上，请检查网络设置");
    }

    /**
     * 其他网络异常
     */
    @Override
    public void showOtherNetErrorToast() {
        ToastHelper.showToast(this, "网络突然不通畅了，再试一下吧");
    }

    /**
     * 网络错误默认处理
     *
     * @param error_code     错误码
     * @param msg            服务端返回错误信息
     * @param showPage       显示空白页面
     * @param checkNet       检查本地网络是否正常；若网络连接正常，服务端返回超时、socket错误也算网络异常，若网络连接失败，统一为无网络
     * @param showErrorToast 非网络错误时提示服务端错误信息
     */
    public final boolean generalNetError(int error_code, String msg, boolean showPage, boolean checkNet, boolean showErrorToast) {
        // Any progress dialog is dismissed before the error is classified, whichever branch runs.
        disMissProgress();
        // Without checkNet the code alone decides: NET_noNet means no network, any code accepted
        // by otherGeneralNetError is a generic network failure, and everything else is a
        // server-side error.
        if (!checkNet) {
            if (error_code == XSBNetErrorCode.NET_noNet) {
                if (showPage) {
                    showNoNetPage();
                } else {
                    showNoNetToast();
                }
            } else if (otherGeneralNetError(error_code)) {
                if (showPage) {
                    showOtherNetErrorPage();
                } else {
                    showOtherNetErrorToast();
                }
            } else {
                // Server-side error: stop the spinner without an error page and optionally toast
                // the server's message. The return value tells the caller whether the user saw
                // anything.
                if (loadingView != null) {
                    loadingView.stopLoading();
                }
                if (showErrorToast) {
                    ToastHelper.showToast(this, msg);
                }
                return showErrorToast;
            }
        } else {
            // With checkNet, device connectivity decides first: when offline, the no-network
            // feedback is shown whatever the code is.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                if (showPage) {
                    showNoNetPage();
                } else {
                    showNoNetToast();
                }
                return true;
            }
            // Online, only codes 408 and -1 count as network failures; every other code falls
            // through to server-error handling.
            if (error_code == 408 || error_code == -1) {
                if (showPage) {
                    showOtherNetErrorPage();
                } else {
                    showOtherNetErrorToast();
                }
            } else {
                if (loadingView != null) {
                    loadingView.stopLoading();
                }
                if (showErrorToast) {
                    ToastHelper.showToast(this, msg);
                }
                return showErrorToast;
            }
        }
        // Reached after every network-type branch, where the user always got a page or toast.
        // Example: checkNet false, code NET_timeOut, showPage false gives showOtherNetErrorToast
        // and returns true.
        return true;
    }

    /**
     * 常见网络异常错误码
     */
    private boolean otherGeneralNetError(int error_code) {
        // NET_noNet is absent here because generalNetError tests it before calling this.
        return (error_code == XSBNetErrorCode.NET_connection || error_code == XSBNetErrorCode.NET_socket
                || error_code == XSBNetErrorCode.NET_Unknown || error_code == XSBNetErrorCode.NET_timeOut
                || error_code == XSBNetErrorCode.NET_intercept || error_code == XSBNetErrorCode.NET_errorCode
                || error_code == XSBNetErrorCode.NET_api_result_error);
    }

    /**
     * 返回非空时注册到 LoginManager
     */
    protected LocalBroadcastHelper.ReceiverCallback createCallBack() {
        // Returning null skips LoginManager registration in initView.
        return null;
    }

}
