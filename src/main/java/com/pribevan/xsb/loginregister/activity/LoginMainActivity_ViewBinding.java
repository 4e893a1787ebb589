/*
 * Butterknife binder for LoginMainActivity. The constructor finds each required view by id, casts
 * it into the activity's fields, and gives five views debounced click listeners that all forward
 * to onClick. unbind reverses this: it nulls the fields and detaches the listeners. It may be
 * called only once, because a second call throws.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

public class LoginMainActivity_ViewBinding implements Unbinder {
  private LoginMainActivity target;

  private View sendSmsView;
  private View passwordLoginView;
  private View wechatView;
  private View qqView;
  private View weiboView;

  @UiThread
  public LoginMainActivity_ViewBinding(LoginMainActivity target) {
    // When only the activity is given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMainActivity_ViewBinding(final LoginMainActivity target, View source) {
    this.target = target;

    View view;
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
    target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_weibo = Utils.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
    target.rl_third_tip = Utils.findRequiredViewAsType(source, R.id.rl_third_tip, "field 'rl_third_tip'", RelativeLayout.class);
    // tv_send_sms serves as both a field and a click target, so one lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onClick'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
    sendSmsView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted;
    // onClick then also applies RapidRepeatGuard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'mTvPasswordLogin' and method 'onClick'");
    target.mTvPasswordLogin = Utils.castView(view, R.id.tv_password_login, "field 'mTvPasswordLogin'", TextView.class);
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three image views are bound only for clicks and get no field; the activity shows or
    // hides their ll_* parent rows instead.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onClick'");
    weiboView = view;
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
    LoginMainActivity target = this.target;
    // target being null means unbind has already run, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phonenum = null;
    target.ll_wechat = null;
    target.ll_qq = null;
    target.ll_weibo = null;
    target.rl_third_tip = null;
    target.mTvSendSms = null;
    target.mTvPasswordLogin = null;

    // Listeners are removed because each one holds target, so the views would otherwise keep a
    // reference to the activity.
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
  }
}
