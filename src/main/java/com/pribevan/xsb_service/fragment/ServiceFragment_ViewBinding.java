/*
 * Binds the views of the service layout to the fragment's fields and clears them again. The
 * constructor looks up each id in source and casts it to the field's type, throwing if a view is
 * missing or of the wrong type. unbind may be called only once, and it nulls every field the
 * constructor set.
 */
package com.pribevan.xsb_service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceTabLayout;

import mandy.com.refreshlib.coreview.RefreshLayout;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. Null marks the bindings as cleared.
   */
  private ServiceFragment target;

  @UiThread
  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
    target.appBarContainer = Utils.findRequiredViewAsType(source, R.id.app_bar_container, "field 'appBarContainer'", LinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", MyViewPager.class);
    target.tabsContainer = Utils.findRequiredViewAsType(source, R.id.tabs_container, "field 'tabsContainer'", LinearLayout.class);
    target.stl_service_tab = Utils.findRequiredViewAsType(source, R.id.stl_service_tab, "field 'stl_service_tab'", ServiceTabLayout.class);
    target.rv_service = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rv_service'", RecyclerView.class);
    // tab_divider is a plain View, so it is looked up without a cast type.
    target.tab_divider = Utils.findRequiredView(source, R.id.tab_divider, "field 'tab_divider'");
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", BannerIndicatorLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once the bindings are
    // cleared.
    target.refreshLayout = null;
    target.appBarContainer = null;
    target.appBar = null;
    target.bannerContainer = null;
    target.vpBanner = null;
    target.tabsContainer = null;
    target.stl_service_tab = null;
    target.rv_service = null;
    target.tab_divider = null;
    target.bannerIndicator = null;
    target.titleView = null;
  }
}
