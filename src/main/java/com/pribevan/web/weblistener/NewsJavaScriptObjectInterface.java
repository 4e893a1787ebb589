/*
 * Connects a WebView page to the native app. Page scripts call the @JavascriptInterface methods,
 * which read login, account, device and stored data or open native screens, and the answers go
 * back to the page as javascript: URLs loaded into the WebView. There are two reply styles:
 * cloudplate calls are wrapped by getJs into cloudplate.trigger(method, data), and zbccpaper calls
 * invoke global callback_zbccpaper_js_* functions directly. Login, phone binding, camera and audio
 * permission leave the page and finish in the static onActivityResult and
 * onRequestPermissionsResult, which the host must forward with its WebView. Instance methods reach
 * the host only through a weak reference, and loadJS posts every script to the main looper.
 */
package com.pribevan.web.weblistener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.share.LogUtils;
import com.pribevan.share.ShareHelper;
import com.pribevan.share.ToastHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.OnOpenImageListener;
import com.pribevan.web.AudioDialogFragment;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.IWebView;
import com.pribevan.web.JsDataBuilder;
import com.pribevan.web.bean.FileResponse;
import com.pribevan.web.bean.Zjrb_cp_fileUpload;
import com.pribevan.web.bean.Zjrb_cp_setdata;
import com.pribevan.web.bean.Zjrb_cp_show_share;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Generic over the host view type. Implementing OnOpenImageListener routes image taps to openImage
 * as well as to the page-callable methods.
 */
public class NewsJavaScriptObjectInterface<V extends IBaseView> implements OnOpenImageListener {
    public static final String JavaScriptObjectName="xsb";
    /**
     * Default value passed to SPUtil.getString in zjrb_cp_getdata. Getting this exact value back
     * is taken to mean the key was never stored, so success becomes "0".
     */
    public static final String default_setdata_value="default_setdata_value_@!as$sa";
    /**
     * Permission request code handed to ViewUtils.takePhoto. onRequestPermissionsResult matches it
     * and retries the capture once the first permission is granted.
     */
    public static final int JavaScript_takePhoto_permissionsRequestCode=5001;//拍照权限请求码
    /**
     * Activity request code for the camera capture. onActivityResult resolves the image path under
     * this code and sends it to callback_zbccpaper_js_selectImage.
     */
    public static final int JavaScript_takePhoto_ask=9001;
    /**
     * Used by zjrb_cp_show_login. The result is answered through the cloudplate "reset" trigger
     * with is_login "1" or "0".
     */
    public static final int JavaScript_TOLOGIN=6001;//查看登陆界面

    /**
     * Used by zbccpaper_js_bindmobile. onActivityResult turns the result into SUCCESS or FAIL for
     * callback_zbccpaper_js_bindmobile.
     */
    public static final int JavaScript_TOLOGIN_BIND_PHONE=7001;//绑定手机
    /**
     * Used by zbccpaper_js_login. onActivityResult answers callback_zbccpaper_js_login with
     * SUCCESS or FAIL. The literal codes 1002 and 1020 below are further request codes that are
     * not named here.
     */
    public static final int JavaScript_TOLOGIN_ask=8001;//查看登陆界面

    /**
     * Weak, so the bridge does not keep the Activity or Fragment alive. get() can return null once
     * the host has been collected.
     */
    private final WeakReference<V> viewRef;
    /**
     * Temporary store for zjrb_cp_setdata and zjrb_cp_getdata when storage is 0. It is created on
     * first write and lives only as long as this bridge instance.
     */
    public Map<String,String> dataMap;

    /**
     * Private; instances are made through get.
     */
    private NewsJavaScriptObjectInterface(WeakReference<V> viewRef) {
        this.viewRef = viewRef;
    }
    /**
     * The view is wrapped by ViewUtils.toWeakReference, so the weak field is the bridge's only
     * link to it.
     */
    public static<V extends IBaseView>  NewsJavaScriptObjectInterface get(V v){
        return new NewsJavaScriptObjectInterface(ViewUtils.toWeakReference(v));
    }
    /**
     * 生成cloudplate回调的js
     * @param method 回调方法
     * @param data 回调参数
     * @return
     */
    public static String getJs(String method,String data){
        // The guards make the script do nothing if the page has no cloudplate object or no trigger
        // function. For example, getJs("is_login", "{...}") gives a script calling
        // cloudplate.trigger('is_login', '{...}', function(){}), with method first and data
        // second, as String.format fills the two %s.
        String js =
                "javascript:(function(){cloudplate&&cloudplate.trigger&&cloudplate.trigger('%s', '%s', function(){});})()";
        js = String.format(js,method,data);
        return js;
    }
    /**
     * The login state comes from the application, not from the argument. When logged out the
     * result is "-1" even if an account object exists, and when logged in with a null account it
     * is also "-1". Only a logged-in user with an account yields account.id.
     */
    public static String getAccountId(Account account){
        if (!XSBCoreApplication.getInstance().isLogin()) {
            return "-1";
        }
        //账户为空
        return account==null?"-1":account.id;
    }
    /**
     * Returns null when there is no account. Callers use TextUtils.isEmpty on it, so a null or
     * empty mobile both count as not bound.
     */
    private static String getMobile(){
        Account account=XSBCoreApplication.getInstance().getAccount();
        return account==null?null:account.mobile;
    }
    /**
     * Returns null without a session. The zbccpaper callers concatenate it into script text, where
     * null becomes the word null.
     */
    public static String getSessionId(){
        Session session=XSBCoreApplication.getInstance().getSessionId();
        return session==null?null:session.id;
    }

    /**
     * Builds the cloudplate "reset" payload: unique_id (the session id, possibly null), account_id
     * ("-1" when logged out) and is_login exactly as passed, "1" or "0". It is shared by the login
     * result path and by zjrb_cp_show_login when the user is already logged in.
     */
    private static String resetJSLogin(String is_login){
        Session session=XSBCoreApplication.getInstance().getSessionId();
        String unique_id=session==null?null:session.id;
        Account account=XSBCoreApplication.getInstance().getAccount();
        return JsDataBuilder.create().put("unique_id",unique_id).put("account_id",getAccountId(account))
                .put("is_login",is_login).build();
    }
    /**
     * The parameter order is resultCode first, then requestCode, the reverse of
     * Activity.onActivityResult, so callers must pass them in this order. The request codes are
     * distinct, so at most one branch reacts to a given call.
     */
    public static void onActivityResult(int resultCode,int requestCode,BaseWebView webView,Intent data){
        // Reports SUCCESS only for RESULT_OK. A cancelled or failed binding screen reports FAIL.
        if (requestCode==JavaScript_TOLOGIN_BIND_PHONE){
            //登录绑定手机
            webView.loadUrl("javascript:callback_zbccpaper_js_bindmobile('"+(resultCode== Activity.RESULT_OK ? "SUCCESS" : "FAIL")+"')");
        }
        // The zbccpaper login flow reports SUCCESS for RESULT_OK and FAIL otherwise.
        if (requestCode==JavaScript_TOLOGIN_ask){
            //登录
            webView.loadUrl("javascript:callback_zbccpaper_js_login('"+(resultCode== Activity.RESULT_OK ? "SUCCESS" : "FAIL")+"')");
        }
        // JavaScript拍照
        if (JavaScript_takePhoto_ask==requestCode) {
            // A cancelled capture sends nothing back to the page.
            if (resultCode == Activity.RESULT_OK) {
                String path = null;
                if (data != null) {
                    // data may be null or may carry no URI, leaving path null here.
                    Uri uri = data.getData();//这个取值不一定取得到
                    path = ViewUtils.getImagePath(webView.getContext(),uri);
                }
                // Falls back to the URI stored on the BaseWebView by setImageUri when the capture
                // started.
                if (path==null) //上面取不到的放在这里处理
                    path = ViewUtils.getImagePath(webView.getContext(),webView.getImageUri());
                // The local path goes to the page as is. The page can later pass it to
                // zbccpaper_js_fileUpload, which accepts only files under external storage or the
                // cache directory.
                if (path!=null)
                    webView.loadUrl("javascript:callback_zbccpaper_js_selectImage('"+path+"')");
                else
                    ToastHelper.showCornerToast(webView.getContext(), "没有找到图片");
            }
        }
        //是否登陆
        if (JavaScript_TOLOGIN==requestCode){
            // Unlike the zbccpaper login, this always answers: a failed login sends reset with
            // is_login "0".
            webView.loadUrl(getJs("reset",resetJSLogin(resultCode== Activity.RESULT_OK ? "1" : "0")));
        }

        // 1002 is the request code zjrb_cp_bindmobile passes to jumpToBindMobile. Only a RESULT_OK
        // return is reported; otherwise the page gets nothing.
        if (resultCode==Activity.RESULT_OK)
            switch (requestCode){
                case 1002:
                    //是否绑定手机号
                    boolean isBinded = !TextUtils.isEmpty(getMobile());
                    // is_binded is re-read from the current account's mobile rather than taken
                    // from the result code.
                    webView.loadUrl(getJs("bindmobile",JsDataBuilder.create().put("is_binded",isBinded?1:0).build()));
                    break;
            }

    }
    /**
     * 高德地址回调
     * @param aMapLocation
     */
    public static void onLocationCallBack(WebView wv,AMapLocation aMapLocation){
        // A missing location or WebView is dropped silently.
        if(aMapLocation==null||wv==null) return;
        // time is the current epoch milliseconds as a string, and radius is always sent empty.
        // lat, lon, speed and accuracy go in as numbers.
        String callJS = JsDataBuilder.create().put("time",String.valueOf(System.currentTimeMillis()))
                .put("lat",aMapLocation.getLatitude()).put("lon",aMapLocation.getLongitude()).put("radius","")
                .put("city",aMapLocation.getCity()).put("addr",aMapLocation.getAddress())
                .put("speed",aMapLocation.getSpeed()).put("accuracy",aMapLocation.getAccuracy())
                .build();
        // zjrb_cp_get_location_info only starts location, so the page receives coordinates through
        // this address_change trigger.
        wv.loadUrl(getJs("address_change",callJS));
    }

    public static void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults,WebView wb){
        // Without a WebView no result can be delivered, so the callback is ignored.
        if (wb==null)
            return;
        // JavaScript请求使用相机
        if (requestCode == JavaScript_takePhoto_permissionsRequestCode
                &&grantResults.length!=0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
            // The capture is retried with the same two codes. The returned URI is stored on a
            // BaseWebView so onActivityResult can fall back to it. A denial sends nothing to the
            // page.
            Uri imageUri=ViewUtils.takePhoto(wb.getContext(),JavaScript_takePhoto_ask, JavaScript_takePhoto_permissionsRequestCode);
            if (wb instanceof BaseWebView)
                ((BaseWebView)wb).setImageUri(imageUri);
        }
        //js语音
        if (requestCode==1020&&grantResults.length!=0) {
            // grantResults[0] must be granted, and grantResults[1] too when present. A
            // single-element array is judged on its first entry alone.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && (grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // The recording id and the bridge are read back from the WebView tags set in
                // zjrb_cp_start_voice, since this static method has no other way to reach them.
                // The WebView context must be a FragmentActivity.
                AudioDialogFragment.newInstance((String) wb.getTag(R.id.start_voice_id))
                        .setCallBack((NewsJavaScriptObjectInterface)wb.getTag(R.id.start_voice_id_newsJs))
                        .show(((FragmentActivity)wb.getContext()).getSupportFragmentManager(), "MoreDialog");
            } else {
                // On denial the page is told cancel_voice with the same recording id.
                wb.loadUrl(getJs("cancel_voice", JsDataBuilder.create().put("id", wb.getTag(R.id.start_voice_id)).build()));
            }
        }
    }
    /**
     * Does nothing when the host is gone or is not an IWebView. Bridge methods are called on a
     * WebView background thread, so the load is posted to the main looper, where WebView calls
     * must run.
     */
    public void loadJS(final String js){
        IBaseView v= viewRef.get();
        if (v instanceof IWebView){
            final WebView wv=((IWebView)v).getWebView();
            // A new Handler on the host context's main looper is created for every call.
            Handler handler = new Handler(v.getMyContext().getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    wv.loadUrl(js);
                }
            });
        }
    }

    /**
     * 处理加载js
     * @param method 回调方法
     * @param data 回调参数
     * @return
     */
    public void loadJS(String method,String data){
        // Wraps cloudplate replies; zbccpaper replies pass a complete javascript: string to the
        // one-argument loadJS instead.
        loadJS(getJs(method,data));
    }

    /**
     * 分享平台对应的js返回名称
     * @param platformType
     * @return
     */
    public String getShareTo(PlatformType platformType){
        // Maps share platforms to the names the page expects, with "" for any other platform. A
        // null platformType throws NullPointerException at the switch.
        switch (platformType){
            case WEIXIN:
                return "AppMessage";
            case WEIXIN_CIRCLE:
                return "Timeline";
            case QZONE:
                return "QQZone";
            case SINA:
                return "WeiBo";
            case QQ:
                return "ShareQQ";
            case DINGDING:
                return "DingDing";
            default:
                return "";
        }
    }
    ////////////////////////////////////////////////////js接口start//////////////////////////////////////////////////
    /**
     * js查看大图
     * @param urls 图片Url数组
     * @param url  放大的图片Url
     * @param index 图片序号
     */
    @JavascriptInterface
    @Override
    public void openImage(String urls, String url, int index) {
        // Null urls ends the call. urls is passed on as one string under STRING_ARRAY_KEY, not
        // split into an array.
        if(urls!=null) {
            if(viewRef.get()==null) return;
            Context context= viewRef.get().getMyContext();
            // When the package name ends with "lsrb", the preview and the statistics are both
            // skipped.
            if(context.getPackageName().endsWith("lsrb")) return;//特殊渠道屏蔽
            Bundle bundle = new Bundle();
            bundle.putString("STRING_ARRAY_KEY", urls);
            bundle.putString("STRING_KEY", url);
            // The R.string resource names the destination that JumpUtils resolves.
            JumpUtils.activityJump(context, R.string.NewsPicBrowseActivity, bundle);
            NewsDetailBean newsDetailBean=null;
            // Statistics are sent only when the host context is a NewsDetailActivity whose article
            // is set.
            if(context instanceof NewsDetailActivity){
                newsDetailBean=((NewsDetailActivity)context).article;
            }
            if(newsDetailBean!=null){
                ViewUtils.sendStatistics(new NewsDetailPresenter().getSWBuilder("图片预览模式","A0010","PictureRelatedOperation"
                        ,"新闻详情页",newsDetailBean)
                        .addParam("operationType","点击图片预览")
                        .addObjectParam(null,"se_objectType","C11"));
            }
        }
    }

    /**
     * 是否登陆
     *回调：is_login
     */
    @JavascriptInterface
    public void zjrb_cp_is_login(){
        LogUtils.d("--------------zjrb_cp_is_login-------------->");
        // is_login is sent as the integer 1 or 0, while the reset payload uses the strings "1" and
        // "0".
        int is_login=XSBCoreApplication.getInstance().isLogin()?1:0;
        loadJS("is_login",JsDataBuilder.create().put("is_login", is_login).build());
    }
    /**
     * 获取服务器端唯一id
     *回调：get_unique_id
     */
    @JavascriptInterface
    public void zjrb_cp_get_unique_id(){
        LogUtils.d("--------------zjrb_cp_get_unique_id-------------->");
        // unique_id is the session id and may be null.
        loadJS("get_unique_id",JsDataBuilder.create().put("unique_id",getSessionId()).build());
    }

    /**
     * 获取服务器端账户id
     *回调：get_account_id
     */
    @JavascriptInterface
    public void zjrb_cp_get_account_id() {
        LogUtils.d("--------------zjrb_cp_get_account_id-------------->");
        // "-1" when logged out or without an account.
        loadJS("get_account_id",JsDataBuilder.create().put("account_id",getAccountId(XSBCoreApplication.getInstance().getAccount())).build());
    }
    /**
     * 获取客户端基本信息
     *回调：get_client_info
     */
    @JavascriptInterface
    public void zjrb_cp_get_client_info(){
        LogUtils.d("--------------zjrb_cp_get_client_info-------------->");
        // Skipped silently when the host is gone. client_code comes from a string resource, and
        // detail is always empty.
        if (null!=viewRef.get())
            loadJS("get_client_info",JsDataBuilder.create().put("client_code",viewRef.get().getMyContext().
                    getResources().getString(R.string.xsb_view_webView_userAgent_extra)).
                    put("detail","").put("version", MyDeviceInfo.getAppVersion()).build());
    }
    /**
     * 获取手机端设备信息
     *回调：get_device_info
     */
    @JavascriptInterface
    public void zjrb_cp_get_device_info(){
        LogUtils.d("--------------zjrb_cp_get_device_info-------------->");
        // The signature is computed by JsDataBuilder.sign over the device number and this call's
        // timestamp, so both values travel with it. Each call produces a fresh timestamp.
        String deviceno = MyDeviceInfo.getDeviceId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        loadJS("get_device_info",JsDataBuilder.create().
                put("device_no",deviceno)
                .put("system","Android")
                .put("system_version",MyDeviceInfo.getOsVersion())
                .put("device_type",MyDeviceInfo.getDeviceName())
                .put("timestamp",timestamp)
                .put("signature",JsDataBuilder.sign(deviceno,timestamp)).build());
    }

    /**
     * 从cloudplate端登录
     *回调：reset
     */
    @JavascriptInterface
    public void zjrb_cp_show_login(){
        LogUtils.d("--------------zjrb_cp_show_login-------------->");
        // When already logged in, the page is answered at once. Otherwise the login screen opens
        // with JavaScript_TOLOGIN and the reply comes from onActivityResult.
        if (viewRef.get().getMyContext()==null) return;
        if (XSBCoreApplication.getInstance().isLogin()){//已经登录
            loadJS("reset",resetJSLogin("1"));
        }else {//未登录
            JumpUtils.activityJump(viewRef.get().getMyContext(), R.string.loginregister_login_path,JavaScript_TOLOGIN);
        }
    }
    /**
     * 获取当前css模式
     *回调：mode_change
     */
    @JavascriptInterface
    public void zjrb_cp_get_css_mode(){
        LogUtils.d("--------------zjrb_cp_get_css_mode-------------->");
        // Always reports "day".
        loadJS("mode_change",JsDataBuilder.create().put("mode", "day").build());
    }
    /**
     * ==============================================================================分享
     */
    /**
     * cloudplate请求分享操作
     *回调：get_share_result
     * @param json
     */
    @JavascriptInterface
    public void zjrb_cp_show_share(String json){
        LogUtils.d("--------------zjrb_cp_show_share-------------->");
        // false selects the share dialog path, which reports get_share_result.
        showShare(json,false);
    }

    /**
     * With isSetShare true, only the share fields of a BaseWebActivity host are stored: no dialog
     * opens and no callback is sent. With false, the share dialog opens. Any exception, including
     * a JSON parse failure, is swallowed and the page gets no reply.
     */
    public void showShare(String json,boolean isSetShare){
        if (viewRef.get().getMyContext()==null) return;
        try {
            Zjrb_cp_show_share cpShareBean= JSONObject.parseObject(json, Zjrb_cp_show_share.class);
            if (isSetShare){//调用zjrb_cp_setshareinfo，用JS自带的分享
                if (viewRef.get().getMyContext() instanceof BaseWebActivity){
                    BaseWebActivity webActivity= (BaseWebActivity) viewRef.get().getMyContext();
                    // setShareBean(true) runs before shareBean is read, and shareBean is still
                    // null-checked before the fields are copied.
                    webActivity.setShareBean(true);
                    if (webActivity.shareBean!=null){
                        webActivity.shareBean.title=cpShareBean.title;
                        webActivity.shareBean.message=cpShareBean.shareSummary;
                        webActivity.shareBean.link=cpShareBean.link;
                        webActivity.shareBean.imgUrl=cpShareBean.imgUrl;
                    }
                }
            }else {//调用zjrb_cp_show_share，定制分享
                // A share without a link shows a "parameter error" toast and sends no callback.
                if (TextUtils.isEmpty(cpShareBean.getShareBean().link)) {
                    ToastHelper.showCornerToast(viewRef.get().getMyContext(), "参数错误");
                    return;
                }
                // The host context is cast to Activity for the dialog.
                ShareHelper.showShareDialog((Activity) viewRef.get().getMyContext(),
                        cpShareBean.getShareBean(), null, new UMengShareSimpleListener() {
                            @Override
                            public void onResult(PlatformType platformType) {
                                // A successful share reports result "success", the page-side
                                // platform name from getShareTo, and allow_alert "0".
                                if (!isSetShare){
                                    loadJS("get_share_result",JsDataBuilder.create().put("result","success")
                                            .put("shareTo",getShareTo(platformType)).put("allow_alert","0").build());
                                }else {
                                    loadJS("set_share",JsDataBuilder.create().put("success","1").build());
                                }

                            }

                            @Override
                            public void onError(PlatformType platformType, String s) {
                                // Errors and cancellations are both reported to the page as
                                // "fail".
                                if (!isSetShare){
                                    loadJS("get_share_result",JsDataBuilder.create().put("result","fail")
                                            .put("shareTo",getShareTo(platformType)).put("allow_alert","0").build());
                                }else {
                                    loadJS("set_share",JsDataBuilder.create().put("success","0").build());
                                }
                            }
                            @Override
                            public void onCancel(PlatformType platformType) {
                                if (!isSetShare){
                                    loadJS("get_share_result",JsDataBuilder.create().put("result","fail")
                                            .put("shareTo",getShareTo(platformType)).put("allow_alert","0").build());
                                }else {
                                    loadJS("set_share",JsDataBuilder.create().put("success","0").build());
                                }
                            }
                        });
            }
        }catch (Exception e){

        }
    }

    /**
     * cloudplate设置分享内容
     *回调：set_share
     * @param json
     */
    @JavascriptInterface
    public void zjrb_cp_setshareinfo(String json){
        LogUtils.d("--------------zjrb_cp_setshareinfo-------------->");
        // true stores the share content on the host without opening a dialog.
        showShare(json,true);
    }
    //==============================================================================分享

    /**
     * cloudplate获取定位
     *回调：address_change
     */
    @JavascriptInterface
    public void zjrb_cp_get_location_info(){
        LogUtils.d("--------------zjrb_cp_get_location_info-------------->");
        // Only a BaseActivity host starts location. Any other host produces no address_change
        // reply.
        if (viewRef.get().getMyContext()==null) return;
        if (viewRef.get().getMyContext() instanceof BaseActivity){
            ((BaseActivity)viewRef.get().getMyContext()).startLocation();
        }
    }
    /**
     * cloudplate获取APP的用户信息
     *回调：get_customer_info
     */
    @JavascriptInterface
    public void zjrb_cp_get_customer_info(){
        LogUtils.d("--------------zjrb_cp_get_customer_info-------------->");
        // For a logged-out user or a missing account, the text fields become "" and account_id
        // becomes "-1". username and nick_name both carry account.nick_name.
        boolean isLogin=XSBCoreApplication.getInstance().isLogin();
        Account account=XSBCoreApplication.getInstance().getAccount();
        String account_id=getAccountId(account);
        String username=isLogin&&account!=null?account.nick_name:"";
        String image_url=isLogin&&account!=null?account.image_url:"";
        String nick_name=isLogin&&account!=null?account.nick_name:"";
        // score and invitation_number depend only on the account being non-null, not on the login
        // state, so they can be non-zero while logged out.
        long score=account==null?0:account.total_score;
        String mobile=isLogin&&account!=null?account.mobile:"";
        String ref_code=isLogin&&account!=null?account.ref_code:"";
        String ref_user_uid=isLogin&&account!=null?account.ref_user_uid:"";
        String ref_user_code=isLogin&&account!=null?account.ref_user_code:"";
        long invitation_number=account==null?0:account.invitation_number;
        loadJS("get_customer_info",JsDataBuilder.create().put("account_id",account_id)
                .put("username",username).put("head_img",image_url).put("nick_name",nick_name)
                .put("score",score).put("mobile",mobile).put("ref_code",ref_code).put("ref_user_uid",ref_user_uid)
                .put("ref_user_code",ref_user_code).put("invitation_number",invitation_number).build());
    }
    /**
     * cloudplate获取APP的下载地址
     *回调：get_download_info
     */
    @JavascriptInterface
    public void zjrb_cp_get_download_info(){
        LogUtils.d("--------------zjrb_cp_get_download_info-------------->");
        Account account=XSBCoreApplication.getInstance().getAccount();
        // A null account or a null download_link both give "". alertinfo is always empty.
        String downloadlink=account==null?"":account.download_link;
        loadJS("get_download_info",JsDataBuilder.create().put("alertinfo","").put("downloadlink",downloadlink==null?"":downloadlink).build());
    }
    //文件上传
    @JavascriptInterface
    public void zjrb_cp_fileUpload(String json){
        LogUtils.d("--------------zjrb_cp_fileUpload-------------->");
        try {
            final Zjrb_cp_fileUpload fileUploadBean = JSONObject.parseObject(json,Zjrb_cp_fileUpload.class);
            // Paths outside the allowed folders are refused, and the page receives file_upload
            // with empty data.
            if (isOutsideUploadFolders(fileUploadBean.localfile)){
                loadJS("file_upload","");
                return;
            }
            // The file is renamed in place to the page-given filename before upload. If the rename
            // fails, the original path is uploaded.
            String newPath=chageFileName(fileUploadBean.localfile,fileUploadBean.filename);
            // Success sends the returned url with info "上传成功" and requestcode 0. Errors send the
            // message as both return and info, together with the error code. A cancel sends empty
            // data.
            BaseTask task=new BaseTask<String>(new ApiCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    handleUploadResult(url);
                }

                @Override
                public void onCancel() {
                    loadJS("file_upload","");
                }

                @Override
                public void onError(String msg,int requescode) {
                    loadJS("file_upload",getFileUploadString(msg,msg,requescode));
                }
                //处理服务端返回结果
                private void handleUploadResult(String url) {
                    loadJS("file_upload",getFileUploadString(url,"上传成功",0));
                }
            },ApiType.POST_UPLOAD) {
                @Override
                public void onSetupParams(Object... objects) {
                    // objects[0] is the path given to task.exe, which is newPath.
                    String url=(String)objects[0];
                    // The multipart field name comes from the page's inputname.
                    putFile(fileUploadBean.inputname, url);
                    if (!TextUtils.isEmpty(fileUploadBean.extend)){
                        try {
                            //extend中的参数逐个加入请求
                            Map<String,Object> map= JSON.parseObject(fileUploadBean.extend,Map.class);
                            if (map!=null){
                                Set<String> set= map.keySet();
                                for (String key:set){
                                    put(key,map.get(key));
                                }
                            }
                        }catch (Exception e){

                        }

                    }
                }
                @Override
                public String getApi() {
                    // The upload goes to whatever serviceurl the page supplied.
                    return fileUploadBean.serviceurl;//使用参数中的上传地址
                }
            };
            task.exe(newPath);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Builds {requestcode, return, info}. A null url becomes "", and double quotes in the url get
     * a backslash before the object is serialized.
     */
    private String getFileUploadString(String url,String info,int requescode){
        JSONObject object=new JSONObject();
        object.put("requestcode",requescode);
        object.put("return",url==null?"":url.replace("\"","\\\""));
        object.put("info",info);
        return object.toJSONString();
    }
    private boolean isOutsideUploadFolders(String path){
        IBaseView v=viewRef.get();
        // Anything that cannot be checked is treated as outside: a null path, a missing host or
        // context, or a failed canonicalization.
        if (path==null||v==null||v.getMyContext()==null) return true;
        try {
            // Canonical paths resolve "." and ".." and symlinks before the prefix test. For
            // example, with external storage at /storage/emulated/0, the path
            // /storage/emulated/0/DCIM/a.jpg passes, while /storage/emulated/0/../1/a.jpg becomes
            // /storage/emulated/1/a.jpg and fails. Appending the separator also rejects the
            // directory itself and sibling names that only share the prefix.
            String externalDir=Environment.getExternalStorageDirectory().getCanonicalPath();
            String cacheDir=v.getMyContext().getCacheDir().getCanonicalPath();
            String p=new File(path).getCanonicalPath();
            // Only the folders whose files the app hands to the page go up: pictures on external storage
            // (selectImage) and the app's own recordings in the cache directory (get_voice).
            return !p.startsWith(externalDir+File.separator)&&!p.startsWith(cacheDir+File.separator);
        }catch (IOException e){
            return true;
        }
    }
    /**
     * Keeps the directory up to the last "/" and appends the new name, so "/a/b/c.jpg" with
     * "x.jpg" becomes "/a/b/x.jpg". With no "/", lastIndexOf gives -1, the prefix is empty and
     * only the new name remains. When renameTo returns false, the old path is returned unchanged.
     */
    private String chageFileName(String oldPath,String newfFileName){
        File file=new File(oldPath);
        String newPath =oldPath.substring(0,oldPath.lastIndexOf("/")+1)+newfFileName;
        return file.renameTo(new File(newPath))?newPath:oldPath;
    }
    //cloudplate设置APP当前客户端本地存储数据
    @JavascriptInterface
    public void zjrb_cp_setdata(String json){
        LogUtils.d("--------------zjrb_cp_setdata-------------->");
        try {
            Zjrb_cp_setdata zjrb_cp_setdata= JSONObject.parseObject(json, Zjrb_cp_setdata.class);
            // 0 uses the in-memory dataMap; every other storage value goes to persistent SPUtil
            // storage, not only 1.
            if (zjrb_cp_setdata.storage==0){//0 为临时
                if (dataMap==null)
                    dataMap=new HashMap<>();
                dataMap.remove(zjrb_cp_setdata.key);
                dataMap.put(zjrb_cp_setdata.key,zjrb_cp_setdata.value);
            }else {//1为永久
                SPUtil.get().put(zjrb_cp_setdata.key, zjrb_cp_setdata.value);
            }
            // "1" is reported after either store. A parse failure is swallowed and nothing is
            // sent.
            loadJS("set_data",JsDataBuilder.create().put("success","1").build());
        }catch (Exception e){

        }

    }
    //cloudplate获取APP当前客户端本地存储数据
    @JavascriptInterface
    public void zjrb_cp_getdata(String json){
        LogUtils.d("--------------zjrb_cp_getdata-------------->");
        try {
            Zjrb_cp_setdata zjrb_cp_setdata= JSONObject.parseObject(json, Zjrb_cp_setdata.class);
            String value="";
            boolean success=true;
            if (zjrb_cp_setdata.storage==0){//0 为临时
                // containsKey lets a stored null value count as found, while an absent key gives
                // success "0" with data "".
                if (dataMap!=null&&dataMap.containsKey(zjrb_cp_setdata.key)){
                    value=dataMap.get(zjrb_cp_setdata.key);
                }else {
                    success=false;
                }
            }else {//1为永久
                // A missing persistent key leaves value equal to the sentinel, and that string is
                // sent as data with success "0".
                value=SPUtil.get().getString(zjrb_cp_setdata.key,default_setdata_value);
                if (default_setdata_value.equals(value))
                    success=false;
            }
            loadJS("get_data",JsDataBuilder.create().put("success",success?"1":"0").put("data",value).build());
        }catch (Exception e){

        }

    }
    //cloudplate关闭WebView
    @JavascriptInterface
    public void zjrb_cp_close(){
        // finish is requested first. The close trigger is posted to the main looper, so it runs
        // after this call returns.
        if (viewRef.get()!=null) {
            ((Activity) viewRef.get().getMyContext()).finish();
            loadJS("close",JsDataBuilder.create().put("close","1").build());
        }
    }
    /**
     * 从cloudplate端绑定手机号
     *回调：bindmobile
     */
    @JavascriptInterface
    public void zjrb_cp_bindmobile(){
        // Logged-out users get a "please log in first" toast and the page gets nothing. A true
        // return from jumpToBindMobile is reported at once as is_binded 1. A binding screen opened
        // with 1002 reports through onActivityResult when it returns RESULT_OK.
        if (XSBCoreApplication.getInstance().isLogin()){
            boolean have=ViewUtils.jumpToBindMobile(viewRef.get().getMyContext(),1002);
            if (have) {
                loadJS("bindmobile", JsDataBuilder.create().put("is_binded", 1).build());
            }
        }else {
            ToastHelper.showCornerToast(viewRef.get().getMyContext(),"请先登录");
        }
    }
    //cloudplate获取当前客户端是否已经绑定手机号
    //回调：is_bindmobile
    @JavascriptInterface
    public void zjrb_cp_isbindmobile(){
        // Bound means the current account has a non-empty mobile; no account counts as unbound.
        boolean isBinded = !TextUtils.isEmpty(getMobile());
        loadJS("is_bindmobile",JsDataBuilder.create().put("is_binded",isBinded?1:0).build());
    }

    //zbccpaper
    @JavascriptInterface//请求SessionID
    public void zbccpaper_js_getSessionID(){
        LogUtils.d("--------------zbccpaper_js_getSessionID-------------->");
        // zbccpaper replies skip getJs and call the global function directly. A missing session
        // appears as the text null inside the quotes.
        loadJS("javascript:callback_zbccpaper_js_getSessionId('"+getSessionId()+"')");
    }

    /**
     * JS语音消息开始录制
     * @param id
     */
    @JavascriptInterface
    public void zjrb_cp_start_voice(String id){
        LogUtils.d("--------------zjrb_cp_start_voice-------------->");
        // The host itself must be both an IWebView and a FragmentActivity; Fragment hosts do
        // nothing. The id and this bridge are stored as WebView tags so onRequestPermissionsResult
        // can open the dialog after the permission prompt.
        if(viewRef.get()!=null&&viewRef.get() instanceof IWebView&&viewRef.get() instanceof FragmentActivity){
            IWebView iWebView= (IWebView) viewRef.get();
            iWebView.getWebView().setTag(R.id.start_voice_id,id);
            iWebView.getWebView().setTag(R.id.start_voice_id_newsJs,this);
            final FragmentActivity activity= (FragmentActivity) viewRef.get();
            // Below API 16 nothing happens. When checkPermissions returns false, the dialog is
            // opened later by onRequestPermissionsResult under code 1020, if the permissions are
            // granted.
            if (Build.VERSION.SDK_INT >= 16 && ViewUtils.checkPermissions(activity,1020, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                AudioDialogFragment.newInstance(id).setCallBack(this).show(activity.getSupportFragmentManager(), "MoreDialog");
        }

    }
    /**
     * js语音消息结束录制
     * @param id
     */
    public void getVoice(String id,String path){
        // Public so the audio dialog, which receives this bridge through setCallBack, can report
        // the recording id and its file path. The page gets them through get_voice.
        loadJS("get_voice",JsDataBuilder.create().put("id",id).put("address",path).build());
    }
    /**
     * cloudplate语音消息播放
     * @param id
     */
    @JavascriptInterface
    public void zjrb_cp_get_voice(String id){
        // Only logs; the page gets no reply.
        LogUtils.d("--------------zjrb_cp_get_voice-------------->");
    }
    /**
     * cloudplate语音消息停止播放
     */
    @JavascriptInterface
    public void zjrb_cp_stop_voice(String id){
        // Only logs; the page gets no reply.
        LogUtils.d("--------------zjrb_cp_stop_voice-------------->");
    }


    //判断用户是否绑定手机号码
    @JavascriptInterface
    public void zbccpaper_js_isUserBindMobile(){
        LogUtils.d("--------------zbccpaper_js_isUserBindMobile-------------->");
        boolean bind = !TextUtils.isEmpty(getMobile());
        // This path sends '1' or '0', while the other paths to the same page function send SUCCESS
        // or FAIL.
        loadJS("javascript:callback_zbccpaper_js_bindmobile('"+(bind?1:0)+"')");
    }
    //绑定手机
    @JavascriptInterface
    public void zbccpaper_js_bindmobile(){
        LogUtils.d("--------------zbccpaper_js_bindmobile-------------->");
        if (XSBCoreApplication.getInstance().isLogin()){
            // Same flow as zjrb_cp_bindmobile, but with JavaScript_TOLOGIN_BIND_PHONE, so
            // onActivityResult answers SUCCESS or FAIL.
            boolean have=ViewUtils.jumpToBindMobile(viewRef.get().getMyContext(),JavaScript_TOLOGIN_BIND_PHONE);
            if (have) {
                callback_zbccpaper_js_bindmobile("SUCCESS");
            }
        }else {
            ToastHelper.showCornerToast(viewRef.get().getMyContext(),"请先登录");
        }
    }
    /**
     * zbccpaper(用于js回调判断用户是否绑定手机号码)
     */
    public void callback_zbccpaper_js_bindmobile(String state) {
        // state is placed inside single quotes in the script.
        loadJS("javascript:callback_zbccpaper_js_bindmobile('"+state+"')");
    }
    //判断用户是否登录了APP
    @JavascriptInterface
    public void zbccpaper_js_isUserLogin(){
        LogUtils.d("--------------zbccpaper_js_isUserLogin-------------->");
        boolean isLogin=XSBCoreApplication.getInstance().isLogin();
        // The boolean is concatenated as the text true or false, not as 1 or 0.
        loadJS("javascript:callback_zbccpaper_js_isUserLogin('"+isLogin+"')");
    }
    //打开APP登录窗口
    @JavascriptInterface
    public void zbccpaper_js_login(){
        LogUtils.d("--------------zbccpaper_js_login-------------->");
        // A logged-in user gets SUCCESS at once. Otherwise login opens with JavaScript_TOLOGIN_ask
        // and onActivityResult supplies the answer.
        if (viewRef.get().getMyContext()==null) return;
        if (XSBCoreApplication.getInstance().isLogin()){//已经登录
            loadJS("javascript:callback_zbccpaper_js_login('"+"SUCCESS"+"')");
        }else {//未登录
            JumpUtils.activityJump(viewRef.get().getMyContext(), R.string.loginregister_login_path,JavaScript_TOLOGIN_ask);
        }
    }
    //获取APP登录的账号的信息
    @JavascriptInterface
    public void zbccpaper_js_getUserInfo(){
        LogUtils.d("--------------zbccpaper_js_getUserInfo-------------->");
        Account account=XSBCoreApplication.getInstance().getAccount();
        // Without an account, every account field is "". The serialized JSON is then placed inside
        // single quotes in the script.
        JSONObject object = new JSONObject();
        object.put("appTenantId",XSBCoreApplication.getInstance().getTENANT_ID());
        object.put("sessionId",getSessionId());
        object.put("userId",account==null?"":account.id);
        object.put("headerImageUrl",account==null?"":account.image_url);
        object.put("nickName",account==null?"":account.nick_name);
        object.put("phoneNumber",account==null?"":account.mobile);
        loadJS("javascript:callback_zbccpaper_js_getUserInfo('"+object.toJSONString()+"')");
    }
    //获取APP登录的账号的账号id
    @JavascriptInterface
    public void zbccpaper_js_getAccountID(){
        LogUtils.d("--------------zbccpaper_js_getAccountID-------------->");
        Account account=XSBCoreApplication.getInstance().getAccount();
        // Without an account this sends "", not the "-1" that getAccountId would give.
        loadJS("javascript:callback_zbccpaper_js_getAccountId('"+(account==null?"":account.id)+"')");
    }
    //设置要展示在微信或者QQ中的分享内容
    /*
    * shareTitle：分享标题
    * shareSummary：分享描述
    * url：分享链接
    * iconUrl：分享图标URL
    * objectId：分享的内容ID

    * */
    @JavascriptInterface
    public void zbccpaper_js_updateShareInfo(String shareTitle,String shareSummary,String url,String iconUrl,String objectId){
        LogUtils.d("--------------zbccpaper_js_updateShareInfo-------------->");
        // Stores the share content only on a BaseWebActivity host, the same way as
        // zjrb_cp_setshareinfo. No callback is sent.
        if (viewRef.get().getMyContext() instanceof BaseWebActivity){
            BaseWebActivity webActivity= (BaseWebActivity) viewRef.get().getMyContext();
            webActivity.setShareBean(true);
            if (webActivity.shareBean!=null){
                webActivity.shareBean.title=shareTitle;
                webActivity.shareBean.message=shareSummary;
                webActivity.shareBean.link=url;
                webActivity.shareBean.imgUrl=iconUrl;
            }
        }
    }
    /*自定义分享
    * shareTitle：分享标题
    * shareSummary：分享描述
    * url：分享链接
    * iconUrl：分享图标URL
    * objectId：分享的内容ID
    * content：分享的内容*/
    @JavascriptInterface
    public void zbccpaper_js_reweet(String shareTitle,String shareSummary,String url,String iconUrl,String objectId,String content){
        LogUtils.d("--------------zbccpaper_js_reweet-------------->");
        // The ShareBean constructor takes title, url, icon and summary in that order. This path
        // sends no result back to the page.
        UMengToolsInit.ShareBean shareBean=new UMengToolsInit.ShareBean(shareTitle,url,iconUrl,shareSummary);
        ShareHelper.showShareDialog((Activity) viewRef.get().getMyContext(),shareBean,null);
    }
    //关闭当前窗口
    @JavascriptInterface
    public void zbccpaper_js_close(){
        LogUtils.d("--------------zbccpaper_js_close-------------->");
        // onBackPressed is used instead of finish, so any back handling the host overrides runs
        // first.
        if (viewRef.get().getMyContext() instanceof Activity){
            ((Activity)viewRef.get().getMyContext()).onBackPressed();
        }
    }
    //文件上传
    @JavascriptInterface
    public void zbccpaper_js_fileUpload(String uploadType,String filePath,String userId,String inputName){
        LogUtils.d("--------------zbccpaper_js_fileUpload-------------->");
        // Paths outside the allowed folders are answered FAIL with errorCode=-1.
        if (isOutsideUploadFolders(filePath)){
            callback_zbccpaper_js_fileUpload("FAIL","errorCode=-1");
            return;
        }
        // SUCCESS is reported only when the response code is 0, with data.url or "" when data is
        // null. A non-zero code or a null response reports FAIL with that code or -1. Transport
        // errors carry their own code.
        BaseTask task=new BaseTask<FileResponse>(new ApiCallback<FileResponse>() {
            @Override
            public void onSuccess(FileResponse fileResponse) {
                handleFileResponse(fileResponse);
            }

            @Override
            public void onCancel() {
                callback_zbccpaper_js_fileUpload("FAIL","errorCode=-1");
            }

            @Override
            public void onError(String s,int i) {
                callback_zbccpaper_js_fileUpload("FAIL","errorCode="+i);
            }

            private void handleFileResponse(FileResponse fileResponse) {
                if (fileResponse!=null&&fileResponse.code==0)
                    callback_zbccpaper_js_fileUpload("SUCCESS",fileResponse.data!=null?fileResponse.data.url:"");
                else
                    callback_zbccpaper_js_fileUpload("FAIL","errorCode="+(fileResponse!=null?fileResponse.code:-1));
            }
        },ApiType.POST_UPLOAD) {
            @Override
            public void onSetupParams(Object... objects) {
                Account account=XSBCoreApplication.getInstance().getAccount();
                // Fixed source_type "2" plus the caller's identity. Without an account,
                // source_user_id is "".
                put("source_type","2");
                put("source_user_id",account==null?"":account.id);
                put("source_session_id",NewsJavaScriptObjectInterface.getSessionId());
                put("source_tenant_id",XSBCoreApplication.getInstance().getTENANT_ID());
                // The field name falls back to "file" when inputName is empty. objects[0] is the
                // filePath passed to exe.
                putFile(TextUtils.isEmpty(inputName)?"file":inputName,(String) objects[0]);
            }

            @Override
            public String getApi() {
                // The endpoint comes from a string resource. A built-in fallback is used only when
                // the host is already gone.
                IBaseView view=viewRef.get();
                return view!=null?view.getMyContext().getString(R.string.net_wenZhengUploadUrl):"http://upload.example/politics-api/api/file/android/upload";
            }
        };
        task.exe(filePath);
    }
    /**
     * zbccpaper_js_fileUpload回调
     */
    public void callback_zbccpaper_js_fileUpload(String key,String fileUrl){
        // Both arguments are placed inside single quotes in the script.
        loadJS("javascript:callback_zbccpaper_js_fileUpload('"+key+"', '"+fileUrl+"')");
    }
    //选择图片
    @JavascriptInterface
    public void zbccpaper_js_selectImage(){
        LogUtils.d("--------------zbccpaper_js_selectImage-------------->");
        // The stored URI is the fallback onActivityResult reads when the camera result carries no
        // data. If permission is still needed, onRequestPermissionsResult restarts the capture and
        // stores the URI again.
        IWebView iWebView= (IWebView) viewRef.get();
        if (iWebView!=null){
            ((BaseWebView)iWebView.getWebView()).setImageUri(ViewUtils.takePhoto(iWebView.getMyContext(),JavaScript_takePhoto_ask, JavaScript_takePhoto_permissionsRequestCode));
        }
    }

    /**
     * cloudplate自定义分享菜单
     * 回调：define_menu
     */
    @JavascriptInterface
    @SuppressWarnings("unchecked")
    public void zjrb_cp_define_menu(String json){
        // The title bar comes from a BaseActivity field or a BaseFragment getter. With any other
        // host, no button changes, but the page still receives define_menu.
        IBaseView iBaseView=viewRef.get();
        TitleView titleView=null;
        if (iBaseView instanceof BaseActivity){
            titleView=((BaseActivity)iBaseView).titleView;
        }else if (iBaseView instanceof BaseFragment){
            titleView=((BaseFragment)iBaseView).getTitleView();
        }
        View rightBtn=titleView!=null?titleView.getTv_right_one():null;
        // Changes to the button are posted to its UI thread, because this method runs off it. The
        // tag records that the page defined the menu.
        if (rightBtn!=null)
            rightBtn.post(new Runnable() {
                @Override
                public void run() {
                    rightBtn.setTag(R.id.zjrb_cp_define_menu,true);
                    ViewUtils.setVisibility(rightBtn, View.VISIBLE);
                }
            });
        try {
            LogUtils.d("---------zjrb_cp_define_menu-------->");
            JSONObject object= JSONObject.parseObject(json);
            // Expects {"menuShareto":{"show":...}}. A missing menuShareto throws, which leads to
            // the failure reply below.
            String show= object.getJSONObject("menuShareto").getString("show");
            //show为0则不显示分享
            if (rightBtn!=null)
                rightBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only "0" hides the button. Because this runnable is posted after the one
                        // that shows it, it runs later and the button ends up hidden.
                        if ("0".equals(show))
                            ViewUtils.setVisibility(rightBtn, View.GONE);
                    }
                });
            // The success reply has the shape define_result: {menu_shareto: {success: "1"}}.
            Map info_map=new HashMap();
            info_map.put("success","1");
            Map netDefine_map=new HashMap();
            netDefine_map.put("menu_shareto",info_map);
            loadJS("define_menu",JsDataBuilder.create().put("success","1").put("define_result",netDefine_map).build());
        }catch (Exception e){
            e.printStackTrace();
            // The failure reply sends menu_shareto as a literal string rather than a nested map.
            loadJS("define_menu",JsDataBuilder.create().put("success","0").put("menu_shareto"," {success:'0'}").build());
        }
    }
    ////////////////////////////////////////////////////js接口end//////////////////////////////////////////////////
}
