/*
 * Fills MineEditAvatarActivity.mRvAvatar from the rv_avatar view under a root view, which is the
 * decor view when only the activity is given, and clears the field again in unbind.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

/**
 * Binds MineEditAvatarActivity's avatar grid.
 */
public class MineEditAvatarActivity_ViewBinding implements Unbinder {
  private MineEditAvatarActivity target;

  @UiThread
  public MineEditAvatarActivity_ViewBinding(MineEditAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditAvatarActivity_ViewBinding(final MineEditAvatarActivity target, View source) {
    this.target = target;

    // Throws when rv_avatar is missing or is not a RecyclerView.
    target.mRvAvatar = Utils.findRequiredViewAsType(source, R.id.rv_avatar, "field 'mRvAvatar'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEditAvatarActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAvatar = null;

  }
}
