/*
 * Attaches MineEditInfoActivity's info EditText to its mEtInfo field when constructed, and clears
 * that field on unbind. The one-argument constructor searches the window's decor view, so it must
 * run after the activity's content view is set.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

/**
 * Binds MineEditInfoActivity's text field.
 */
public class MineEditInfoActivity_ViewBinding implements Unbinder {
  private MineEditInfoActivity target;

  @UiThread
  public MineEditInfoActivity_ViewBinding(MineEditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditInfoActivity_ViewBinding(final MineEditInfoActivity target, View source) {
    this.target = target;

    target.mEtInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'mEtInfo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEditInfoActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInfo = null;

  }
}
