/*
 * Reuses the city picker's list and presenter, changing only the title and what happens on a pick.
 * A tap shows a progress dialog and asks the presenter to save. Request code 2 then routes the
 * result to one of two handlers. saveSuccess caches the tab and ends the screen with RESULT_OK.
 * saveFail drops the dialog and shows the server message, so the user can pick again.
 */
package com.pribevan.subordinate.activity;

import android.view.View;

import com.pribevan.share.ToastHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_local.activity.LocalChangeCityActivity;
import com.pribevan.xsb_local.presenter.LocalChangeCityPresenter;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * Sub-area picker (route SubordinateChangeActivity, Bundle "STRING_KEY" = the current area): lists
 * the areas as the city picker does, saves the pick on the server (area/update) and under the key
 * the sub-area tab reads, then returns RESULT_OK.
 */
public class SubordinateChangeActivity extends LocalChangeCityActivity {
    public static final String cacheSubordinateKey = "cacheSubordinateKey";

    @Override
    public void initView(LocalChangeCityPresenter presenter) {
        super.initView(presenter);
        NewsTab current = getIntent().getParcelableExtra("STRING_KEY");
        // Without the extra the title stays empty; otherwise the area's name fills the format
        // string.
        titleView.setTitle(current == null ? "" : String.format(getString(R.string.news_activity_local_change_city_title), current.name));
    }

    // results are dispatched to the runtime class's own methods only, so the list handlers are declared again
    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(OtherCityListResponse response) {
        super.getTabSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getTabFail(String errMsg, int errCode) {
        super.getTabFail(errMsg, errCode);
    }

    @Override
    public void onItemClick(View view, NewsTab item, int position) {
        showProgressDialog("正在保存");
        presenter.saveChooseSubordinate(item);
    }

    @MvpNetResult(netRequestCode = 2)
    public void saveSuccess(BaseResponse response, NewsTab newsTab) {
        // The cache is written only after the server accepts the pick, so a failed save leaves the
        // cached area unchanged.
        NewsFragmentPresenter.saveCacheChooseSubordinate(cacheSubordinateKey, newsTab);
        setResult(RESULT_OK);
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void saveFail(String errMsg, int errCode) {
        disMissProgress();
        ToastHelper.showToast(this, errMsg);
    }
}
