/*
 * Looks up LocalChangeCityActivity's list view and loading view by id under a root view and stores
 * them in its fields; the one-argument constructor uses the window's decor view as the root.
 * unbind nulls both fields and may run only once, because a second call throws.
 */
package com.pribevan.xsb_local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class LocalChangeCityActivity_ViewBinding implements Unbinder {
  private LocalChangeCityActivity target;

  @UiThread
  public LocalChangeCityActivity_ViewBinding(LocalChangeCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalChangeCityActivity_ViewBinding(LocalChangeCityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain both views.
    target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", XRecyclerView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalChangeCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv_data = null;
    target.lv_loading = null;
  }
}
