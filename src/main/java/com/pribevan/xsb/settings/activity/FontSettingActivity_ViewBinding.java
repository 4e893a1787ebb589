/*
 * Binds FontSettingActivity's mFontSizeChoiceView to the view with id font_size_choice_view, and
 * clears that field again on unbind.
 */
package com.pribevan.xsb.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb.choiceview.SingleChoiceView;
import com.pribevan.xsb.settings.R;

public class FontSettingActivity_ViewBinding implements Unbinder {
  private FontSettingActivity target;

  @UiThread
  public FontSettingActivity_ViewBinding(FontSettingActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontSettingActivity_ViewBinding(FontSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // the message.
    target.mFontSizeChoiceView = Utils.findRequiredViewAsType(source, R.id.font_size_choice_view, "field 'mFontSizeChoiceView'", SingleChoiceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSettingActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFontSizeChoiceView = null;
  }
}
