/*
 * Shows the subordinate tab list on the tab-editing screen: getNewsTab queries the presenter with
 * the request set through setRequest, and the code-1 result handlers either cache, merge, save and
 * display the returned areas or flag a failure.
 */
package com.pribevan.subordinate.fragment;

import android.view.View;

import com.pribevan.share.ViewUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class SubordinateEditTabFragment extends EditNewTabFragment{
    /**
     * Supplied by the parent through setRequest; until then getNewsTab passes null to the
     * presenter.
     */
    GetNewsLocalTabRequest request;

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        // Called once super.initView has run, switching the adapter into city editing.
        mAdapter.setEditCity();
    }

    @Override
    public void getNewsTab() {
        presenter.getSubordinateTab(request);
    }

    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse localCityResponse) {
        isFail=false;
        disMissProgress();
        newsTabSuccess(localCityResponse,false);
    }

    public void newsTabSuccess(OtherCityListResponse localCityResponse,boolean unSaveAble) {
        // Writes under the same literal key that SubordinateFragment.getCacheKey returns by
        // default; a null response stores null.
        NewsFragmentPresenter.saveCacheChooseSubordinate("cacheSubordinateKey",localCityResponse==null?null:localCityResponse.own_area);//缓存

        if(localCityResponse!=null && !unSaveAble){
            // Reorders the fresh areas against the tabs currently subscribed in the adapter before
            // they are saved.
            localCityResponse.areas=presenter.getMatchingData(mAdapter.getSubscribeTabs(),localCityResponse.areas);
            presenter.saveLocalTab(localCityResponse.areas,null, request);
        }
        if (localCityResponse != null) {
            mAdapter.setData(localCityResponse.areas  ,null);
            // Example: currentPos 3 with only two areas fails the range check, so currentTab keeps
            // its old value.
            if(currentPos>=0 && currentPos<ViewUtils.size(localCityResponse.areas)){//保持选中栏目
                currentTab=localCityResponse.areas.get(currentPos);
            }
        } else {
            mAdapter.setData(null,null);
        }
        mAdapter.notifyDataSetChanged();
    }

    @MvpNetResult(isSuccess = false,netRequestCode = 1)
    public void getTabFail(String msg, int rtCode){
        isFail=true;
        super.newsTabFail(msg,rtCode);
    }

    public void setRequest(GetNewsLocalTabRequest request) {
        this.request = request;
    }
}
