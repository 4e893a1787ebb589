/*
 * Fills in the photo screen's view fields after the base detail bindings have been set up. Each
 * lookup is optional, so an id missing from the layout leaves its field null instead of failing.
 * The one-argument constructor searches the window's decor view. unbind clears each field, refuses
 * a second call with IllegalStateException, and then lets the base class clear its own bindings.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.widget.PicNestedScrollLayout;
import com.pribevan.xsb_news.R;

public class NewsDetailPhotoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  private NewsDetailPhotoActivity target;

  @UiThread
  public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity target, View source) {
    super(target, source);

    // Kept so that unbind can tell whether the bindings are still live.
    this.target = target;

    target.mvp_photo = Utils.findOptionalViewAsType(source, R.id.mvp_photo, "field 'mvp_photo'", MyViewPager.class);
    target.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.v_viewDrag = Utils.findOptionalViewAsType(source, R.id.v_viewDrag, "field 'v_viewDrag'", FrameLayout.class);
    target.wsd_bottom = Utils.findOptionalViewAsType(source, R.id.wsd_bottom, "field 'wsd_bottom'", PicNestedScrollLayout.class);
    target.rtv_title = Utils.findOptionalViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
    target.rtv_curPage = Utils.findOptionalViewAsType(source, R.id.rtv_curPage, "field 'rtv_curPage'", TextView.class);
    target.rtv_allPage = Utils.findOptionalViewAsType(source, R.id.rtv_allPage, "field 'rtv_allPage'", TextView.class);
    target.rtv_content = Utils.findOptionalViewAsType(source, R.id.rtv_content, "field 'rtv_content'", RoundTextView.class);
    target.tv_timeAndReadCount = Utils.findOptionalViewAsType(source, R.id.tv_timeAndReadCount, "field 'tv_timeAndReadCount'", TextView.class);
    target.tv_newsSources = Utils.findOptionalViewAsType(source, R.id.tv_newsSources, "field 'tv_newsSources'", TextView.class);
    target.tv_Author = Utils.findOptionalViewAsType(source, R.id.tv_Author, "field 'tv_Author'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailPhotoActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvp_photo = null;
    target.ll_bottom = null;
    target.v_viewDrag = null;
    target.wsd_bottom = null;
    target.rtv_title = null;
    target.rtv_curPage = null;
    target.rtv_allPage = null;
    target.rtv_content = null;
    target.tv_timeAndReadCount = null;
    target.tv_newsSources = null;
    target.tv_Author = null;

    super.unbind();
  }
}
