/*
 * Assigns the title bar, pin entry, send-code button, phone input and title text of
 * BindPhoneNumberInputActivity from a root view. Debounced button clicks are forwarded to
 * target.onClick. Every lookup must succeed or the constructor throws. unbind nulls every field,
 * then unhooks the button's listener through the view stored in this binding.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;

public class BindPhoneNumberInputActivity_ViewBinding implements Unbinder {
  private BindPhoneNumberInputActivity target;

  /**
   * Kept by the binding itself because the matching field on target is nulled first in unbind.
   */
  private View view_tv_send_sms;

  @UiThread
  public BindPhoneNumberInputActivity_ViewBinding(BindPhoneNumberInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneNumberInputActivity_ViewBinding(final BindPhoneNumberInputActivity target, View source) {
    this.target = target;

    View view;
    target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
    target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pinEntryView, "field 'pinEntryView'", PinEntryView.class);
    // One lookup serves both the field and the click wiring.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onClick'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
    view_tv_send_sms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on unchanged.
        target.onClick(p0);
      }
    });
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumberInputActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an activity no longer
    // bound here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xsb_view_title = null;
    target.pinEntryView = null;
    target.mTvSendSms = null;
    target.et_phonenum = null;
    target.tv_title = null;

    // This can run after the target fields are cleared because it uses the binding's own stored
    // view.
    view_tv_send_sms.setOnClickListener(null);
    view_tv_send_sms = null;
  }
}
