/*
 * Binds NewsReplyNewsDetailActivity's annotated fields. It finds each required view under a source
 * root, casts it to the field's type and assigns it. It also routes clicks on rtv_submit to
 * target.onClick. unbind() nulls every bound field, removes the click listener and forbids a
 * second unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

public class NewsReplyNewsDetailActivity_ViewBinding implements Unbinder {
  private NewsReplyNewsDetailActivity target;

  private View submitView;

  @UiThread
  public NewsReplyNewsDetailActivity_ViewBinding(NewsReplyNewsDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsReplyNewsDetailActivity_ViewBinding(final NewsReplyNewsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.vdv_drag = Utils.findRequiredViewAsType(source, R.id.vdv_drag, "field 'vdv_drag'", FrameLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.rtv_title = Utils.findRequiredViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // Found and cast in two steps because the same view also gets the click listener and is kept
    // in submitView.
    view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'rtv_submit' and method 'onClick'");
    target.rtv_submit = Utils.castView(view, R.id.rtv_submit, "field 'rtv_submit'", RoundTextView.class);
    // Kept so unbind can detach the listener after the target reference is cleared.
    submitView = view;
    // ButterKnife's debouncing listener ignores clicks arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rtv_textCount = Utils.findRequiredViewAsType(source, R.id.rtv_textCount, "field 'rtv_textCount'", RoundTextView.class);
    target.rtv_hasInput_textCount = Utils.findRequiredViewAsType(source, R.id.rtv_hasInput_textCount, "field 'rtv_hasInput_textCount'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsReplyNewsDetailActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vdv_drag = null;
    target.tv_tag = null;
    target.rtv_title = null;
    target.et_content = null;
    target.rtv_submit = null;
    target.rtv_textCount = null;
    target.rtv_hasInput_textCount = null;

    // Detaching the listener stops the view from holding the target through the anonymous class.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
