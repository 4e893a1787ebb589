/*
 * Hosts one web page in a WebView, with a loading overlay, a progress bar and a title bar, and
 * hands WebView setup to BaseWebPresenter. initView reads the URL from the launching intent,
 * starts the load and prepares a default share payload. The presenter's listeners then call back
 * through showProgressDialog, disMissProgress, disMissProgressError and onLoadUrlTitle. Back
 * navigation walks the WebView history before closing, and the title bar's second left icon
 * appears only while such history exists. Permission, activity and location results are passed on
 * to the WebView and the JavaScript bridge.
 */
package com.pribevan.web;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.pribevan.share.LogUtils;
import com.pribevan.share.NetworkUtils;
import com.pribevan.share.ShareHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;

public class BaseWebActivity extends BaseActivity<BaseWebPresenter> implements
        LoadingView.LoadingListener, IProgressWebView {
    @BindView(R2.id.lv_loading)
    protected LoadingView lv_loading;

    /**
     * The layout may lack this view, so every use below checks it for null first.
     */
    @Nullable
    @BindView(R2.id.bwv_news_tab)
    public BaseWebView bwv_news_tab;


    String url;
    @BindView(R2.id.pb_load)
    ProgressBar pb_load;
    /**
     * Starts with the default share title and summary; onLoadUrlTitle may replace its title and
     * link with the page's own unless setShareBean(true) was called.
     */
    public UMengToolsInit.ShareBean shareBean;

    @Override
    public void initView(BaseWebPresenter presenter) {
        url = JumpUtils.getString(null,getIntent());
        LogUtils.d("-----------BaseWebActivity--->"+url);
        loadData();
        shareBean = new UMengToolsInit.ShareBean(getString(com.pribevan.xsb_news.R.string.share_default_title_link),url,null,
                getString(com.pribevan.xsb_news.R.string.share_default_summary));

        // The presenter applies the web_title intent extra and chooses between the share icon and
        // an empty right text.
        presenter.initTitleView(titleView, this);
        lv_loading.setListener(this);

        if (titleView != null) {
            ViewUtils.setVisibility(titleView.getView_statusBar(),View.GONE);
        }
    }

    protected void loadData(){
        presenter.initUrlWebView(this, url, bwv_news_tab,true);
    }
    @Override
    public void showProgressDialog(String value) {
        lv_loading.startLoading();
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
        setTitleLeftImg();
    }

    @Override
    public void disMissProgressError(String msg, int type) {
        // With no network, the overlay switches to its error state, whose retry reaches reLoad;
        // otherwise the overlay is simply hidden.
        if (!NetworkUtils.isNetworkConnected(lv_loading.getContext())) {
            ViewUtils.showLoadingError(lv_loading, ViewUtils.CODE_NOT_FOUND);
        } else {
            disMissProgress();
        }
        setTitleLeftImg();
    }

    /**
     * Shows the close icon only while the WebView has history, so the user can leave in one tap
     * instead of stepping back page by page; a resource id of 0 clears the icon.
     */
    private void setTitleLeftImg() {
        if (titleView != null) {
            titleView.setLeftTwoImge(canBack() ? com.pribevan.xsb_news.R.mipmap.app_navigation_icon_close_dark : 0);
        }
    }

    @Override
    protected void onLeftOneClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onLeftTwoClick(View view) {
        finish();
    }

    /**
     * Back first pops WebView history and finishes only on the first page, e.g. after following
     * two links, two presses return to the start page and a third closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (canBack()) {
            bwv_news_tab.goBack();
        } else {
            finish();
        }
    }
    private boolean canBack() {
        return bwv_news_tab!=null&&bwv_news_tab.canGoBack();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bwv_news_tab != null) {
            bwv_news_tab.destroy();
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        if (bwv_news_tab == null) {
            return null;
        }
        return (View) bwv_news_tab.getParent();
    }

    @Override
    public void onLoadUrlTitle(BaseWebView bwvNewsTab, String title) {
        if(bwv_news_tab==null)return;
        // The share payload takes the page title only if setShareBean(true) was not called, the
        // title is non-empty, it is not a substring of the current URL (so a title that is just
        // part of the address is ignored), and this activity is not a NewsDetailWebActivity.
        if (!isSetShare&&!TextUtils.isEmpty(title) && shareBean != null&&bwv_news_tab.getUrl()!=null&&!bwv_news_tab.getUrl().contains(title)&&!(this instanceof NewsDetailWebActivity)) {
            shareBean.title = title;
            shareBean.link = bwvNewsTab.getUrl();
        }
        // The page's own title shows unless the opener gave one ("web_title").
        if (titleView != null && !TextUtils.isEmpty(title) && TextUtils.isEmpty(JumpUtils.getString("web_title", getIntent()))
                && (bwv_news_tab.getUrl() == null || !bwv_news_tab.getUrl().contains(title))) {
            titleView.setTitle(title);
        }
        setTitleLeftImg();
    }

    @Override
    protected void onRightOneClick(View view) {
        ShareHelper.showShareDialog(this,shareBean,getBean());
    }

    /**
     * Returns null here; the value goes to the share dialog together with shareBean.
     */
    public NewsDetailBean getBean() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(bwv_news_tab!=null){
            bwv_news_tab.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Called outside the null check, so the JavaScript bridge gets the result even without a
        // WebView.
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(requestCode,permissions,grantResults,bwv_news_tab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(bwv_news_tab!=null){
            bwv_news_tab.onActivityResult(requestCode,resultCode,data);
        }
        NewsJavaScriptObjectInterface.onActivityResult(resultCode, requestCode,bwv_news_tab,data);
        UMengTools.onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    public boolean reLoad(View v) {
        // Retry from the overlay's error state repeats the whole load through the presenter.
        loadData();
        return true;
    }
    /**
     * When true, onLoadUrlTitle leaves shareBean's title and link untouched.
     */
    boolean isSetShare = false;
    public void setShareBean(boolean isSet) {
        this.isSetShare = isSet;
    }

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    @Override
    public void onLocationCallBack(AMapLocation location,int errorCode) {
        NewsJavaScriptObjectInterface.onLocationCallBack(bwv_news_tab,location);
    }
}
