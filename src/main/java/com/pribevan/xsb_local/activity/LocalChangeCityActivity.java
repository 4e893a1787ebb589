/*
 * City picker screen. It reads the cached city choice to build the title, shows the current
 * location state in a list header, and asks the presenter for the other cities. Results for
 * request code 1 either fill the adapter or show a load error, and a retry comes back through
 * reLoad. Picking a city saves it under the same cache key, sets RESULT_OK and finishes.
 */
package com.pribevan.xsb_local.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.adapter.LocalChangeCityAdapter;
import com.pribevan.xsb_local.presenter.LocalChangeCityPresenter;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * 切换城市页面
 */
public class LocalChangeCityActivity extends BaseActivity<LocalChangeCityPresenter> implements View.OnClickListener,OnItemClickListener<NewsTab>, LoadingView.LoadingListener {


    @BindView(R2 .id.xrv_data)
    XRecyclerView xrv_data;
    /**
     * Created in initView, so it is null before that.
     */
    LocalChangeCityAdapter adapter;

    @BindView(R2 .id.lv_loading)
    LoadingView lv_loading;

    TextView rtv_currentCity;
    /**
     * Holds "定位中" while locating, otherwise the latest location's city, or "暂时无法定位" when there is
     * no location.
     */
    String locationCity;

    //  当前选择的城市
    NewsTab currentTab;
    @Override
    public void initView(LocalChangeCityPresenter presenter) {
        // Reads the same key that onItemClick writes, so the title shows the last saved choice;
        // with no saved choice the title is empty.
        currentTab= NewsFragmentPresenter.getCacheChooseSubordinate("cacheLocalCityKey");
        if (null==currentTab){
            titleView.setTitle("");
        }else {
            titleView.setTitle(String.format(getString(R.string.news_activity_local_change_city_title),currentTab.name));
        }
        // Evaluated once while the view is built, and the header text is set from this value.
        if (LocationUtils.isLocationIng()){
            locationCity="定位中";
        }else {
            locationCity=LocationUtils.newLocation==null?"暂时无法定位":LocationUtils.newLocation.getCity();
        }
        // Pull-to-refresh and load-more are off, so the list comes from a single full fetch.
        xrv_data.setFlashEnable(false).setLoadMoreEnable(false).setAdapter(adapter = new LocalChangeCityAdapter(R.layout.news_local_item_change_city));
        adapter.setOnItemClickListener(this);
        lv_loading.setListener(this);

        //  头部：当前定位城市

        View layout_header = LayoutInflater.from(this).inflate(R.layout.news_header_local_change_city, xrv_data, false);
        rtv_currentCity=layout_header.findViewById(R.id .rtv_currentCity);
        // This click listener only records a tracking event; it does not select the location city.
        rtv_currentCity.setOnClickListener(this);
        rtv_currentCity.setText(locationCity);
        xrv_data.addHeaderView(layout_header);
        //  请求数据
        getOtherCity();
    }


    /**
     * Shared by initView and reLoad; the presenter's result arrives through the request-code-1
     * methods below.
     */
    public void getOtherCity() {
        presenter.getOtherCity();
    }



    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(OtherCityListResponse response) {

        // Replaces the adapter data with response.areas, then hides the loading view.
        adapter.setData(response.areas);
        disMissProgress();
    }

    @MvpNetResult(isSuccess = false,netRequestCode = 1)
    public void getTabFail(String errMsg, int errCode) {
        // The error is shown on the loading view, whose listener is this activity, so a retry
        // there runs reLoad.
        ViewUtils.showLoadError(lv_loading, errCode);
    }

    @Override
    public void showProgressDialog(String message) {
        // Progress is shown inside the page's loading view rather than in a dialog.
        lv_loading.startLoading(message);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override
    public void onItemClick(View view, NewsTab item, int position) {
        currentTab=item;
        //  将选择的目录缓存到本地
        NewsFragmentPresenter.saveCacheChooseSubordinate("cacheLocalCityKey",currentTab);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean reLoad(View view) {
        getOtherCity();
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
