/*
 * Assigns the phone input, pin entry, title text and send-code button of ResetInputSmsActivity
 * from a root view; there is no title-bar field here. Clicks on the button go through a debouncing
 * listener to target.onViewClick. unbind nulls the four fields and removes that listener, and
 * fails on a second call.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;

public class ResetInputSmsActivity_ViewBinding implements Unbinder {
  private ResetInputSmsActivity target;

  /**
   * Kept so unbind can clear the click listener set in the constructor.
   */
  private View view_tv_send_sms;

  @UiThread
  public ResetInputSmsActivity_ViewBinding(ResetInputSmsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetInputSmsActivity_ViewBinding(final ResetInputSmsActivity target, View source) {
    this.target = target;

    View view;
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
    target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pinEntryView, "field 'pinEntryView'", PinEntryView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Looked up after the other fields; the order of lookups does not change the result.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClick'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
    view_tv_send_sms = view;
    // The listener captures the final target, so it stays wired to this activity until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetInputSmsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.et_phonenum = null;
    target.pinEntryView = null;
    target.tv_title = null;
    target.mTvSendSms = null;

    // Without this the button would keep calling into the activity after its fields were cleared.
    view_tv_send_sms.setOnClickListener(null);
    view_tv_send_sms = null;
  }
}
