/*
 * Connects NewsSearchActivity's view fields to views found in a source view and routes
 * cancel-button clicks to the activity's onClick. The constructor fills the fields. unbind empties
 * them and removes the click listener, and it may run only once.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsSearchActivity_ViewBinding implements Unbinder {
  private NewsSearchActivity target;

  private View cancelView;

  @UiThread
  public NewsSearchActivity_ViewBinding(NewsSearchActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsSearchActivity_ViewBinding(final NewsSearchActivity target, View source) {
    this.target = target;

    target.rev_search = Utils.findRequiredViewAsType(source, R.id.rev_search, "field 'rev_search'", RoundEditTextView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    View view;
    // One lookup serves both the field and the click handler; the view is kept in cancelView so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.fl_cancel, "field 'fl_cancel' and method 'onClick'");
    target.fl_cancel = Utils.castView(view, R.id.fl_cancel, "field 'fl_cancel'", FrameLayout.class);
    cancelView = view;
    // The debouncing listener filters rapid repeated clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.xrv_hotSearch = Utils.findRequiredViewAsType(source, R.id.xrv_hotSearch, "field 'xrv_hotSearch'", RecyclerView.class);
    target.xrv_keyWordSearch = Utils.findRequiredViewAsType(source, R.id.xrv_keyWordSearch, "field 'xrv_keyWordSearch'", XRecyclerView.class);
    target.xrv_result = Utils.findRequiredViewAsType(source, R.id.xrv_result, "field 'xrv_result'", XRecyclerView.class);
    target.trv_empty = Utils.findRequiredViewAsType(source, R.id.trv_empty, "field 'trv_empty'", TextView.class);
      target.view_status_bar = Utils.findRequiredView(source,R.id.view_status_bar,"field 'view_status_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsSearchActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rev_search = null;
    target.fl_content = null;
    target.fl_cancel = null;
    target.lv_loading = null;
    target.xrv_hotSearch = null;
    target.xrv_keyWordSearch = null;
    target.xrv_result = null;
    target.trv_empty = null;
      target.view_status_bar = null;

    // Removing the listener drops the handler's reference to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;

  }
}
