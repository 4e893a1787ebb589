/*
 * Assigns BindPhoneNumberActivity's title, current phone, tip, phone input and send-code button
 * from a root view. The button's clicks go to target.onClick through a debouncing listener. The
 * button view is also kept in view_tv_send_sms so unbind can remove that listener. unbind throws
 * if called twice.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;

public class BindPhoneNumberActivity_ViewBinding implements Unbinder {
  private BindPhoneNumberActivity target;

  /**
   * Same view as target.mTvSendSms, held separately so unbind can still reach it after the
   * target's fields are nulled.
   */
  private View view_tv_send_sms;

  @UiThread
  public BindPhoneNumberActivity_ViewBinding(BindPhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneNumberActivity_ViewBinding(final BindPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.current_phone = Utils.findRequiredViewAsType(source, R.id.current_phone, "field 'current_phone'", TextView.class);
    // The button is looked up once as a plain View and then cast, so one instance receives both
    // the field and the click listener. The description string names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onClick'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
    view_tv_send_sms = view;
    // DebouncingOnClickListener drops further debounced clicks until its re-enable post runs on
    // the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.current_phone = null;
    target.mTvSendSms = null;
    target.tips = null;
    target.et_phonenum = null;

    // Removing the listener drops its reference to the activity, so the button no longer reaches
    // the old target after unbind.
    view_tv_send_sms.setOnClickListener(null);
    view_tv_send_sms = null;
  }
}
