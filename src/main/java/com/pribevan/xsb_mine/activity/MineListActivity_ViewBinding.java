/*
 * Looks up MineListActivity's loading view and XRecyclerView in the given root and stores them in
 * the activity's fields; unbind nulls them and may be called only once. Both lookups are required,
 * so a subclass layout lacking lv_loading or rv_list fails when bound, with the quoted field name
 * in the error.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

/**
 * Binds the loading view and list of MineListActivity; serves every list screen built on it.
 */
public class MineListActivity_ViewBinding implements Unbinder {
  private MineListActivity target;

  @UiThread
  public MineListActivity_ViewBinding(MineListActivity target) {
    // The decor view covers the whole window, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineListActivity_ViewBinding(final MineListActivity target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", LoadingView.class);
    target.mXrvData = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mXrvData'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mXrvData = null;

  }
}
