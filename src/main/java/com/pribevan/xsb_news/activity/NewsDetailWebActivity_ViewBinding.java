/*
 * Binds NewsDetailWebActivity's bottom bar into its fields, on top of the views the base web
 * binding wires, and sends clicks on the four bottom items to the activity's onClick through one
 * shared listener. unbind() works in the opposite order. It clears these fields, detaches the
 * listeners, then lets the base binding clear its own views. A binding can be unbound only once,
 * and a second call throws.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.web.BaseWebActivity_ViewBinding;
import com.pribevan.xsb_news.R;

public class NewsDetailWebActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  private NewsDetailWebActivity target;

  private View[] clickViews;

  @UiThread
  public NewsDetailWebActivity_ViewBinding(NewsDetailWebActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailWebActivity_ViewBinding(final NewsDetailWebActivity target, View source) {
    // The base binding runs first, so its fields are already set when these lookups run.
    super(target, source);

    this.target = target;

    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'll_bottom'", LinearLayout.class);
    target.itl_bottom_zan = Utils.findRequiredViewAsType(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan' and method 'onClick'", ImgTextLayout.class);
    target.itl_collection = Utils.findRequiredViewAsType(source, R.id.itl_collection, "field 'itl_collection' and method 'onClick'", ImgTextLayout.class);
    target.itl_comment = Utils.findRequiredViewAsType(source, R.id.itl_comment, "field 'itl_comment' and method 'onClick'", ImgTextLayout.class);
    target.rtv_bottom_comment = Utils.findRequiredViewAsType(source, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment' and method 'onClick'", RoundTextView.class);
    // Kept so unbind() can detach the same views' listeners without looking them up again.
    clickViews = new View[]{target.itl_collection, target.itl_bottom_zan, target.itl_comment, target.rtv_bottom_comment};
    // One listener serves all four views, and DebouncingOnClickListener ignores repeat clicks that
    // come in quick succession.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    for (View view : clickViews) view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    NewsDetailWebActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom = null;
    target.itl_bottom_zan = null;
    target.itl_collection = null;
    target.itl_comment = null;
    target.rtv_bottom_comment = null;

    // Listeners are removed before clickViews is dropped, so the views stop referring to the
    // activity through the anonymous listener.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;

    super.unbind();
  }
}
