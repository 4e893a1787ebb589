package com.pribevan.xsb.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import com.pribevan.xsb.settingview.SettingView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb.settings.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.mLogoutBtn = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'mLogoutBtn'", TextView.class);
    target.mSettingView1 = Utils.findRequiredViewAsType(source, R.id.setting_view1, "field 'mSettingView1'", SettingView.class);
    target.mSettingView2 = Utils.findRequiredViewAsType(source, R.id.setting_view2, "field 'mSettingView2'", SettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoutBtn = null;
    target.mSettingView1 = null;
    target.mSettingView2 = null;
  }
}
