/*
 * Binds the channel page's views. The list container, web container and list are optional and may
 * be absent from a layout. The web view, loading view and progress bar are required. unbind()
 * clears all six fields and throws on a second call, and HomeNewsWebTabFragment_ViewBinding builds
 * on this binding.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/**
 * Wires NewsTabFragment's views, and undoes it in unbind().
 */
public class NewsTabFragment_ViewBinding implements Unbinder {
  private NewsTabFragment target;

  @UiThread
  public NewsTabFragment_ViewBinding(NewsTabFragment target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when its id is not in the layout, so code using
    // fl_recylerView, fl_web or xrv_news_tab must handle null.
    target.fl_recylerView = Utils.findOptionalViewAsType(source, R.id.fl_recylerView, "field 'fl_recylerView'", FrameLayout.class);
    target.fl_web = Utils.findOptionalViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
    // A required lookup throws if its id is missing or the view has another type.
    target.bwv_news_tab = Utils.findRequiredViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
    target.xrv_news_tab = Utils.findOptionalViewAsType(source, R.id.xrv_news_tab, "field 'xrv_news_tab'", XRecyclerView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
  }

  /**
   * Subclass bindings call this after clearing their own fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_recylerView = null;
    target.fl_web = null;
    target.bwv_news_tab = null;
    target.xrv_news_tab = null;
    target.lv_loading = null;
    target.pb_load = null;
  }
}
