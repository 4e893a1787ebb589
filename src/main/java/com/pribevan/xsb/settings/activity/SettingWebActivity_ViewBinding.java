package com.pribevan.xsb.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import com.pribevan.view.webview.BaseWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb.settings.R;

public class SettingWebActivity_ViewBinding implements Unbinder {
  private SettingWebActivity target;

  @UiThread
  public SettingWebActivity_ViewBinding(SettingWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingWebActivity_ViewBinding(final SettingWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BaseWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
