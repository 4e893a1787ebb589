/*
 * Binds the two @BindView fields this activity adds on top of its parent's bindings, and clears
 * them on unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsDetailVideoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  private NewsDetailVideoActivity target;

  @UiThread
  public NewsDetailVideoActivity_ViewBinding(NewsDetailVideoActivity target) {
    // Binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailVideoActivity_ViewBinding(NewsDetailVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rtv_video_title = Utils.findRequiredViewAsType(source, R.id.rtv_video_title, "field 'rtv_video_title'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailVideoActivity target = this.target;
    // A second unbind throws; this class clears its own fields before the parent clears its
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtv_video_title = null;
    target.ll_parent = null;

    super.unbind();
  }
}
