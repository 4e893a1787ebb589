/*
 * Binds the activity's views by id and assigns them to its fields. Both radio buttons get
 * checked-change listeners that record the click for analytics and then call the activity's
 * onCheckedChanged. unbind nulls those fields and removes both listeners, and it may be called
 * only once.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

public class MineMessageActivity_ViewBinding implements Unbinder {
  private MineMessageActivity target;

  /**
   * The radio buttons are kept here so unbind can detach their listeners after the activity fields
   * are cleared.
   */
  private View replyRadioButton;
  private View noticeRadioButton;

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity target) {
    // Without an explicit source, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMessageActivity_ViewBinding(final MineMessageActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, so every field bound here
    // must exist in it.
    target.mRgBtn = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'mRgBtn'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_reply, "field 'mRbReply' and method 'onCheckedChanged'");
    target.mRbReply = Utils.castView(view, R.id.rb_reply, "field 'mRbReply'", RadioButton.class);
    replyRadioButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
       // The tracking call runs for both checking and unchecking, before the event is forwarded.
       SensorsDataAutoTrackHelper.trackViewOnClick(p0);
        // The CompoundButton is cast to RadioButton to match the activity method's parameter.
        target.onCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckedChanged", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_notice, "field 'mRbNotice' and method 'onCheckedChanged'");
    target.mRbNotice = Utils.castView(view, R.id.rb_notice, "field 'mRbNotice'", RadioButton.class);
    noticeRadioButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
       SensorsDataAutoTrackHelper.trackViewOnClick(p0);
        target.onCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckedChanged", 0, RadioButton.class), p1);
      }
    });
    target.mReplyView = Utils.findRequiredView(source, R.id.fl_reply, "field 'mReplyView'");
    target.mNoticeView = Utils.findRequiredView(source, R.id.fl_notice, "field 'mNoticeView'");
    target.mRvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRvReply'", XRecyclerView.class);
    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", XRecyclerView.class);
    target.mReplyLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading_reply, "field 'mReplyLoading'", LoadingView.class);
    target.mNoticeLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading_notice, "field 'mNoticeLoading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageActivity target = this.target;
    // A second unbind fails because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgBtn = null;
    target.mRbReply = null;
    target.mRbNotice = null;
    target.mReplyView = null;
    target.mNoticeView = null;
    target.mRvReply = null;
    target.mRvNotice = null;
    target.mReplyLoading = null;
    target.mNoticeLoading = null;

    ((CompoundButton) replyRadioButton).setOnCheckedChangeListener(null);
    replyRadioButton = null;
    ((CompoundButton) noticeRadioButton).setOnCheckedChangeListener(null);
    noticeRadioButton = null;
  }
}
