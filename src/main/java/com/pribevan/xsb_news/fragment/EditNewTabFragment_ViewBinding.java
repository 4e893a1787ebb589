/*
 * Looks up the fragment's loading view, drag container and channel list and stores them in its
 * fields. unbind() sets them back to null and throws if it is called a second time.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_news.R;

/**
 * Wires EditNewTabFragment's views, and undoes it in unbind().
 */
public class EditNewTabFragment_ViewBinding implements Unbinder {
  private EditNewTabFragment target;

  @UiThread
  public EditNewTabFragment_ViewBinding(EditNewTabFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.v_viewDrag = Utils.findRequiredViewAsType(source, R.id.v_viewDrag, "field 'v_viewDrag'", ViewDragHelperView.class);
    target.rlv_tabs = Utils.findRequiredViewAsType(source, R.id.rlv_tabs, "field 'rlv_tabs'", RecyclerView.class);
  }

  /**
   * Subclass bindings that override this must call it so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditNewTabFragment target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_loading = null;
    target.v_viewDrag = null;
    target.rlv_tabs = null;
  }
}
