/*
 * Binds the comment page's loading view, list and comment button into the activity, and sends the
 * button's taps to the activity's onClick. All lookups are required, so a layout missing any of
 * these ids fails here with an exception instead of leaving a null field.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsDetailCommentActivity_ViewBinding implements Unbinder {
  private NewsDetailCommentActivity target;

  private View view_rtv_comment;

  @UiThread
  public NewsDetailCommentActivity_ViewBinding(NewsDetailCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailCommentActivity_ViewBinding(final NewsDetailCommentActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view has another type.
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", XRecyclerView.class);
    view_rtv_comment = Utils.findRequiredView(source, R.id.rtv_comment, "method 'onClick'");
    view_rtv_comment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_loading = null;
    target.xrv_data = null;

    // Never null here, because the required lookup in the constructor either found the view or
    // threw.
    view_rtv_comment.setOnClickListener(null);
    view_rtv_comment = null;
  }
}
