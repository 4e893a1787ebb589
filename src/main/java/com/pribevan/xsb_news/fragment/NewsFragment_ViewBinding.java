/*
 * Binds the NewsFragment's views into its fields and routes clicks on six views to target.onClick,
 * then undoes all of it in unbind. The constructor runs on the UI thread with the inflated root as
 * source. unbind clears the fields and listeners and may run only once. Required views make
 * binding throw when absent, while optional ones leave their field null.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as released.
   */
  private NewsFragment target;

  /**
   * Views that got click listeners are kept so unbind can remove those listeners. Each stays null
   * when its view was absent, except flInputCodeView, whose view is required.
   */
  private View flInputCodeView;

  private View rtvSearchView;

  private View imbEditTabView;

  private View titleLeftView;

  private View titleRightView;

  private View civCloseView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from source. Optional ones, such as ll_tabs and
    // the title and logo views below, leave the field null.
    target.rtv_inputCode = Utils.findRequiredViewAsType(source, R.id.rtv_inputCode, "field 'rtv_inputCode'", RoundTextView.class);
    target.ll_tabs = Utils.findOptionalViewAsType(source, R.id.ll_tabs, "field 'll_tabs'", FrameLayout.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.mvp_news = Utils.findRequiredViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
    target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
    // rtv_search is optional: the field is cast from a possibly null view, and a listener is
    // attached only when the view exists.
    view = source.findViewById(R.id.rtv_search);
    target.rtv_search = Utils.castView(view, R.id.rtv_search, "field 'rtv_search'", RoundTextView.class);
    if (view != null) {
      rtvSearchView = view;
      // Each DebouncingOnClickListener filters rapid repeat clicks and forwards the rest to
      // target.onClick. That one method receives all six views, so it must tell them apart from v.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // fl_inputCode is required, so view is non-null here and the listener is set without a check.
    view = Utils.findRequiredView(source, R.id.fl_inputCode, "field 'fl_inputCode'");
    target.fl_inputCode = Utils.castView(view, R.id.fl_inputCode, "field 'fl_inputCode'", LinearLayout.class);
    flInputCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_title = Utils.findOptionalViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_title_content = Utils.findOptionalViewAsType(source, R.id.ll_title_content, "field 'll_title_content'", FrameLayout.class);
    target.civ_logo = Utils.findOptionalViewAsType(source, R.id.civ_logo, "field 'civ_logo'", CircleImageView.class);
    target.rtv_logo = Utils.findOptionalViewAsType(source, R.id.rtv_logo, "field 'rtv_logo'", RoundTextView.class);
    target.ll_search = Utils.findOptionalViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view = source.findViewById(R.id.title_left);
    target.title_left = Utils.castView(view, R.id.title_left, "field 'title_left'", ImageView.class);
    if (view != null) {
      titleLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // imb_editTab, civ_close and title_right have no target field; only their click listeners are
    // wired.
    view = source.findViewById(R.id.imb_editTab);
    if (view != null) {
      imbEditTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.civ_close);
    if (view != null) {
      civCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.title_right);
    if (view != null) {
      titleRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws IllegalStateException. The local copy keeps the
    // fragment reachable while this.target is cleared first and its fields are nulled after.
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtv_inputCode = null;
    target.ll_tabs = null;
    target.lv_loading = null;
    target.mvp_news = null;
    target.vtl_vTab = null;
    target.rtv_search = null;
    target.fl_inputCode = null;
    target.ll_title = null;
    target.ll_title_content = null;
    target.civ_logo = null;
    target.rtv_logo = null;
    target.ll_search = null;
    target.title_left = null;

    if (rtvSearchView != null) {
      rtvSearchView.setOnClickListener(null);
      rtvSearchView = null;
    }
    // No null check is needed: the constructor could only finish with flInputCodeView set, because
    // a missing fl_inputCode throws there.
    flInputCodeView.setOnClickListener(null);
    flInputCodeView = null;
    if (titleLeftView != null) {
      titleLeftView.setOnClickListener(null);
      titleLeftView = null;
    }
    if (imbEditTabView != null) {
      imbEditTabView.setOnClickListener(null);
      imbEditTabView = null;
    }
    if (civCloseView != null) {
      civCloseView.setOnClickListener(null);
      civCloseView = null;
    }
    if (titleRightView != null) {
      titleRightView.setOnClickListener(null);
      titleRightView = null;
    }
  }
}
