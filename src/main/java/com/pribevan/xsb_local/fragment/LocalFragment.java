/*
 * Local news fragment that picks the city whose tabs it shows, and keeps a city the user declined
 * to leave. changeCity builds a LocalFragmentRequest from either an area id or coordinates and
 * passes it to presenter.getLocalTab. The same request object is returned by getRequest.
 * newsTabSuccess compares the response's own_area with currentTab; when they differ, it reloads
 * the current city and asks whether to switch. isLoadedData gates the city picker while a load is
 * pending. Page-stay statistics start in initView and when the fragment is shown, and end when it
 * is hidden.
 */
package com.pribevan.xsb_local.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_statistics.StatisticsBuilder;

/**
 * 本地Fragment
 */
public class LocalFragment extends SubordinateFragment<NewsFragmentPresenter> {
    public static final String cacheLocalCityKey = "cacheLocalCityKey";//缓存选择的城市的key
    public static final String cacheNoChangeLocalCityKey = "cacheNoChangeLocalCityKey";//缓存用户拒绝切换时保留的城市的key
    public static final String chooseCityText = "点我选择城市";
    /**
     * Last request built by changeCity; its area_id is rewritten on success and by the switch
     * dialog.
     */
    LocalFragmentRequest localRequest;
    public NewsTab noChangeTab;//用户取消切换后保留的城市
    /**
     * Set false by handlerLocalCity and set true again on success, on failure or on location
     * failure, so getRightJumpPath waits for a result.
     */
    private boolean isLoadedData = true;

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    /**
     * Empty override: the superclass behaviour is not invoked.
     */
    @Override
    public void registerLoginBroadcastCallback() {
    }

    @Override
    protected void getNewsTab() {
    }

    @Override
    public void initView(View rootView, NewsFragmentPresenter presenter) {
        // City resolution and the page-stay timer start only after the superclass has set up the
        // view.
        super.initView(rootView, presenter);
        handlerLocalCity();
        onPageStart();
    }

    public void getDataByLocation(AMapLocation aMapLocation) {
        // With no location, an existing city is reloaded by id. Without one, the tabs are hidden
        // and the screen shows either a location error or a "locating" spinner, depending on
        // whether location is still running.
        if (aMapLocation == null) {
            if (currentTab != null)
                changeCity(null, null, currentTab.id);
            else {
                ViewUtils.setVisibility(ll_tabs, View.GONE);
                if (!LocationUtils.isLocationIng()) {
                    // Unlocks the city picker so the user can choose a city by hand after location
                    // fails.
                    isLoadedData = true;
                    ViewUtils.showLoadingError(lv_loading, ViewUtils.CODE_LOCATION_FAILED);
                } else
                    lv_loading.startLoading("正在定位");
            }
        } else {
            changeCity(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), null);
        }
    }

    public void handlerLocalCity() {
        isLoadedData = false;
        AMapLocation aMapLocation = LocationUtils.newLocation;
        noChangeTab = NewsFragmentPresenter.getCacheChooseSubordinate(cacheNoChangeLocalCityKey);
        // When the current city is the one the user chose to keep, it is reloaded by id and
        // location is ignored.
        if (currentTab != null && noChangeTab != null && currentTab.id.equals(noChangeTab.id)) {
            changeCity(null, null, currentTab.id);
        } else {
            getDataByLocation(aMapLocation);
        }
    }

    @Override
    public boolean reLoad(View view) {
        // Assumes the clicked view is a TextView. Its text matching chooseCityText opens the city
        // picker instead of reloading, and false is returned.
        if (chooseCityText.equals(((TextView) view).getText().toString())) {
            getRightJumpPath();
            return false;
        }

        handlerLocalCity();
        return true;
    }


    public void changeCity(String lat, String lon, String area_id) {
        ViewUtils.setVisibility(ll_tabs, View.GONE);
        // area_id takes priority. For example, changeCity("30.1", "120.2", null) builds a
        // coordinate request, while a non-null area_id ignores lat and lon.
        if (area_id != null)
            localRequest = new LocalFragmentRequest(area_id);
        else
            localRequest = new LocalFragmentRequest(lat, lon);
        presenter.getLocalTab(localRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            setMainTabText(mainTabText);
            // The picker's choice is read back from the cache under cacheLocalCityKey and reloaded
            // by its id.
            currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
            if (currentTab != null)
                changeCity(null, null, currentTab.id);
        }
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse response) {
        isLoadedData = true;
        disMissProgress();
        // With no current city the response's own area is taken as it is; own_area may be null
        // here and below.
        if (currentTab == null) {
            if (localRequest != null && response.own_area != null)
                localRequest.area_id = response.own_area.id;
            super.newsTabSuccess(response);
            return;
        }
        // Same city, or no own_area in the response: keep the area id and render through the
        // superclass.
        if (response.own_area == null || currentTab.id.equals(response.own_area.id)) {
            if (localRequest != null && response.own_area != null)
                localRequest.area_id = response.own_area.id;
            super.newsTabSuccess(response);
        } else {//定位到的城市与当前城市不同
            // The current city is reloaded first, so its tabs show while the non-cancelable dialog
            // waits for an answer.
            changeCity(null, null, currentTab.id);
            XSBDialog dialog = XSBDialog.createDialog(getActivity(), String.format("检测到您现在在%s\n是否要切换城市？", response.own_area.name), null, "取消", "切换");
            dialog.setCancelable(false);
            dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                @Override
                public void onClick(XSBDialog dialog, boolean confirmed) {
                    dialog.dismiss();
                    if (confirmed) {
                        if (localRequest != null)
                            localRequest.area_id = response.own_area.id;
                        // The request is built from the new id, so its reply takes the currentTab
                        // == null branch.
                        currentTab = null;//置为空后，newsTabSuccess走父类的逻辑
                        changeCity(null, null, response.own_area.id);
                    } else {
                        noChangeTab = currentTab;
                        if (localRequest != null)
                            localRequest.area_id = currentTab.id;
                        // Persisting the declined choice lets handlerLocalCity and
                        // onLocationCallBack skip location-driven switches while currentTab
                        // matches it.
                        NewsFragmentPresenter.saveCacheChooseSubordinate(cacheNoChangeLocalCityKey, noChangeTab);
                    }
                }
            }).show();

        }
    }

    @Override
    public String getCacheKey() {
        return LocalFragment.cacheLocalCityKey;
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void newsTabFail(String msg, int code) {
        isLoadedData = true;
        // With a current city, code 50010 retries by that city's id instead of showing the
        // superclass failure.
        if (currentTab != null && code == 50010) {
            changeCity(null, null, currentTab.id);
            return;
        }
        super.newsTabFail(msg, code);
    }

    @Override
    public int getOnChangeCityPath() {
        return R.string.LocalChangeCityActivity;
    }

    @Override
    public GetNewsLocalTabRequest getRequest() {
        return localRequest;
    }

    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int errorCode) {
        if (aMapLocation != null) {
            // A location update reloads by coordinates unless the current city is the one kept
            // after declining.
            if (currentTab == null || noChangeTab == null || !currentTab.id.equals(noChangeTab.id))
                changeCity(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), null);
        } else if (currentTab == null) {
            isLoadedData = true;
            ViewUtils.setVisibility(ll_tabs, View.GONE);
            ViewUtils.showLoadingError(lv_loading, ViewUtils.CODE_LOCATION_FAILED);
        }
    }

    @Override
    public void getRightJumpPath() {
        //数据加载完成前不允许跳转选择城市
        if (isLoadedData) {
            super.getRightJumpPath();
        }
    }

    /**
     * Shared by onPageStart and onHiddenChanged; start holds the millisecond time the current stay
     * began.
     */
    StatisticsBuilder builder = ViewUtils.createPageStayBuilder("本地页面停留时长", "A0010", "PageStay", "本地页面");
    long start;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the stay measured from start; showing again begins a new one.
        if (hidden) {
            ViewUtils.endPageStay(builder, start);
        } else {
            onPageStart();
        }
    }

    public void onPageStart() {
        start = System.currentTimeMillis();
        ViewUtils.beginPageStay(builder);
    }
}
