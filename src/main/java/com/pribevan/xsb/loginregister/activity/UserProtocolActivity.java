/*
 * Shows a loading dialog, starts the agreement request from LoginApi, and renders the returned
 * HTML in a WebView. The two MvpNetResult methods receive either the success response or the
 * failure.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.api.LoginApi;
import com.pribevan.xsb.loginregister.response.AgreementResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * 用户协议: the server's agreement text (account/agreement) shown from the register screen.
 */
public class UserProtocolActivity extends GeneralNetProcessorActivity<IBasePresenter> {
    WebView webView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserProtocolActivity.class));
    }

    @Override
    public void initView(IBasePresenter presenter) {
        super.initView(presenter);
        webView = findViewById(R.id.web_view);
        showProgressDialog("正在加载...");
        // The task's outcome arrives in the @MvpNetResult methods below; the success handler is
        // what dismisses the progress dialog.
        CreateTaskFactory.createTask(this, LoginApi.getInstance().getAgreement(), 0);
    }

    @MvpNetResult
    public void onAgreementSuccess(AgreementResponse response) {
        disMissProgress();
        // With a null base URL the HTML is loaded as a UTF-8 string with no base for relative
        // links.
        webView.loadDataWithBaseURL(null, response.user_agreement, "text/html", "UTF-8", null);
    }

    @MvpNetResult(isSuccess = false)
    public void onAgreementFail(String msg, int code) {
        // Failures go to the shared error handler with the same flags as the reset screen.
        generalNetError(code, msg, false, true, true);
    }
}
