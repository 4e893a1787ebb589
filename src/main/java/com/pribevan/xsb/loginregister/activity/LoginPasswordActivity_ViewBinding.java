/*
 * Connects LoginPasswordActivity's annotated fields and click handler to the views in its layout,
 * and later disconnects them. The constructor looks up each required view by id, writes it into
 * the activity's field and attaches a debouncing listener that forwards clicks on six ids to the
 * activity's onClick. Each clicked view is also kept in a private field so that unbind can remove
 * its listener. unbind must run once, after the constructor.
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

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, where a null value marks the bindings as already
   * cleared.
   */
  private LoginPasswordActivity target;

  private View ivWechatView;

  private View ivQqView;

  private View ivWeiboView;

  private View tvSmsLoginView;

  private View tvForgetPwdView;

  private View btnLoginView;

  @UiThread
  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is absent, and the typed variants also check the
    // view's class. The quoted strings name the field or method for that error message.
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EasyEditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", PhoneEditText.class);
    // btn_login is both a field and a click target, so it is looked up once, cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards to the same onClick, which picks its branch from the clicked
        // view's id.
        target.onClick(clickedView);
      }
    });
    target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_weibo = Utils.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
    target.rl_third_tip = Utils.findRequiredViewAsType(source, R.id.rl_third_tip, "field 'rl_third_tip'", RelativeLayout.class);
    target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
    // The three platform icons, the SMS link and the reset link are click targets only; the
    // activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    ivQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onClick'");
    ivWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "method 'onClick'");
    tvSmsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPasswordActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so even if a later step throws, the binding is still marked as
    // cleared.
    this.target = null;

    target.et_pwd = null;
    target.et_name = null;
    target.btn_login = null;
    target.ll_wechat = null;
    target.ll_qq = null;
    target.ll_weibo = null;
    target.rl_third_tip = null;
    target.xsb_view_title = null;

    // Removing the listeners drops their references to the activity, which each listener holds
    // through target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
    ivWeiboView.setOnClickListener(null);
    ivWeiboView = null;
    tvSmsLoginView.setOnClickListener(null);
    tvSmsLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
  }
}
