/*
 * Runs a news screen whose tabs belong to a chosen subordinate area, cached as a NewsTab under
 * getCacheKey and read back for the logo, the main tab text and the request's city name.
 * getNewsTab fetches only when the presenter's user id differs from the last one fetched for, so
 * resuming or unhiding refetches only after a user change or after onActivityResult clears userId.
 * The code-1 success handler takes the response's own area as the choice, shows an empty state
 * without one, and otherwise merges, saves and displays the areas.
 */
package com.pribevan.subordinate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribevan.api.ApiManager2;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.share.ViewUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment_LogoTitle;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import java.util.List;

public class SubordinateFragment<P> extends NewsFragment_LogoTitle<NewsFragmentPresenter> {
    protected NewsTab currentTab;
    /**
     * Text compared against the tapped reload view; a match opens the area chooser instead of
     * reloading.
     */
    public static final String reloadText = "点我选择";
    public static final int titleLength = 5;
    /**
     * User id of the last tab request; null makes the next getNewsTab fetch.
     */
    String userId;
    protected SubordinateEditTabFragment editTabFragment;
    protected GetNewsLocalTabRequest request;

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        setCanChangeTitle(false);
        super.initView(view, presenter);
        // Restores the cached area choice; the logo then shows its name, passed with titleLength,
        // or the default title.
        currentTab= NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
        ViewUtils.setVisibility(civ_logo, View.GONE);
        ViewUtils.setVisibility(rtv_logo, View.VISIBLE);
        if(rtv_logo!=null){
            if(currentTab!=null){
                rtv_logo.setText(currentTab.name, titleLength);
            }else{
                rtv_logo.setText(getTitle());
            }
        }
    }

    public int getTitle() {
        // LocalFragment subclasses get the local title, every other instance the subordinate
        // title.
        if(this instanceof LocalFragment){
            return R.string.news_local_title;
        }else{
            return R.string.news_subordinate_title;
        }
    }

    @Override
    public boolean reLoad(View view) {
        String text = ((TextView) view).getText().toString();
        if (reloadText.equals(text)) {//跳转
            getRightJumpPath();
            return false;
        }
        return super.reLoad(view);
    }


    @Override
    protected void getNewsTab() {
        if (presenter==null) {
            return;
        }
        // Skips the request for the same user, so repeated resumes do not refetch; the tab strip
        // stays hidden until a response makes it visible.
        if(!presenter.getUserId().equals(userId)){
            ViewUtils.setVisibility(ll_tabs, View.GONE);
            userId=presenter.getUserId();
            presenter.getSubordinateTab(getRequest());
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getNewsTab();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getNewsTab();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Clearing userId forces the next getNewsTab to fetch even for the same user; this
            // runs for any request code.
            userId = null;
            getNewsTab();
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse localCityResponse) {
        disMissProgress();
        // A network response is treated as savable and as the source of the chosen own area.
        newsTabSuccess(localCityResponse,false,true);
    }

    public void newsTabSuccess(OtherCityListResponse localCityResponse,boolean unSaveAble,boolean handlerOwn) {
        // True means there is nothing to show, so the merge, save and tabSuccess are skipped.
        if(handlerCurrentTab(localCityResponse,unSaveAble,handlerOwn)){
            return;
        }
        setMainTabText(mainTabText);

        if(localCityResponse!=null && !unSaveAble){
            // merge the cached tab order into the fresh list
            RT<OtherCityListResponse> cacheData=ViewUtils.parseRT(ApiManager2.getInstance().getCache(getRequest()));
            // Reads the cached response for the same request; without cached areas, null is passed
            // as the reference order.
            localCityResponse.areas=presenter.getMatchingData(cacheData!=null&& cacheData.data!=null?cacheData.data.areas:null,localCityResponse.areas);
            presenter.saveLocalTab(localCityResponse.areas,null, getRequest());
        }
        tabSuccess(localCityResponse == null ? null : localCityResponse.areas, null);

    }

    public boolean handlerCurrentTab(OtherCityListResponse localCityResponse,boolean unSaveAble,boolean handlerOwn) {
        if(handlerOwn){
            // A null response or a missing own area clears the choice and caches null.
            currentTab = localCityResponse == null ? null : localCityResponse.own_area;
            NewsFragmentPresenter.saveCacheChooseSubordinate(getCacheKey(),currentTab);//缓存
        }
        // Example: a response whose own_area is null, with handlerOwn true, leaves currentTab
        // null, so titles reset, tabs hide and true is returned.
        if(localCityResponse==null ||currentTab==null){
            if(rtv_logo!=null){
                rtv_logo.setText(getTitle());
            }
            if(mainTabText!=null){
                mainTabText.setText(getTitle());
            }
            // With unSaveAble true the empty-state error view is not shown, but the tabs are still
            // hidden.
            if (!unSaveAble) {
                ViewUtils.showLoadingError(lv_loading, ViewUtils.CODE_EMPTY_SUBORDINATE);
            }
            ViewUtils.setVisibility(ll_tabs, View.GONE);
            return true;
        }else{
            ViewUtils.setVisibility(ll_tabs, View.VISIBLE);
        }
        return false;
    }

    public String getCacheKey() {
        // SubordinateEditTabFragment writes its own-area cache under this same literal rather than
        // calling this method.
        return "cacheSubordinateKey";
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void newsTabFail(String msg, int rtcode) {
        super.newsTabFail(msg, rtcode);
    }

    @Override
    public EditNewTabFragment getEditFragment() {
        // Created once and reused; the request is refreshed on every call so it carries the
        // current user and city.
        if (editTabFragment == null) {
            editTabFragment = new SubordinateEditTabFragment();
        }
        editTabFragment.setRequest(getRequest());
        return editTabFragment;
    }

    @Override
    public void onEditFragmentDismiss(List<NewsTab> changeTabs, List<NewsTab> fixeTabs, boolean isSortChanged) {
        // When the order changed, nothing is refreshed or saved here.
        if (!isSortChanged) {//没改变顺序
            unDateTab(changeTabs);//刷新
            presenter.saveLocalTab(changeTabs,fixeTabs, getRequest());
        }
    }

    @Override
    public void setMainTabText(TextView mainTabText) {
        super.setMainTabText(mainTabText);
        if (mainTabText != null) {
            currentTab=NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
            if(currentTab!=null){
                if(rtv_logo!=null){
                    rtv_logo.setText(currentTab.name, titleLength);
                }
                NewsFragmentPresenter.setTabText(currentTab.name, mainTabText);
            }else{
                if(rtv_logo!=null){
                    rtv_logo.setText(this instanceof LocalFragment ?R.string.news_local_title:R.string.news_subordinate_title);
                }
            }

        }
    }

    public GetNewsLocalTabRequest getRequest() {
        // Built once with type 2 and then reused, so every caller shares one mutable request.
        if(request==null){
            request=new GetNewsLocalTabRequest();
            request.type=2;
        }
        Account userInfo = XSBCoreApplication.getInstance().getAccount();
        // User id and city name are refreshed on each call; with no cached choice, city_name keeps
        // its previous value.
        request.userId=userInfo != null ? userInfo.id : null;
        NewsTab tab= NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
        if(tab!=null){
            request.city_name = tab.name;
        }
        return request;
    }



    public int getOnChangeCityPath(){
        return R.string.SubordinateChangeActivity;
    }

    @Override
    public void getRightJumpPath() {
        Bundle bundle=new Bundle();
        // The current choice goes to the chooser under STRING_KEY; request code 100 brings a
        // result back to onActivityResult.
        bundle.putParcelable("STRING_KEY",currentTab);
        JumpUtils.activityJump(this, getOnChangeCityPath(), bundle, 100);
    }

    @Override
    public View getStatusBar(View rootView) {
        return rootView.findViewById(R.id.view_status_bar);
    }

    @Override
    protected void showEditNewTabFragment() {
        if(editTabFragment!=null){
            // Only an edit fragment that already exists is updated here; a new one gets the
            // request in getEditFragment.
            editTabFragment.setRequest(getRequest());
        }
        super.showEditNewTabFragment();
    }

    @Override
    public boolean isNeedJudgeEnable() {
        return true;
    }

    @Override
    protected boolean reFlashCurrentTab() {
        return true;
    }
}
