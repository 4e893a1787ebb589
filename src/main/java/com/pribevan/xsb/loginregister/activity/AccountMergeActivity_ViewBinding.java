/*
 * Assigns the five views AccountMergeActivity uses from a root view: the title bar, a left
 * TextView, a right RoundTextView and the two account containers. unbind releases them again. No
 * click listeners are attached here, so unbind has only fields to clear.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.RoundTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;

public class AccountMergeActivity_ViewBinding implements Unbinder {
  private AccountMergeActivity target;

  @UiThread
  public AccountMergeActivity_ViewBinding(AccountMergeActivity target) {
    // The decor view holds the whole window, so every id in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountMergeActivity_ViewBinding(final AccountMergeActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", TextView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", RoundTextView.class);
    // Both containers are bound only as ViewGroup, so any layout type carrying these ids satisfies
    // the check.
    target.current_acount = Utils.findRequiredViewAsType(source, R.id.current_acount, "field 'current_acount'", ViewGroup.class);
    target.other_account = Utils.findRequiredViewAsType(source, R.id.other_account, "field 'other_account'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be nulled after this.target is cleared. The null check makes a
    // second unbind fail loudly instead of doing nothing.
    AccountMergeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.btn_left = null;
    target.btn_right = null;
    target.current_acount = null;
    target.other_account = null;
  }
}
