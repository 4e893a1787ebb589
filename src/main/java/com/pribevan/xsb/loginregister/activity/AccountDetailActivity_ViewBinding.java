/*
 * Fills AccountDetailActivity's RecyclerView and TitleView fields from views looked up by id, and
 * nulls them again in unbind. The one-argument constructor searches the activity's window decor
 * view, while the two-argument one takes any root. unbind works once; a second call throws.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import com.pribevan.mvp.widget.TitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout mismatch fails at bind time rather than later.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared before the fields, so a repeated unbind hits the
    // IllegalStateException check.
    AccountDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.xsb_view_title = null;
  }
}
