/*
 * Shows the service home screen: a pull-to-refresh page with an optional rotating banner, a strip
 * of category tabs and a grid of service items, all filled from one presenter request. initView
 * wires the refresh layout, tabs and grid, then starts a refresh. onRefresh and reLoad both reach
 * presenter.getService through loadService. Once the refresh animation completes, the success
 * handler sends the response's top_list to the banner and its category_list to both the tabs and
 * the grid. The tab layout is bound to the RecyclerView, so selecting a tab scrolls the list.
 * Page-stay statistics run from onPageStart to onPageEnd around hide and show, sharing the start
 * and builder fields.
 */
package com.pribevan.xsb_service.fragment;

import android.support.annotation.CallSuper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.share.DensityUtil;
import com.pribevan.share.ToastHelper;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.R2;
import com.pribevan.xsb_service.adapter.BannerAdapter;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.adapter.ServiceTabAdapter;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;
import com.pribevan.xsb_service.bean.ServiceTab;
import com.pribevan.xsb_service.presenter.ServicePresenter;
import com.pribevan.xsb_service.response.ServiceResponse;
import com.pribevan.xsb_service.utils.StatisticsUtils;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceGridDecoration;
import com.pribevan.xsb_service.widget.ServiceTabLayout;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.Collections;
import java.util.List;

import mandy.com.refreshlib.coreview.RefreshLayout;
import mandy.com.refreshlib.listener.DataStuffer;
import mandy.com.refreshlib.listener.OnRefreshCompleteListener;

/**
 * desc  : 服务
 */
public class ServiceFragment extends BaseFragment<ServicePresenter> implements OnItemClickListener<ServiceBean>, LoadingView.LoadingListener {

    @BindView(R2.id.refresh)
    RefreshLayout refreshLayout;

    @BindView(R2.id.app_bar_container)
    LinearLayout appBarContainer;

    @BindView(R2.id.app_bar)
    AppBarLayout appBar;

    @BindView(R2.id.banner_container)
    LinearLayout bannerContainer;

    @BindView(R2.id.vp_banner)
    MyViewPager vpBanner;

    @BindView(R2.id.tabs_container)
    LinearLayout tabsContainer;

    @BindView(R2.id.stl_service_tab)
    ServiceTabLayout stl_service_tab;

    @BindView(R2.id.rv_service)
    RecyclerView rv_service;

    @BindView(R2.id.tab_divider)
    View tab_divider;

    @BindView(R2.id.banner_indicator)
    BannerIndicatorLayout bannerIndicator;

    @BindView(R2.id.xsb_view_title)
    TitleView titleView;

    private ServiceAdapter serviceListAdapter;
    private ServiceTabAdapter serviceTabAdapter;
    private GridLayoutManager gridLayoutManager;
    private ServiceGridDecoration gridDecoration;

    /**
     * Items per grid row. It is 3 until initView reads the service_item_count string resource. It
     * sets the grid's column count and the full-row span of title rows, and decides whether the
     * 3-column decoration or the 4-column tab divider is used.
     */
    private int spanCount = 3;


    /**
     * Time of the last onPageStart in milliseconds, passed to onPageEnd when the fragment is
     * hidden.
     */
    private long start;
    private StatisticsBuilder builder = StatisticsUtils.
            getBuilder("页面停留时长", "A0010", "PageStay", "服务页面");
    /**
     * Starts true, so the first onHiddenChanged(false) calls notifyFragmentFlash before clearing
     * it.
     */
    private boolean isHideView = true;

    @Override
    public void initView(View view, ServicePresenter servicePresenter) {
        refreshLayout.addDataStuffer(new DataStuffer() {
            @Override
            public void onRefresh() {
                loadService();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // This must run before initTabLayout and initServiceList, which both read spanCount. The
        // resource must hold a plain integer, or parseInt throws NumberFormatException.
        spanCount = Integer.parseInt(getResources().getString(R.string.service_item_count));//配置项 :配置一排显示几个服务项

        titleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_home_title_view_bg));
        titleView.getXsb_title_text().setTextColor(getResources().getColor(R.color.service_title_text_color));
        titleView.getView_line().setVisibility(View.GONE);


        initTabLayout();
        initServiceList();
        refreshLayout.autoRefresh();

        //统计
        onPageStart();
    }


    /**
     * 进入
     */
    private void onPageStart() {
        start = System.currentTimeMillis();
        StatisticsUtils.onPageStart(builder);
    }

    private void initBanner(List<BannerBean> bannerBeanList) {
        BannerAdapter bannerAdapter = new BannerAdapter(bannerBeanList, R.layout.item_banner);
        // Detaching the old adapter and resetting the indicator before setting the new adapter
        // lets a reload replace an earlier banner list.
        vpBanner.setAdapter(null);
        bannerIndicator.resetBannerView();
        vpBanner.setAdapter(bannerAdapter);
        // The starting position is the list size times 5000, e.g. 15000 for 3 banners. It is set
        // both as the stored position and as the current item, without animation.
        vpBanner.setCurrentPos(bannerBeanList.size() * 5000);
        vpBanner.setCurrentItem(bannerBeanList.size() * 5000, false);
    }

    private void initTabLayout() {
        //一排显示四个服务且配置了分割线时才显示tab_divider
        if (spanCount == 4) {
            if (getResources().getBoolean(R.bool.is_show_banner_divider)) {
                tab_divider.setVisibility(View.VISIBLE);
            } else {
                tab_divider.setVisibility(View.INVISIBLE);
            }
        } else {
            tab_divider.setVisibility(View.INVISIBLE);
        }

        serviceTabAdapter = new ServiceTabAdapter();
        stl_service_tab.setTabAdapter(serviceTabAdapter);

        stl_service_tab.setOnTabClickListener(new ViewPagerTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position, int realPos) {
                // Collapses the app bar, then selects by realPos, the index selectTab uses for
                // both the tab list and statistics.
                appBar.setExpanded(false);
                selectTab(realPos);
            }
        });
    }

    private void initServiceList() {
        serviceListAdapter = new ServiceAdapter();
        serviceListAdapter.setOnItemClickListener(this);

        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        rv_service.setLayoutManager(gridLayoutManager);

        // The decoration is created once and removed before the conditional add, so repeated calls
        // never stack two copies.
        if (gridDecoration == null) {
            gridDecoration = new ServiceGridDecoration(getContext());
        }
        rv_service.removeItemDecoration(gridDecoration);

        //一排显示三个服务时才添加分隔
        if (spanCount == 3) {
            rv_service.addItemDecoration(gridDecoration);
        }

        rv_service.setAdapter(serviceListAdapter);

        // Binds the tab layout to the list that selectTab later scrolls through
        // scrollRecyclerView.
        stl_service_tab.bindRecyclerView(rv_service);

        calculateSpanSize();
    }

    private void calculateSpanSize() {
        if (gridLayoutManager == null) return;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows fill a whole row and other items take one cell. With spanCount 3, a
                // title followed by three services lays out as two rows. The adapter is queried at
                // layout time, so this follows data set later.
                return serviceListAdapter.getItemViewType(position) == ServiceAdapter.TYPE_TITLE ? spanCount : 1;
            }
        });
    }

    private void loadService() {
        // Expands the app bar so the banner is visible again before each request.
        appBar.setExpanded(true);
        presenter.getService();
    }

    /**
     * Paired with loadServiceFail through netRequestCode 1. The views are filled only when
     * completeRefresh reports the refresh finished, in the order banner, tabs, services.
     */
    @MvpNetResult(netRequestCode = 1)
    @CallSuper
    public void loadServiceSuccess(final ServiceResponse response) {
        refreshLayout.completeRefresh(new OnRefreshCompleteListener() {
            @Override
            public void onComplete() {
                loadBannerData(response.top_list);
                loadTabData(response.category_list);
                loadServiceData(response.category_list);
            }
        });
    }

    /**
     * Failure result for the same request code. After the refresh completes it shows msg as a
     * toast, then calls disMissProgressError, which is empty here.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @CallSuper
    public void loadServiceFail(final String msg, final int code) {
        refreshLayout.completeRefresh(new OnRefreshCompleteListener() {
            @Override
            public void onComplete() {
                ToastHelper.showToast(getContext(), msg);
                disMissProgressError(msg, code);
            }
        });
    }

    private void loadBannerData(List<BannerBean> beanList) {
        // A null or empty top list hides the whole banner container. Otherwise the list is sorted
        // in place by BannerBean's natural order before display.
        if (beanList == null || beanList.isEmpty()) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            //排序
            Collections.sort(beanList);
            bannerContainer.setVisibility(View.VISIBLE);
            bannerContainer.setDividerDrawable(
                    getResources().getBoolean(R.bool.is_show_banner_divider) ?
                            getResources().getDrawable(R.drawable.line1) :
                            null);
            initBanner(beanList);
            vpBanner.startLoop();
            bannerIndicator.setAdapter(new BannerIndicatorLayout.IndicatorAdapter() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Recycled dots are reset to scale 1, because onPagerScrolled may have left
                    // them enlarged.
                    if (convertView != null) {
                        convertView.setScaleX(1.0f);
                        convertView.setScaleY(1.0f);
                        return convertView;
                    } else {
                        return LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_banner_dot, parent, false);
                    }
                }

                @Override
                public void onPagerScrolled(int position, View page,
                                            float positionOffset, int nextPos,
                                            View nextPage, float nextPosOffset) {
                    // Every dot except the current page and the next page goes back to scale 1.
                    int childCount = bannerIndicator.getChildCount();
                    if (childCount > 0) {
                        for (int i = 0; i < childCount; i++) {
                            View childAt = bannerIndicator.getChildAt(i);
                            if (childAt != null && childAt != nextPage && childAt != page) {
                                childAt.setScaleX(1.0f);
                                childAt.setScaleY(1.0f);
                            }
                        }
                    }

                    if (nextPage != null) {
                        // The two dots trade scale between 1 and about 1.667. At positionOffset 0
                        // the current dot is 1.667 and the next is 1. At 0.5 both are 1.333.
                        nextPage.setScaleX(1.0f + positionOffset * 0.66666667f);
                        nextPage.setScaleY(1.0f + positionOffset * 0.66666667f);
                    }

                    if (page != null) {
                        page.setScaleX(1.66666667f - positionOffset * 0.66666667f);
                        page.setScaleY(1.66666667f - positionOffset * 0.66666667f);
                    }
                }
            });
            bannerIndicator.setupWithViewPager(vpBanner);
            if (getResources().getBoolean(R.bool.is_show_banner_dot)) {
                // Dots show only when is_show_banner_dot is true and setupWithViewPager produced
                // more than one child, so a single banner shows no dots.
                if (bannerIndicator.getChildCount() > 1) {
                    bannerIndicator.setVisibility(View.VISIBLE);
                } else {
                    bannerIndicator.setVisibility(View.GONE);
                }
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }
        }
    }

    private void loadTabData(List<ServiceCategoryBean> categoryBeanList) {
        // Fewer than 3 categories hides the tabs and drops the app bar's minimum height to 0; for
        // example, 2 categories give no tabs.
        if (categoryBeanList == null ||
                categoryBeanList.isEmpty() ||
                categoryBeanList.size() < 3) {
            tabsContainer.setVisibility(View.GONE);
            appBarContainer.setMinimumHeight(0);
        } else {
            appBarContainer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.service_min_height));

            tabsContainer.setVisibility(View.VISIBLE);

            List<ServiceTab> tabList = presenter.handleServiceCategoryList(categoryBeanList);

            serviceTabAdapter.setTabs(tabList);

            // Each successful load resets the selection to the first tab.
            selectTab(0);
        }
    }

    private void loadServiceData(List<ServiceCategoryBean> serviceCategoryBeanList) {
        // The presenter builds a flat item list using spanCount. The same list goes to both the
        // tab layout and the grid adapter.
        List<ServiceBean> list = presenter.handleServiceList(serviceCategoryBeanList, spanCount);
        stl_service_tab.setList(list);
        serviceListAdapter.setData(list);
    }

    private void selectTab(int position) {
        stl_service_tab.setCurrentTab(position);
        stl_service_tab.scrollRecyclerView(position, DensityUtil.dip2px(getContext(), -10));


        // The previous tab is reported as the referrer only if beforePos still lies inside the
        // current tab list. A value of -1, or an index beyond a shorter reloaded list, gives empty
        // strings. For example, selecting 0 and then 2 reports tab 0 as the referrer of the second
        // event.
        int size = serviceTabAdapter.getTabs() != null ? serviceTabAdapter.getTabs().size() : 0;
        StatisticsUtils.
                onEvent(StatisticsUtils.
                        getBuilder("导航上分类服务的切换（点击或滑动页面）", "600003", "ClassNavigationSwitch", "服务首页").
                addProperty("classID", serviceTabAdapter.getTabs().get(position).category_id).
                addProperty("className", serviceTabAdapter.getTabs().get(position).category_name).
                addProperty("referClassID", beforePos != -1 && beforePos < size ? serviceTabAdapter.getTabs().get(beforePos).category_id : "").
                addProperty("referClassName", beforePos != -1 && beforePos < size ? serviceTabAdapter.getTabs().get(beforePos).category_name : ""));
        beforePos = position;//记住上一个切换点

    }

    /**
     * Last selected tab index, -1 until the first selectTab.
     */
    int beforePos = -1;

    @Override
    public void notifyFragmentFlash() {
    }


    @Override
    public void disMissProgress() {
        //什么都不做
    }

    @Override
    public void disMissProgressError(String msg, int code) {
    }


    @Override
    public boolean reLoad(View view) {
        // Retries the same request as a pull refresh and reports the reload as handled.
        loadService();
        return true;
    }


    @Override
    public void onItemClick(View view, ServiceBean serviceBean, int position) {
        // Navigation and the task call happen only for a non-empty service_url, but the click
        // event is logged for every item.
        if (!TextUtils.isEmpty(serviceBean.service_url)) {
            UMengToolsInit.doTask(getContext(), getResources().getInteger(R.integer.service_task_name));
            JumpUtils.activityJump(getContext(), serviceBean.service_url);
        }

        StatisticsUtils.
                onEvent(StatisticsUtils.getBuilder("点击任一服务", "600001", "ServiceClick", "服务首页").
                addProperty("serviceID", serviceBean.id).
                addProperty("serviceName", serviceBean.name).
                addProperty("puburl", serviceBean.service_url));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding ends the page-stay measurement begun at start, and showing restarts it, so each
        // visible stretch is timed on its own.
        if (hidden) {
            isHideView = true;
            StatisticsUtils.onPageEnd(builder, start);
        } else {
            if (isHideView) {
                notifyFragmentFlash();
                isHideView = false;
            }
            onPageStart();
        }
    }
}
