/*
 * Configures BaseWebView for URLs and for HTML content, and supplies title-bar and URL helpers to
 * the web activities. For a URL it sets share visibility from the query, shows the loading
 * indicator, attaches progress, navigation, download and JavaScript listeners, then loads. For
 * HTML it loads first, then attaches the listeners along with a font-zoom touch listener. The news
 * detail, collection, like, result and analytics calls each go through a new NewsDetailPresenter
 * given the same view v.
 */
package com.pribevan.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.share.ShareHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.web.weblistener.UrlLoadListener;
import com.pribevan.web.weblistener.WebDownloadListener;
import com.pribevan.web.weblistener.WebProgressListener;
import com.pribevan.web.weblistener.FontZoomTouchListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news_common.utils.NewsDocType;

import java.util.List;

public class BaseWebPresenter extends IBasePresenter<IBaseView> {
    public <V extends IBaseView> BaseWebPresenter(V view) {
        super(view);
    }


    public void getNewsDetail(GetNewsDetailRequest newsRequest) {
        new NewsDetailPresenter().getNewsDetail(v, newsRequest, true);
    }

    public void newsCollection(String id, boolean cancelled) {
        new NewsDetailPresenter().newsCollection(v, id, cancelled);
    }

    public void newsZan(String id, boolean liked) {
        new NewsDetailPresenter().newsZan(v, id, liked);
    }

    /**
     * Share is hidden only when the gaze_control query parameter equals "0": "?gaze_control=0"
     * gives false, while "1" or a missing parameter gives true, and a null url gives false.
     */
    public boolean isShowShare(String url) {
        if(url==null)return false;
        return !"0".equals(Uri.parse(url).getQueryParameter("gaze_control"));
    }
    /**
     * 初始化WebView
     */
    public void initUrlWebView(BaseActivity activity,String url,BaseWebView bwv_news_tab,boolean isOperable) {
        // Without a WebView nothing happens, not even the loading indicator.
        if(bwv_news_tab==null)return;
        boolean isShowShare = isShowShare(url);
        if(activity.titleView!=null){
            ViewUtils.setVisibility(activity.titleView.getTv_right_one(), isShowShare?View.VISIBLE:View.GONE);
        }
        v.showProgressDialog("正在加载");
        // Listeners are registered before loadUrl so that the progress and title callbacks cover
        // this load.
        initWebViewListener(bwv_news_tab,isOperable,false);
        bwv_news_tab.loadUrl(url);

    }


    public void initHtmlWebView(BaseWebView bwv_news_tab, String baseUrl, List<String> datas, List<String> htmls) {
        bwv_news_tab.loadDataWithBaseURL(baseUrl, datas, htmls);
        initWebViewListener(bwv_news_tab,false,true);
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebViewListener(BaseWebView bwv_news_tab, boolean isOperable,boolean isHtml) {
        if(isHtml){
            if(v!=null){
                bwv_news_tab.setOnTouchListener(FontZoomTouchListener.create(v));
            }
        }
        bwv_news_tab.setOnWebViewLoadListener(WebProgressListener.create(v,isHtml));
        bwv_news_tab.setOnWebOperationListener(UrlLoadListener.create(v,isOperable));
        // Page scripts reach the bridge as the JavaScript object named xsb.
        bwv_news_tab.addJavascriptInterface(NewsJavaScriptObjectInterface.get(v),"xsb");
        bwv_news_tab.setDownloadListener(WebDownloadListener.create(v));
    }


    public void setResult(NewsDetailWebActivity baseWebActivity, String newsId) {
        new NewsDetailPresenter();
        NewsDetailPresenter.setResult(baseWebActivity, newsId);
    }

    public void initTitleView(TitleView titleInCommon, Activity activity) {
        // A non-empty web_title extra replaces the title; a non-empty web_share extra clears the
        // right text, otherwise the share icon is shown.
        String title = JumpUtils.getString("web_title",activity.getIntent());
        if(!TextUtils.isEmpty(title)){
            titleInCommon.setTitle(title);
        }
        if(!TextUtils.isEmpty(JumpUtils.getString("web_share",activity.getIntent()))){
            titleInCommon.setRightOneText(null);
        }else {
            ShareHelper.setTitleRightDrawable(titleInCommon,R.mipmap.app_navigation_icon_share);
        }
    }

    /**
     * Returns bean.live_url when the intent data path equals the path of the LIVE doc-type string
     * resource, otherwise bean.web_link; returns null when there is no intent data or no view
     * context, and bean must be non-null when data is present.
     */
    public String getUrl(Intent intent, NewsDetailBean bean) {
        if(v==null||v.getMyContext()==null)return null;
        Uri data = intent.getData();
        if(data!=null) {
            String path = data.getPath();
            if(Uri.parse(v.getMyContext().getString(NewsDocType.LIVE.path)).getPath().equals(path)){
                return bean.live_url;
            }
            return bean.web_link;
        }
        return null;
    }

    public void onSHWAnalyticsEvent(NewsDetailBean bean,int action,String shareType) {
        new NewsDetailPresenter().onSHWAnalyticsEvent(bean,action,shareType);
    }
}
