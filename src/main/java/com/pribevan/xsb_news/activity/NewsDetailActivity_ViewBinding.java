/*
 * Looks up the detail page's views in the window's decor view, or in a given root, and stores them
 * in the activity's fields. Taps on the comment box and the three bottom buttons are routed to the
 * activity's onClick. Every lookup is optional, so a layout lacking some of these ids leaves those
 * fields null and those views without a listener. unbind runs once, on the UI thread, and clears
 * both the fields and the listeners set here.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Kept so unbind can remove the click listener; null when the id is not in the layout.
   */
  private View view_rtv_bottom_comment;
  private View view_itl_comment;
  private View view_itl_bottom_zan;
  private View view_itl_collection;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    // Optional lookups give null instead of throwing when the id is missing.
    target.itl_comment = Utils.findOptionalViewAsType(source, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
    target.itl_bottom_zan = Utils.findOptionalViewAsType(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
    target.itl_collection = Utils.findOptionalViewAsType(source, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
    target.xrv_newsDetail = Utils.findOptionalViewAsType(source, R.id.xrv_newsDetail, "field 'xrv_newsDetail'", XRecyclerView.class);
    target.rtv_bottom_comment = Utils.findOptionalViewAsType(source, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
    target.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    // One listener instance serves all four views; target.onClick tells them apart by the view
    // passed in.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    view_rtv_bottom_comment = bindClick(source, R.id.rtv_bottom_comment, click);
    view_itl_comment = bindClick(source, R.id.itl_comment, click);
    view_itl_bottom_zan = bindClick(source, R.id.itl_bottom_zan, click);
    view_itl_collection = bindClick(source, R.id.itl_collection, click);
  }

  private static View bindClick(View source, int id, View.OnClickListener click) {
    View view = source.findViewById(id);
    if (view != null) view.setOnClickListener(click);
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itl_comment = null;
    target.itl_bottom_zan = null;
    target.itl_collection = null;
    target.xrv_newsDetail = null;
    target.rtv_bottom_comment = null;
    target.ll_bottom = null;
    target.lv_loading = null;

    // Null entries are skipped, matching the optional lookups in the constructor.
    for (View view : new View[]{view_rtv_bottom_comment, view_itl_comment, view_itl_bottom_zan, view_itl_collection}) {
      if (view != null) view.setOnClickListener(null);
    }
    view_rtv_bottom_comment = null;
    view_itl_comment = null;
    view_itl_bottom_zan = null;
    view_itl_collection = null;
  }
}
