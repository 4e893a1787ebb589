package com.pribevan.xsb.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.share.ToastHelper;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.presenter.SettingsWebPresenter;
import com.pribevan.xsb.settings.response.AgreementResponse;
import com.pribevan.xsb.settings.response.CopyRightResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * Decsription: 用户协议和版权声明
 */

public class SettingWebActivity extends BaseActivity<SettingsWebPresenter> {
    public static final String LOAD_TYPE = "load_type";
    public static final int LOAD_AGREEMENT = 0; //用户协议
    public static final int LOAD_COPYRIGHT = 1; //版权声明
    @BindView(R2.id.web_view)
    BaseWebView mWebView;
    @BindView(R2.id.progressBar)
    ProgressBar mProgressBar;
    public int loadType; //加载类型


    @Override
    public void initView(final SettingsWebPresenter presenter) {

        loadType = getIntent().getIntExtra(LOAD_TYPE, LOAD_AGREEMENT);
        mWebView.setOnWebViewLoadListener(new BaseWebView.OnWebViewLoadListener() {
            @Override
            public void onReceivedError(BaseWebView webView, int errorCode) {

            }

            @Override
            public void onProgressChanged(BaseWebView webView, int step) {
                // At 100 the bar is hidden. Any lower value shows it again if it was hidden and
                // updates it: for example, a reload reporting 30 makes the hidden bar visible at
                // 30.
                if(step == 100){
                    mProgressBar.setVisibility(View.GONE);
                }else{
                    if(mProgressBar.getVisibility() == View.GONE){
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(step);
                }
            }

            @Override
            public void onReceivedTitle(BaseWebView baseWebView, String s) {

            }

            @Override
            public void onPageFinished(BaseWebView baseWebView, String webViewUrl) {

            }
        });
        if (loadType == LOAD_AGREEMENT) {

            // The title text is set here because the layout helper passes no title resource for
            // this screen.
            titleView.setTitle("用户协议");

            // new Handler() binds to the looper of the thread running initView, so the request
            // runs on that thread 400 ms later. The presenter is checked for null inside the
            // delayed task, at the moment it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        presenter.agreement();
                    }
                }
            }, 400);
        } else {
            titleView.setTitle("版权声明");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        presenter.copyright();
                    }
                }
            }, 400);

        }
    }

    /**
     * Builds an explicit intent for this activity carrying the type extra, which should be
     * LOAD_AGREEMENT or LOAD_COPYRIGHT.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, SettingWebActivity.class);
        intent.putExtra(LOAD_TYPE, type);
        context.startActivity(intent);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onAgreementSuccess(AgreementResponse data) {
        disMissProgress();
        // The HTML string from the response is loaded directly. With a null base URL the page's
        // base is about:blank, so relative links in it have nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, data.user_agreement, "text/html", "UTF-8", null);
    }

    /**
     * The failure handlers leave the web view empty and only report the server's message.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onAgreementFail(String errorMessage, int errorCode) {
        disMissProgress();
        ToastHelper.showCornerToast(this, errorMessage);
    }

    @MvpNetResult(netRequestCode = 2)
    public void onCopyRightSuccess(CopyRightResponse data) {
        disMissProgress();
        mWebView.loadDataWithBaseURL(null, data.copyright_notice, "text/html", "UTF-8", null);

    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void onCopyRightFail(String errorMessage, int errorCode) {
        disMissProgress();
        ToastHelper.showCornerToast(this, errorMessage);
    }
}
