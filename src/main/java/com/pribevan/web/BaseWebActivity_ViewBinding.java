/*
 * Binds BaseWebActivity's view fields by id from a root view and clears them on unbind. The
 * WebView lookup is optional and may leave the field null, while the loading view and the progress
 * bar are required.
 */
package com.pribevan.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
    this.target = target;

    target.bwv_news_tab = Utils.findOptionalViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    // unbind works only once; a second call throws because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bwv_news_tab = null;
    target.lv_loading = null;
    target.pb_load = null;
  }
}
