package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

/**
 * Binds MineAboutActivity's two rows to onClick.
 */
public class MineAboutActivity_ViewBinding implements Unbinder {
  private MineAboutActivity target;

  private View view_item_protocol;

  private View view_item_copyright;

  @UiThread
  public MineAboutActivity_ViewBinding(MineAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAboutActivity_ViewBinding(final MineAboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description given here names the method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.item_protocol, "method 'onClick'");
    view_item_protocol = view;
    // DebouncingOnClickListener ignores clicks that follow a handled click before the main
    // thread's next pass, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_copyright, "method 'onClick'");
    view_item_copyright = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the references are dropped, so the rows stop calling into the
    // activity.
    view_item_protocol.setOnClickListener(null);
    view_item_protocol = null;
    view_item_copyright.setOnClickListener(null);
    view_item_copyright = null;
  }
}
