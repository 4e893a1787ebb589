/*
 * Runs the NewsTabFragment binding first, then looks up the web view and the progress bar again
 * and assigns them through the HomeNewsWebTabFragment type. unbind() clears these two fields and
 * then lets the parent clear its own.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

/**
 * Wires HomeNewsWebTabFragment's own web view and progress bar on top of NewsTabFragment's views.
 */
public class HomeNewsWebTabFragment_ViewBinding extends NewsTabFragment_ViewBinding {
  private HomeNewsWebTabFragment target;

  @UiThread
  public HomeNewsWebTabFragment_ViewBinding(HomeNewsWebTabFragment target, View source) {
    super(target, source);

    this.target = target;

    // The parent binding also requires both ids, so a layout missing either one fails there first.
    target.bwv_news_tab = Utils.findRequiredViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
    target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeNewsWebTabFragment target = this.target;
    // A second unbind() throws here before the parent is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bwv_news_tab = null;
    target.pb_load = null;

    super.unbind();
  }
}
