/*
 * Builds the news home screen's banner header, loads tab, news-list and local-area data through
 * the base presenter's getHttpData, and merges refreshed tab lists. getProxyView wires a banner
 * ViewPager to its adapter, auto-loop and a page listener. That listener calls setBannerText on
 * every page change, and setBannerText stores the current banner as the title view's tag, which
 * the proxy click handler later reads. Local-area tabs are cached: saveLocalTab writes a response
 * under the same request key that getCacheResponse reads back before the network call. The
 * presenter also holds analytics helpers, a login broadcast receiver and a long-press API switch.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.core.network.BaseTask;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.api.ApiManager2;
import com.pribevan.commone.api.NewsApi;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.share.ColorUtils;
import com.pribevan.share.DensityUtil;
import com.pribevan.share.LogUtils;
import com.pribevan.share.ViewProxyUtils;
import com.pribevan.share.ViewUtils;
import com.pribevan.subordinate.fragment.SubordinateEditTabFragment;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.EventProxyView;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsTabBannerAdapter;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.request.BatchSubscribeRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsHorizontalViewPagerViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewsFragmentPresenter extends IBasePresenter<IBaseView> {

    /**
     * The listener last attached by getProxyView, kept so a later call can detach it before adding
     * a new one.
     */
    private HeaderViewPagerChangeListener headerViewPagerChangeListener;

    public NewsFragmentPresenter(IBaseView v) {
        super(v);
    }

    public static void bannerClickEvent(NewsBeanBanner newsBeanBanner) {
        // Reports a banner click as an analytics event, copying the banner's ids, title, channel
        // and url into the event properties.
        ViewUtils.report(ViewUtils.createEvent("焦点图点击", "200003", "AppContentClick", "新闻页")
                .put("newsID", newsBeanBanner.mlf_id)
                .put("selfNewsID", newsBeanBanner.id)
                .put("newsTitle", newsBeanBanner.title)
                .put("selfChannelID", newsBeanBanner.channel_id)
                .put("channelName", newsBeanBanner.channel_name)
                .put("objectType", "焦点图")
                .put("se_ilurl", newsBeanBanner.url)
                .putProperty(null, "se_objectType", "C01")
        );
    }

    /**
     * 设置Tab标题文字，如果超过4个字，显示前4个字代替
     */
    public static void setTabText(String s, TextView tv) {

        // Empty or null text leaves the view unchanged. Longer text is cut to its first four
        // characters, so a six-character name shows only the first four.
        if (!TextUtils.isEmpty(s)) {
            if (!TextUtils.isEmpty(s)) {
                tv.setText(s.length() > 4 ? s.substring(0, 4) : s);
            }
        }
    }


    /**
     * 保存数据
     *
     * @param cityModel
     */
    public static void saveCacheChooseSubordinate(String key, NewsTab cityModel) {
        try {
            // A null model stores an empty string, which getCacheChooseSubordinate treats as
            // nothing cached and answers with null.
            String data = "";
            if (cityModel != null) {
                data = JSONObject.toJSONString(cityModel);
            }
            // A serialization or storage failure is swallowed, so the previously stored value
            // stays in place.
            SPUtil.get().put(key, data);
        } catch (Exception e) {
        }
    }

    /**
     * 获取数据
     */
    public static NewsTab getCacheChooseSubordinate(String key) {
        // Answers null when nothing is stored, when an empty string is stored, or when the stored
        // JSON fails to parse as a NewsTab.
        String spData = SPUtil.get().getString(key, null);
        if (TextUtils.isEmpty(spData)) {
            return null;
        }
        try {
            return JSONObject.parseObject(spData, NewsTab.class);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 代理banner的点击事件到转发事件
     *
     * @param xRecyclerView
     * @param headerView      要添加代理view给recyclerView的view
     * @param viewPager       要设置数据的viewPager，为null时从headerView中查找
     * @param list            要设置给viewPager的数据
     * @param isNeedHorizonal 是否需要在拦截层设置xRecyclerView的横向滑动，横向滑动时会将上下滑动的手势拦截给recyclerView，而横向手势会拦截给viewPager
     */
    public View getProxyView(final XRecyclerView xRecyclerView, View headerView, MyViewPager viewPager, final List<NewsBeanBanner> list, boolean isNeedHorizonal) {
        // The pager is looked up in headerView when the caller passes none, so headerView must
        // contain R.id.vp_pager in that case.
        if (viewPager == null) {
            viewPager = headerView.findViewById(R.id.vp_pager);
        }
        // In the non-proxy layout, the header itself is padded and painted white. In the proxy
        // layout, the EventProxyView takes its place in the list.
        if (!isNeedHorizonal) {//横划viewproxy不需要
            headerView.setBackgroundColor(Color.WHITE);
            int margin = (int) xRecyclerView.getContext().getResources().getDimension(R.dimen.new_news_img_item_space);
            headerView.setPadding(margin, 0, margin, 0);
        }
        EventProxyView eventProxyView = null;
        //设置viewpager 点击拦截，将焦点图点击事件通知到外面
        ViewProxyUtils.bindProxy(headerView, null, viewPager);
        if (isNeedHorizonal) {
            //横划viewproxy需要
            eventProxyView = new EventProxyView(xRecyclerView.getContext());
            eventProxyView.setView(viewPager);
            // The proxy copies the header's vertical padding but trims 15dp off the bottom; its
            // height comes from ViewProxyUtils.getProxyHeight.
            eventProxyView.setPadding(0, headerView.getPaddingTop(), 0, headerView.getPaddingBottom() - DensityUtil.dp2px(xRecyclerView.getContext(), 15f));
            eventProxyView.setxRecyclerView(xRecyclerView, headerView, true);
            eventProxyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewProxyUtils.getProxyHeight(xRecyclerView.getContext(), eventProxyView)));
        }

        final TextView tv_bannerTitle = headerView.findViewById(R.id.tv_bannerTitle);
        final TextView tv_bannerPage = headerView.findViewById(R.id.tv_bannerPage);
        final TextView tv_tag = headerView.findViewById(R.id.tv_tag);
        //设置viewpager 内容
        viewPager.setAdapter(new NewsTabBannerAdapter(list, R.layout.news_item_newstab_banner));
        int size = ViewUtils.getSize(list);
        // Looping and auto-scrolling are turned off for a single banner so it cannot be swiped
        // into repeats of itself.
        viewPager.setCanLoop(size != 1);
        if (size != 1) {
            // Starts far into the virtual range so the user can swipe backwards at once, and lands
            // on the first banner. For example, with size 3 the pager starts at 3000, and 3000 % 3
            // = 0.
            viewPager.setCurrentItem(1000 * size, false);
            viewPager.startLoop();
        }
        //顶部文字处理
        setBannerText(0, size, list.get(0), tv_bannerTitle, tv_bannerPage, tv_tag);

        // Detaching the old listener keeps repeated setup on the same pager from stacking
        // page-change callbacks that would each rewrite the header texts.
        if (headerViewPagerChangeListener != null) {
            viewPager.removeOnPageChangeListener(headerViewPagerChangeListener);
        }
        headerViewPagerChangeListener = new HeaderViewPagerChangeListener(this, list, tv_bannerTitle, tv_bannerPage, tv_tag);
        viewPager.addOnPageChangeListener(headerViewPagerChangeListener);
        if (eventProxyView != null) {
            eventProxyView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // The title view's tag always holds the banner that setBannerText last showed,
                    // so a click opens that banner's url and reports it.
                    if (tv_bannerTitle.getTag() instanceof NewsBeanBanner) {
                        NewsBeanBanner tag = (NewsBeanBanner) tv_bannerTitle.getTag();
                        if (tag != null) {
                            JumpUtils.activityJump(xRecyclerView.getContext(), tag.url);
                            bannerClickEvent(tag);
                        }
                    }
                }
            });
        }
        // A non-zero header style swaps the page counter for a row of dots. The dot row is made
        // visible here, and initPagerPoints fills it.
        if (xRecyclerView.getContext().getResources().getInteger(R.integer.news_home_header_style) != 0) {
            //显示小圆点
            LinearLayout llPoint = headerView.findViewById(com.pribevan.xsb_news_common.R.id.ll_point);
            ViewUtils.setViewVisibility(llPoint, View.VISIBLE);
            initPagerPoints(llPoint, size);
        }
        // The caller adds the returned view to the list: the proxy wrapper in the proxy layout,
        // otherwise the header itself.
        return isNeedHorizonal ? eventProxyView : headerView;
    }

    /**
     * 初始化底部小圆点
     */
    private void initPagerPoints(LinearLayout ll_point, int size) {
        if (ll_point == null) {
            return;
        }
        // Old dots are always removed first. With zero or one banner the container is left empty,
        // so no single dot is shown.
        ll_point.removeAllViews();
        if (size == 0) {
            return;
        }
        if (size == 1) {
            return;
        }
        ViewUtils.setViewVisibility(ll_point, View.VISIBLE);
        for (int j = 0; j < size; j++) {
            View inflate = LayoutInflater.from(ll_point.getContext()).inflate(R.layout.news_item_viewpager_item_point, ll_point, false);
            ll_point.addView(inflate);
            // One dot per banner, with only the first marked as selected to match the starting
            // page.
            NewsHorizontalViewPagerViewHolder.pointChoose(inflate, j == 0, 1, R.drawable.news_point_round_selector, R.drawable.news_point_round_normal);
        }
    }


    /**
     * banner切换
     */
    public void setBannerText(int position, int size, NewsBeanBanner newsBeanBanner, TextView textView, TextView tv_bannerPage, TextView tv_tag) {
        //计数展示逻辑
        int headerStyle = textView.getContext().getResources().getInteger(R.integer.news_home_header_style);
        // Style 0 shows a one-based counter. For example, position 2 of 5 shows "3/5". A single
        // banner hides the counter.
        if (size != 1 && headerStyle == 0) {
            ViewUtils.setViewVisibility(tv_bannerPage, View.VISIBLE).setText(String.format(Locale.CHINESE, "%d/%d", position + 1, size));
        } else {
            ViewUtils.setViewVisibility(tv_bannerPage, View.GONE);
        }
        //标签
        if (headerStyle == 0 && !TextUtils.isEmpty(newsBeanBanner.tag)) {
            ViewUtils.setViewVisibility(tv_tag, View.VISIBLE).setText(newsBeanBanner.tag);
        } else {
            ViewUtils.setViewVisibility(tv_tag, View.GONE);
        }
//标题文字
        textView.setTag(newsBeanBanner);
        // For a non-zero style, the title view must be an AlignCornerTextView that shows the tag
        // beside the title. The dot row must be its parent's second child, and the dot at the
        // current position is marked selected.
        if (headerStyle != 0) {
            ((AlignCornerTextView) textView).setText(newsBeanBanner.title, newsBeanBanner.tag);
            LinearLayout llPoint = (LinearLayout) ((ViewGroup) textView.getParent()).getChildAt(1);
            int childCount = llPoint.getChildCount();
            for (int i = 0; i < childCount; i++) {
                NewsHorizontalViewPagerViewHolder.pointChoose(llPoint.getChildAt(i), i == position, 1, R.drawable.news_point_round_selector, R.drawable.news_point_round_normal);
            }
        } else {
            textView.setText(newsBeanBanner.title);
        }


    }


    /**
     * Shows a loading dialog before the request. The view is expected to dismiss it when the
     * result arrives.
     */
    public void getNewsTab() {
        v.showProgressDialog("正在加载");
        getHttpData(ApiManager2.getNewsApi().getNewsTabs(), 1);
    }

    public void getNewsList(NewsListRequest request, RefreshMode mode, int tabType) {
        // A progress dialog appears only on the first load, not on pull-to-refresh or load-more.
        if (mode == RefreshMode.LOAD && v != null) {
            v.showProgressDialog("正在加载");
        }
        NewsApi newsApi = ApiManager2.getNewsApi();
        // A refresh mode other than LOAD or FLASH with tabType 1 leaves news null, so no
        // request is sent.
        BaseTask<RT<NewsListResponse>> news = null;
        // The request depends on mode and tab type: LOAD uses the "First" endpoints, FLASH uses
        // the plain endpoint for type 0 and the cached by-code endpoint otherwise, and any other
        // mode uses the uncached endpoint for type 0 and the by-code endpoint for type 2.
        if (mode == RefreshMode.LOAD) {
            if (tabType == 0) {
                news = newsApi.getChannelNewsListFirst(request);
            } else {
                news = newsApi.getChannelNewsListByCodeFirst(request);
            }
        } else if (mode == RefreshMode.FLASH) {
            if (tabType == 0) {
                news = newsApi.getChannelNewsList(request);
            } else {
                news = newsApi.getChannelNewsListByCodeCached(request);
            }
        } else {
            if (tabType == 0) {
                news = newsApi.getChannelNewsListUncached(request);
            } else if (tabType == 2) {
                news = newsApi.getChannelNewsListByCode(request);
            }
        }
        if (news != null) {
            getHttpData(news, 1);
        }
    }

    public <V extends IBaseView> void initUrlWebView(V view, String url, BaseWebView baseWebView) {
        // The view's context must be a BaseActivity, or the cast fails.
        new BaseWebPresenter(view).initUrlWebView((BaseActivity) view.getMyContext(), url, baseWebView, false);
    }

    public void saveNewsTab(List<NewsTab> subscribeTabs, List<NewsTab> cancelTabs) {
        String subscribed = ViewUtils.toIdString(subscribeTabs);
        String cancel = ViewUtils.toIdString(cancelTabs);
        // Both id lists are turned into id strings. When both are empty, there is nothing to
        // change, so no request is sent.
        if (TextUtils.isEmpty(subscribed) && TextUtils.isEmpty(cancel)) {//为空，无需调用接口
            return;
        }
        getHttpData(ApiManager2.getNewsApi().batchSubscribe(new BatchSubscribeRequest(subscribed, cancel)), 0);
    }

    public void showErrorDialog(Activity context, String message, boolean isOnStart) {
        // The dialog is shown only when isOnStart is true. Its confirm button reloads the tabs,
        // but only when the view is an EditNewTabFragment.
        if (isOnStart) {
            XSBDialog.createDialog(context, message, null, "取消", "重试").setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(XSBDialog dialog, boolean isRealBtn) {
                    dialog.dismiss();
                    if (isRealBtn) {
                        if (v instanceof EditNewTabFragment) {
                            ((EditNewTabFragment) v).getNewsTab();
                        }
                    }
                }
            }).show();
        }
    }

    public void getLocalTab(LocalFragmentRequest getLocalTabRequest) {
        v.showProgressDialog("正在加载");
        BaseTask<RT<OtherCityListResponse>> cityList;
        // A request with no area_id asks for the local-fragment list. One with an area_id asks for
        // that area's list.
        if(getLocalTabRequest.area_id == null){
            cityList  = ApiManager2.getNewsApi().getLocalFragment(getLocalTabRequest);
        }else{
            cityList  = ApiManager2.getNewsApi().getAreaList(getLocalTabRequest);
        }
        getHttpData(cityList, 1);
    }

    public void getSubordinateTab(GetNewsLocalTabRequest getLocalTabRequest) {
        // LocalFragmentRequest is a subclass, so it is checked first and sent through getLocalTab
        // instead of the cache-then-network path below.
        if(getLocalTabRequest instanceof LocalFragmentRequest){
            //走子类http
            getLocalTab((LocalFragmentRequest) getLocalTabRequest);
            return;
        }
        v.showProgressDialog("正在加载");
        //缓存读取
        getCacheResponse(getLocalTabRequest);
        getHttpData(ApiManager2.getNewsApi().getLocalTabs(getLocalTabRequest), 1);
    }

    /**
     * 缓存读取
     */
    public void getCacheResponse(GetNewsLocalTabRequest getLocalTabRequest) {
        // Reads the cached response that saveLocalTab wrote for an equal request.
        RT<OtherCityListResponse> cachedLocalTabs = ViewUtils.getResult(ApiManager2.getNewsApi().getCachedLocalTabs(getLocalTabRequest));
        //有缓存时，使用缓存的过来
        if(cachedLocalTabs != null && cachedLocalTabs.data != null && cachedLocalTabs.data.own_area != null){//获取到缓存了，取消加载框
            v.disMissProgress();
        }
        // The view is called even with no cache, and then receives null data.
        if(v instanceof SubordinateFragment){
            ((SubordinateFragment)v).newsTabSuccess(cachedLocalTabs == null ? null : cachedLocalTabs.data,true, true);
        }else if(v instanceof SubordinateEditTabFragment){
            ((SubordinateEditTabFragment)v).newsTabSuccess(cachedLocalTabs == null ? null : cachedLocalTabs.data,true);
        }

    }

    /**
     * 刷新数据，保持数据位置不动，只更新每个item的内容
     *
     * @param list
     * @param newlist
     */
    public List<NewsTab> getMatchingData(List<NewsTab> list, List<NewsTab> newlist) {
        //之前无数据（第一次进入添加数据）直接使用最新数据
        if (ViewUtils.isEmpty(list)) {
            // With no previous tabs, the new list itself is returned, not a copy.
            return newlist;
        }
        //最新无数据---表示全部没数据。全部置空
        if (ViewUtils.isEmpty(newlist)) {
            return new ArrayList<>();
        }
        // The result is ordered as: collapsed tabs, then tabs that stayed open (keeping their old
        // order and object), then reopened tabs, then new tabs. For example, old [A, B(collapsed),
        // C] and new [X(collapsed), A, B, D] give [X, A, B, D], and C is dropped because it is
        // missing from the new list.
        List<NewsTab> newEnables = new ArrayList<>(); //之前选择且最新也未折叠的数据
        List<NewsTab> collapsedTabs = new ArrayList<>(); //最新列表中已折叠的数据，放在最前
        List<NewsTab> addedTabs = new ArrayList<>(); //最新列表中新增的（不在之前列表中）未折叠数据
        List<NewsTab> reopenedTabs = new ArrayList<>(); //之前已折叠、最新未折叠的数据
        //首先根据之前选择的列表，与最新数据进行比对
        for (NewsTab oldTab : list) {
            // Matching uses NewsTab equality through contains and indexOf, so a tab is the same
            // tab whenever equals says so, even if its name changed.
            if (newlist.contains(oldTab)) {
                NewsTab sourceMatchTab = newlist.get(newlist.indexOf(oldTab));
                // When a tab stays open, the old object is kept and only its name, navigation
                // type, parameter and enabled flag are updated from the server copy.
                if (!oldTab.collapsed && !sourceMatchTab.collapsed) {//两边都未折叠
                    //更新匹配数据的名称、类型、参数和可用状态
                    oldTab.name = sourceMatchTab.name;
                    oldTab.nav_type = sourceMatchTab.nav_type;
                    oldTab.nav_parameter = sourceMatchTab.nav_parameter;
                    oldTab.enabled = sourceMatchTab.enabled;
                    newEnables.add(oldTab);
                }
                if (oldTab.collapsed && !sourceMatchTab.collapsed) {//之前折叠、最新未折叠，使用最新数据
                    reopenedTabs.add(sourceMatchTab);
                }
            }
        }

        //再从最新的数据中，找出有折叠标识的/不存在选择数据中的数据
        List<NewsTab> item;
        for (NewsTab newTab : newlist) {
            // Every collapsed server tab goes to the front, whether it was known before or not.
            // This covers tabs that were open before and are now collapsed, which the first loop
            // skipped.
            if (newTab.collapsed) {//有折叠标识的数据，加入collapsedTabs中
                item = collapsedTabs;
            } else {
                // Open tabs already in the old list were handled by the first loop, as kept or
                // reopened, so they are skipped here to avoid duplicates.
                if (list.contains(newTab)) {
                    continue;
                }
                //找不到匹配的tab，说明是新数据，放到最后
                item = addedTabs;
            }

            item.add(newTab);
        }

        //最终选择（包括折叠）为解析的数据结合
        List<NewsTab> newList = new ArrayList<>(collapsedTabs);
        newList.addAll(newEnables);
        newList.addAll(reopenedTabs);
        newList.addAll(addedTabs);
        return newList;
    }


    /**
     * 将区域数据保存到缓存
     *
     * @param areas
     * @param newSelects
     * @param areaRequest
     */
    public void saveLocalTab(List<NewsTab> areas, List<NewsTab> newSelects, GetNewsLocalTabRequest areaRequest) {
        // Builds a success response (code 0) that pairs the areas with the area choice saved under
        // "cacheSubordinateKey". It is stored as the cached result of getCachedLocalTabs for this
        // request, which getCacheResponse later reads.
        RT<OtherCityListResponse> rt = new RT<>();
        rt.code = 0;
        rt.data = new OtherCityListResponse();
        rt.data.own_area = getCacheChooseSubordinate("cacheSubordinateKey");
        rt.data.areas = areas;
        ViewUtils.saveResult(ApiManager2.getNewsApi().getCachedLocalTabs(areaRequest), rt);
    }

    public String getSe_Name(int navtype, NewsBean newsBean) {
        String result = "";
        // Nav type 2 and 3 pick fixed analytics labels. Any other type picks between two labels by
        // doc_type, with 5 choosing the first. The next three methods branch the same way.
        if (navtype == 2) {//直播
            result = "直播列表点击进入新闻详情页";
        } else if (navtype == 3) {
            result = "活动列表点击进入新闻详情页";
        } else {//全部
            if (newsBean.doc_type == 5) {//专题
                result = "专题新闻列表点击";
            } else {
                result = "新闻列表点击";
            }
        }
        return result;
    }

    public String getEvent_Code(int navtype, NewsBean newsBean) {
        String event_Code = "";
        if (navtype == 2) {//直播
            event_Code = "500001";
        } else if (navtype == 3) {
            event_Code = "700001";
        } else {//全部
            if (newsBean.doc_type == 5) {//专题
                event_Code = "200005";
            } else {
                event_Code = "200004";
            }
        }
        return event_Code;
    }

    public String getPageType(int navtype) {
        // Page name for analytics: nav type 2 and 3 have their own page, and all other types fall
        // back to the news page.
        String page = "新闻页";
        if (navtype == 2) {
            page = "直播页面";
        } else if (navtype == 3) {
            page = "活动页面";
        }
        return page;
    }

    public String getObjectType(int navtype, NewsBean newsBean) {
        String objectType = "";
        if (navtype == 2) {//直播
            objectType = "直播新闻列表";
        } else if (navtype == 3) {
            objectType = "活动新闻列表";
        } else {//全部
            if (newsBean.doc_type == 5) {//专题
                objectType = "专题新闻列表";
            } else {
                objectType = "普通新闻列表";
            }
        }
        return objectType;
    }

    /**
     * Keeps the banner header texts in step with the looping pager by turning the pager's virtual
     * position back into a data index.
     */
    public static class HeaderViewPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
        List<NewsBeanBanner> data;
        NewsFragmentPresenter presenter;
        int size;
        TextView tv_bannerTitle;
        TextView tv_bannerPage;
        TextView tv_tag;

        HeaderViewPagerChangeListener(NewsFragmentPresenter presenter, List<NewsBeanBanner> data, TextView tv_bannerTitle, TextView tv_bannerPage, TextView tv_tag) {
            this.data = data;
            this.presenter = presenter;
            size = ViewUtils.getSize(data);
            this.tv_bannerTitle = tv_bannerTitle;
            this.tv_bannerPage = tv_bannerPage;
            this.tv_tag = tv_tag;
        }

        @Override
        public void onPageSelected(int pagerPosition) {
            // The looping pager reports large virtual positions. For example, with 3 banners,
            // position 3001 % 3 selects banner 1.
            final int position = pagerPosition % size;
            NewsBeanBanner newsBeanBanner = data.get(position);
            presenter.setBannerText(position, size, newsBeanBanner, tv_bannerTitle, tv_bannerPage, tv_tag);
        }
    }

    /**
     * Action string a login broadcast must carry to reach LoginReceiver.
     */
    public static final String LOGIN_SUCCESS_ACTION = "com.pribevan.xsb.login.success";
    /**
     * 监听登录广播
     */
    public LoginReceiver registerLoginBroadcast() {
        LoginReceiver loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOGIN_SUCCESS_ACTION);
        // Registered on the application's local broadcast manager. The receiver is returned so the
        // caller can unregister it.
        LocalBroadcastManager.getInstance(XSBCoreApplication.getInstance()).registerReceiver(loginReceiver, intentFilter);
        return loginReceiver;
    }

    public String getUserId() {
        // Empty string when no account is logged in.
        String userId = "";
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account != null) {
            userId = account.id;
        }
        return userId;
    }

    /**
     * An inner class so it can reach the presenter's view; it forwards a login to the view only
     * when that view is a NewsFragment.
     */
    public class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("------------登录成功----->");
            if (v instanceof NewsFragment) {
                ((NewsFragment) v).registerLoginBroadcastCallback();
            }
        }
    }

    public void changeApi(Activity activity , View view) {
        //长按事件，用于打包app时的非正式环境转换
        if (activity.getResources().getInteger(R.integer.news_has_change_api) != 0
                && activity.getResources().getInteger(R.integer.news_has_change_api) != 5) {
            return;
        }
        if(view == null){
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                XSBBottomDialog.show(activity, new XSBBottomDialog.OnBottomDialogClickListener<String>() {
                    @Override
                    public void onItemClick(View itemView, String s, int pos, XSBBottomDialog dialog) {
                        // Row 0 only shows the stored choice, which defaults to 2 when the
                        // resource is 5 and to 1 otherwise. Picking row 1 to 3 stores that index,
                        // clears the saved account and session ids, and exits the app after 500
                        // ms.
                        if (pos > 0) {
                            SPUtil.get().put("NEWS_CHANGE_API_TYPE", pos);
                            activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().remove("account_id").remove("session_id").apply();
                            XSBCoreApplication.getInstance().doSomething(10001);
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    XSBCoreApplication.getInstance().clearTag();
                                    AppManager.getAppManager().appExit(XSBCoreApplication.getInstance());
                                }
                            }, 500);
                        }
                        dialog.dismiss();
                    }
                }, new String[]{"当前环境：" + SPUtil.get().getInt("NEWS_CHANGE_API_TYPE", activity.getResources().getInteger(R.integer.news_has_change_api) == 5 ? 2 : 1), "测试环境", "预发布环境", "生产环境"});
                return true;
            }
        });
    }

    /**
     * 将不可用的tab文字置灰（当前选中的tab除外）
     * @param tabLayout
     * @param data
     * @param needJudgeEnable 为false时不做处理
     */
    public void changeTabEnableStatus(ViewPagerTabLayout tabLayout, List<NewsTab> data, boolean needJudgeEnable, int currentSelect) {
        // Stops when checking is off, when the tab layout is missing, or when it has no tab views
        // yet.
        if(!needJudgeEnable){//不可用，不做变色
            return;
        }
        if(tabLayout == null){
            return;
        }
        int count = tabLayout.getContentLayout().getChildCount();
        if(count == 0){
            return;
        }
        int size = ViewUtils.getSize(data);
        // Only indexes present in both the data and the tab views are touched, and the selected
        // tab keeps its color.
        for (int i = 0; i < size; i++) {
            if(i < count){
                NewsTab child = data.get(i);
                //当前选中的tab不做变色处理
                if(i !=currentSelect){
                    changeTextColor(child, tabLayout.getContentLayout().getChildAt(i), needJudgeEnable);
                }
            }
        }
    }

    /**
     * 更改viewpagertab内子View的文字颜色
     * @param newsTab
     * @param childAt
     */
    public void changeTextColor(NewsTab newsTab, View childAt, boolean needJudgeEnable) {
        if(!needJudgeEnable){
            return;
        }
        if(childAt instanceof TextView){
            TextView textView = (TextView) childAt;
            // A disabled tab's current text color is given 0.3 alpha. Enabled tabs are left
            // unchanged.
            int newColor = ColorUtils.adjustAlpha(textView.getCurrentTextColor(), 0.3f);
            if(!newsTab.enabled){
                textView.setTextColor(newColor);
            }
        }

    }
}
