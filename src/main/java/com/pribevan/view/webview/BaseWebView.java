/*
 * Extends WebView with fixed settings, a page-lifecycle layer that reports to two listener
 * objects, local answers for intercepted image requests, a camera-or-gallery flow for page file
 * inputs, and full-screen custom views. The constructor reads default sizes from resources and
 * initViewClient installs the inner BaseWebViewClient and BaseWebChromeClient. Both clients read
 * and write the outer flags isError, isFinish, isDestroy and shouldOverrideUrlLoading, plus
 * firstUrl. A file request spans several calls: the chrome client stores the pending upload
 * callback, takePhoto may first request permissions and then launches a chooser, and the host must
 * forward onRequestPermissionsResult and onActivityResult so that callback is answered. After
 * destroy sets isDestroy, the client callbacks that check it return early.
 */
package com.pribevan.view.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.pribevan.share.AssetUtil;
import com.pribevan.share.DensityUtil;
import com.pribevan.share.ToastHelper;
import com.pribevan.view.R;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 功能模块：基础 webview
 * （1）自适应屏幕宽度<br>
 * （2）支持全屏<br>
 * （3）支持拦截图片请求并加载本地数据<br>
 * （4）支持选择图片和视频<br>
 *
 */
public class BaseWebView extends WebView {

    public static final String WEB_APP_CACHE_DIR = "/WEB_APP_CACHE";
    public static final String WEB_IMG_HEADER = "HEADER:";
    /**
     * 选择文件及申请权限的请求码
     */
    public final int REQUEST_CODE = 0x8217;
    public static final String WEB_IMG_SPLIT = "@:@";
    /**
     * Kept so onRequestPermissionsResult can rerun takePhoto with the same type once permission is
     * granted.
     */
    String acceptType;
    /**
     * File Uri for camera output, built in takePhoto. It is the fallback result when the returned
     * intent has no data, and the file handed to the media scanner.
     */
    private Uri imageUri;

    //5.0及以上需要用另一个字段来返回对应的图片数组
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * 适配<5.0
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Constructor context, used to read the HTML template from assets.
     */
    private Context context;
    /**
     * Substituted twice into the template and subtracted twice from the screen width in dp. The
     * constructor overwrites this default from resources.
     */
    int margin=15;
    int defaultTextSize=15;
    /**
     * 为true时，首次跳转到非firstUrl的地址直接放行，不交给监听处理
     */
    boolean shouldOverrideUrlLoading=true;
    /**
     * Set only by loadUrl. loadDataWithBaseURL leaves the previous value in place.
     */
    private String firstUrl;
    /**
     * True after loadDataWithBaseURL and false after loadUrl.
     */
    boolean isLoadHtml;

    /**
     * Kept as fields so hideCustomView can call the chrome client directly. destroy clears them.
     */
    private BaseWebViewClient mMyWebViewClient;
    private BaseWebChromeClient mWebChromeClient;
    /**
     * Once true, the interception and client callbacks that check it do nothing.
     */
    public boolean isDestroy;
    /**
     * Resources are read before initViewClient because initViewClient applies defaultTextSize to
     * the settings.
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        defaultTextSize=context.getResources().getInteger(R.integer.webView_default_textSize);
        margin=context.getResources().getInteger(R.integer.webView_default_margin);
        initViewClient();
    }

    public BaseWebView(Context context) {
        this(context,null);
    }

    /**
     * Only affects later calls to the template version of loadDataWithBaseURL.
     */
    public void setMargin(int margin){
        this.margin=margin;
    }

    /**
     * Changes the setting directly without updating defaultTextSize, so another initViewClient
     * call puts the resource default back.
     */
    public void setTextSize(int size){
        getSettings().setDefaultFontSize(size);
    }

    /**
     * Public and repeatable; each call creates and installs fresh client objects and rebuilds the
     * user agent from the current one.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initViewClient() {
        isDestroy=false;
        WebSettings webSettings = getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");//设置页面编码

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setJavaScriptEnabled(true);
        /**
         * 自适应屏幕宽度
         */
        webSettings.setDefaultFontSize(defaultTextSize);
        // A wide viewport plus overview mode scales the page to the screen width. TEXT_AUTOSIZING
        // exists only from KitKat, so older releases use NORMAL.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING : WebSettings.LayoutAlgorithm.NORMAL);

        // The WebView does not use its cache and loads every resource from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDomStorageEnabled(true); // 打开本地存储供JS调用
        webSettings.setAppCacheEnabled(true); // 启用应用缓存
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE); // 设置缓存大小
        webSettings.setAllowFileAccess(true);
        // The suffix is added only when the resource string is non-empty. Example: default agent
        // D, resource strings A and E, and version 1.2.0 give "D;A;E;1.2.0".
        String userAgent = webSettings.getUserAgentString();
        String xsb_view_webView_userAgent = getResources().getString(R.string.xsb_view_webView_userAgent);
        if(!TextUtils.isEmpty(xsb_view_webView_userAgent)){
            webSettings.setUserAgentString(String.format("%s;%s;%s;%s",userAgent,xsb_view_webView_userAgent,getResources()
                    .getString(R.string.xsb_view_webView_userAgent_extra),getAppVersion()));
        }
        mMyWebViewClient = new BaseWebViewClient();
        setWebViewClient(mMyWebViewClient);
        mWebChromeClient = new BaseWebChromeClient();
        setWebChromeClient(mWebChromeClient);

        // Mixed-content mode exists only from API 21, so older releases keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    /**
     * Returns the manifest versionName, or "" when the package lookup fails; the user agent uses
     * it.
     */
    public String getAppVersion(){
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    private OnWebOperationListener onWebOperationListener;
    private OnWebViewLoadListener onWebViewLoadListener;
    /**
     * 设置web操作相关
     * @param onWebOperationListener
     * @return
     */
    public BaseWebView setOnWebOperationListener(OnWebOperationListener onWebOperationListener) {
        this.onWebOperationListener = onWebOperationListener;
        return BaseWebView.this;
    }

    /**
     * 设置web 加载情况
     * @param onWebViewLoadListener
     * @return
     */
    public BaseWebView setOnWebViewLoadListener(OnWebViewLoadListener onWebViewLoadListener) {
        this.onWebViewLoadListener = onWebViewLoadListener;
        return BaseWebView.this;
    }

    @Override
    public void loadUrl(String url) {
        isLoadHtml=false;
        this.firstUrl=url;
        super.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        isLoadHtml=true;
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * A null list counts as empty.
     */
    private int getSize(List list){
        return list==null?0:list.size();
    }
    /**
     * The asset must be a format string with six arguments in order: margin, margin, body HTML,
     * script and link tags, width, width. Any literal percent sign in it must be written as %%.
     */
    public void loadDataWithBaseURL(String htmlText,List<String> jses,List<String> csses){
        String data = AssetUtil.readAssetFile(ASSETS_PATH, context);
        Object[] pamas=new Object[6];
        pamas[0]=margin;
        pamas[1]=margin;
        pamas[2]=htmlText;
        int jsesSize = getSize(jses);
        int csessSize = getSize(csses);
        StringBuilder builder = null;
        // Scripts are written before stylesheets, each list in its given order; with both lists
        // empty the slot gets "".
        if(jsesSize>0 || csessSize>0){
            builder = new StringBuilder();
        }
        if(builder!=null){
            for(int i = 0; i<jsesSize; i++){
                builder.append(String.format("<script type=\"text/javascript\" src=\"%s\" charset=\"UTF-8\"></script>",jses.get(i)));
            }
            for(int i = 0; i<csessSize; i++){
                builder.append(String.format("<link rel=\"stylesheet\" type=\"text/css\" href=\"%s\">",csses.get(i)));
            }
            pamas[3]=builder.toString();
        }else{
            pamas[3]="";
        }
        // Example: a 1080 px screen at density 3 is 360 dp, and with margin 15 the width becomes
        // 360 - 30 = 330.
        pamas[4]=DensityUtil.px2dip(getContext(),DensityUtil.getScreenWidth(getContext()))-margin*2;
        pamas[5]=pamas[4];
        // If the asset is empty, the raw htmlText loads with no template. With a null base URL,
        // relative links in the page have nothing to resolve against.
        loadDataWithBaseURL(null, !TextUtils.isEmpty(data)?String.format(data, pamas):htmlText,"text/html", "UTF-8", null);
    }

    /**
     * 本地html模板文件
     */
    public static final String ASSETS_PATH = "webView_html.html";

    /**
     * 拦截图片请求，由onWebViewLoadListener提供本地数据
     * @param url
     * @return 本地数据对应的响应，返回null时webView按原地址加载
     */
    @MainThread
public    WebResourceResponse getWebResourceResponse(String url){
        // Returning null lets WebView fetch the url normally. That happens after destroy, for urls
        // without one of the five image extensions, and when no listener supplies a stream.
        if (isDestroy) {
        return null;
    }
        String type = getMimeType(url);
        if (type==null){
            return null;
        }
        InputStream localCopy=null;
        if(onWebViewLoadListener!=null){
            localCopy=onWebViewLoadListener.onInterceptRequest(this, url);
        }
        if (localCopy != null) {
            // The listener's stream becomes the response body as is; the UTF-8 encoding label has
            // no effect on binary image data.
            return   new WebResourceResponse(type, "UTF-8",localCopy);
        } else {
            return null;
        }
    }

    public String getMimeType(String url){
        if (url == null){
            return null;
        }
        if(url.lastIndexOf(".")<0){
            return null;
        }
        String substring = url.substring(url.lastIndexOf("."));
        String type=null;
        if (substring.toLowerCase().endsWith(".jpg")){
            type="image/jpg";
        }else if (substring.toLowerCase().endsWith(".gif")){
            type="image/gif";
        }else if (substring.toLowerCase().endsWith(".jpeg")){
            type="image/jpeg";
        }else if (substring.toLowerCase().endsWith(".bmp")){
            type="image/bmp";
        }else if (substring.toLowerCase().endsWith(".png")){
            type="image/png";
        }
        return type;
    }

    /**
     * Casts to BaseWebView, so it only works for views of this class; the clients call it after
     * matching the failing url.
     */
    public void loadErrorWeb(WebView view,int errorCode) {
        if(onWebViewLoadListener!=null){
            onWebViewLoadListener.onReceivedError((BaseWebView) view,errorCode);
        }
    }
    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
    /**
     * Returns false both for an empty list and when a request was just issued. The request uses
     * REQUEST_CODE, the same code as the chooser.
     */
    private boolean checkPermission(Activity activity, String... permission){
        if (permission==null || permission.length==0){
            return false;
        }
        // Only the first permission is checked, so the read-storage permission is requested but
        // never verified on its own. When permission is missing, the file-chooser callback stays
        // pending until onRequestPermissionsResult calls takePhoto again or answers it on denial.
        boolean permissionGranted = ContextCompat.checkSelfPermission(activity,permission[0]) == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            return true;
        } else {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(activity, permission, REQUEST_CODE);
            return false;
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == REQUEST_CODE){
            // An empty result means the request was interrupted; the pending upload callback stays
            // unanswered.
            if (grantResults.length==0){
                return;
            }
            // Only the first grant result matters. On denial no takePhoto happens, and the pending
            // upload callback is answered with null.
            boolean permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permissionGranted) {
                takePhoto(acceptType);
            } else if (mUploadCallbackBelow!=null) {
                chooseBelow(Activity.RESULT_CANCELED, null);
            } else if (mUploadCallbackAboveL!=null) {
                chooseAbove(Activity.RESULT_CANCELED, null);
            }
        }

    }
    /**
     * Android相机自定义名称和路径,并显示出来
     * */
    public void takePhoto(String acceptType) {
        // When the context is not an Activity, the permission check is skipped and no chooser is
        // launched, though imageUri is still set.
        this.acceptType=acceptType;
        Activity activity=null;
        if (getContext() instanceof  Activity){
            activity= (Activity) getContext();
            if (!checkPermission(activity,Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)){
                return;
            }
        }
        // Captures go to the public Pictures directory on external storage.
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        boolean isImg=TextUtils.isEmpty(acceptType) || acceptType.contains("image");
        // The name follows the pattern IMG_yyyyMMdd_hhmmss with a .jpg or .mp4 extension. hh is
        // the 12-hour field.
        String mFileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + (isImg?".jpg":".mp4");
        String mFilePath = path + mFileName;
        imageUri = Uri.fromFile(new File(mFilePath));//自定义路径
        // EXTRA_OUTPUT makes the camera write to imageUri, so its result intent may carry no data.
        Intent mImageIntent = new Intent(isImg?MediaStore.ACTION_IMAGE_CAPTURE:MediaStore.ACTION_VIDEO_CAPTURE);
        mImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent mAlbumIntent = new Intent(Intent.ACTION_PICK);
        mAlbumIntent.setDataAndType(isImg?MediaStore.Images.Media.EXTERNAL_CONTENT_URI:MediaStore.Video.Media.EXTERNAL_CONTENT_URI, isImg?"image/*":"video/*");
        // The gallery pick is the main choice and the capture intent is offered as an extra
        // initial option.
        Intent chooserIntent = Intent.createChooser(mAlbumIntent, "选择图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{mImageIntent}); //添加拍摄一项
        if (null!=activity)
            activity.startActivityForResult(chooserIntent, REQUEST_CODE);
        // acceptType is cleared straight after launch. A retry after a permission grant relies on
        // the value saved at the start of this method, before the permission request returned.
        this.acceptType=null;
    }

    /**
     * Android获取相机结果
     * */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing intent or missing data is replaced with imageUri, so a camera result resolves
        // to the captured file. A cancel still answers the callback with null, because resultCode
        // decides.
        if (requestCode == REQUEST_CODE) {
            if(data==null){
                data=new Intent();
                data.setData(imageUri);
            }
            if(data.getData()==null){
                data.setData(imageUri);
            }
            if (mUploadCallbackBelow!=null)
                chooseBelow(resultCode, data);
            else if (mUploadCallbackAboveL!=null)
                chooseAbove(resultCode, data);
            else
                ToastHelper.showCornerToast(getContext(),"选择失败");
        }

    }

    /**
     * Caller must make sure mUploadCallbackBelow is non-null. It delivers one Uri or null, then
     * clears the field so the callback is answered only once.
     */
    private void chooseBelow(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // Runs on every successful result, gallery picks included; it always scans imageUri.
            updatePhotos();
            if (data == null) {
                // 没有返回数据时使用拍照保存的地址
                mUploadCallbackBelow.onReceiveValue(imageUri);
            } else {
                // 从返回数据中取出地址
                Uri result = data.getData();
                if (result != null) {
                    mUploadCallbackBelow.onReceiveValue(result);

                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;

    }

    /**
     * Same as chooseBelow but wraps the Uri in a one-element array. The platform expects each
     * onShowFileChooser callback to be answered, with null on cancel, before it opens another
     * chooser.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {

            updatePhotos();
            if (data == null) {
                // 没有返回数据时使用拍照保存的地址
                Uri[] results = new Uri[]{imageUri};
                mUploadCallbackAboveL.onReceiveValue(results);
            } else {
                // 从返回数据中取出地址
                Uri result = data.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }


    /**
     * Asks the media scanner to index imageUri so a new capture appears in gallery apps.
     */
    private void updatePhotos() {
        // 通知媒体库扫描新文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        getContext().sendBroadcast(intent);
    }


    /**
     * Subclasses must implement the error and finished callbacks; the others default to doing
     * nothing or returning null.
     */
    public abstract static class OnWebViewLoadListener {
        public abstract void onReceivedError(BaseWebView webView, int errorCode);

        /** webView开始加载 **/
        public void onPageStarted(BaseWebView webView, String url){}

        /** 需要拦截url 自定义显示时使用，**/
        public InputStream onInterceptRequest(BaseWebView view, String url){
            return null;
        }

        public void onProgressChanged(BaseWebView webView, int progress){}

        public abstract void onPageFinished(BaseWebView webView, String url);

        public void onReceivedTitle(BaseWebView webView, String title){}
    }

    /**
     * Every method has a default, so subclasses override only what they need.
     */
    public abstract static class OnWebOperationListener {
        /** 获取全屏切换所在的Activity，进入全屏时为View.GONE，退出全屏时为View.VISIBLE **/
        public Activity getActivity(BaseWebView view, int visibility){
            return null;
        }

        /** 全屏时额外添加到容器中的View **/
        public View getCustomView(BaseWebView view, WebFullScreenContainer container){
            return null;
        }

        /** 返回非空时替换将要加载的url **/
        public String rewriteUrl(WebView view, WebResourceRequest request, String url){
            return null;
        }

        /** 返回true时拦截该url **/
        public boolean handleUrl(WebView view, WebResourceRequest request, String url){
            return false;
        }
    }
    /** The load listener under the name the web package uses. */
    public abstract static class PageLoadCallback extends OnWebViewLoadListener {
    }

    /** The operation listener under the name the web package uses. */
    public abstract static class UrlLoadCallback extends OnWebOperationListener {
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void destroy() {
            // loadUrl runs before isDestroy is set, so the blank page is requested normally, and
            // later callbacks then return early. Listeners and clients are dropped, the view
            // leaves its parent, and any exception during teardown is ignored.
            try {
                loadUrl("about:blank");
                isDestroy=true;
                stopLoading();
                if (container != null) {
                    container.removeAllViews();
                }
                container = null;

                onScrollListener = null;

                getSettings().setJavaScriptEnabled(false);
                onWebViewLoadListener=null;

                mWebChromeClient=null;
                mMyWebViewClient=null;
                setWebViewClient(null);
                setWebChromeClient(null);
                ViewParent parent = getParent();
                if(parent instanceof ViewGroup){
                    ((ViewGroup) parent).removeView(this);
                }
                removeAllViews();
                // Removes the JavaScript interface registered under the name "xsb", if any.
                this.removeJavascriptInterface("xsb");
                super.destroy();
            }catch (Exception e){

            }




    }
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
    OnScrollListener onScrollListener;
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Forwards every scroll change after the platform has handled it.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(onScrollListener!=null){
            onScrollListener.onScrollChanged(l,t,oldl,oldt);
        }
    }
    /**
     * Full-screen container attached to the activity decor view. The chrome client creates it;
     * destroy and onHideCustomView empty and clear it.
     */
    WebFullScreenContainer container;

    /**
     * Non-null while a custom view is showing; back handling checks it.
     */
    private View xCustomView;

    /**
     * Stored so onHideCustomView can tell WebView that full screen has ended.
     */
    WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Reset only in onPageStarted; while true, neither onPageFinished nor the progress rule
     * reports a finish.
     */
    boolean isError;// 主框架加载出错
    boolean isFinish;// 页面已加载完成
    /**
     * Reports true in full screen so a back press leaves full screen before going back in history.
     */
    @Override
    public boolean canGoBack() {
        return xCustomView != null || super.canGoBack();
    }

    @Override
    public void goBack() {
        if (xCustomView != null) {
            hideCustomView();
            return;
        }
        super.goBack();
    }


    /**
     * 隐藏全屏View
     */
    public void hideCustomView() {
        // Goes through the stored chrome client, which destroy sets to null.
        mWebChromeClient.onHideCustomView();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
    /**
     * Non-static, so it reads and writes the outer view's flags and listeners directly.
     */
    private class BaseWebViewClient extends  WebViewClient {

        /**
         * Set only in onPageStarted and never reset, so it only filters errors and finishes that
         * arrive before the first page start.
         */
        boolean pageStarted;
        String currentUrl;//当前开始加载的页面地址，只对该地址的错误回调

        /**
         * Both overloads funnel into handleUrl. The pre-Lollipop path passes a null request.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return handleUrl(webView,webResourceRequest,webResourceRequest.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view,null,url);
        }

        /**
         * Order matters: a rewritten url replaces the original before the scheme check. Non-http
         * urls always return true, even if no activity can open them.
         */
        public boolean handleUrl(WebView view, WebResourceRequest request, String url){
            if(onWebOperationListener!=null){
                String rewriteUrl= onWebOperationListener.rewriteUrl(view,request,url);
                if(!TextUtils.isEmpty(rewriteUrl)){
                    url=rewriteUrl;
                }
            }
            /**处理scheme协议*/
            if(!TextUtils.isEmpty(url) && !url.startsWith("http")){
                try{
                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    // The BROWSABLE category together with a null component and selector limits
                    // the intent to activities that accept browsable links.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    view.getContext().startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
                return true;
            }else{
                // http和https协议开头的执行正常的流程
                if (shouldOverrideUrlLoading&&!url.equals(firstUrl)){
                    /**首次跳转到非firstUrl的地址时放行**/
                    shouldOverrideUrlLoading=false;
                }else {
                    // the listener's handleUrl is asked only once a page has finished loading (isFinish) and
                    // the view is not destroyed. Links clicked before the first finish always load
                    // normally.
                    if (!isDestroy &&isFinish && onWebOperationListener!=null && onWebOperationListener.handleUrl(view,request,url)){
                        return true;
                    }
                }
                // False lets WebView continue loading in this view.
                return false;
            }
        }
        /**
         * Resets per-load state at each main-page start; currentUrl is what later errors are
         * matched against.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (isDestroy) {
                return;
            }
            isError=false;
            pageStarted=true;
            isFinish=false;
            currentUrl=url;

            if(onWebViewLoadListener!=null){
                onWebViewLoadListener.onPageStarted((BaseWebView) view,url);
            }
        }
        /**
         * Only main-frame failures count. isError is set before the pageStarted check so a later
         * onPageFinished is suppressed even when the listener is not told.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (isDestroy) {
                return;
            }
            if(!request.isForMainFrame()){
                /**排除图片等资源加载失败**/
                return;
            }
            isError=true;
            if(!pageStarted){
                return;
            }
            // The HTTP status code, for example 404 or 500, is what the listener receives.
            int errorCode = errorResponse.getStatusCode();


            if (request.getUrl().toString().equals(currentUrl)) {
                loadErrorWeb(view,errorCode);
            }
        }

        /**
         * Every certificate error cancels the load; no prompt is shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (isDestroy) {
                return;
            }
            if(!request.isForMainFrame()){
                /**排除图片等资源加载失败**/
                return;
            }
            isError=true;
            if(!pageStarted){
                return;
            }
            // These codes are WebViewClient ERROR_ constants, unlike the HTTP status codes from
            // onReceivedHttpError.
            int errorCode = error.getErrorCode();

            if (request.getUrl().toString().equals(currentUrl)) {
                loadErrorWeb(view,errorCode);
            }
        }
        /**
         * Without isForMainFrame, this path treats a failure as main-frame only when it matches
         * the view's current url.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (isDestroy) {
                return;
            }
            if(!failingUrl.equals(view.getUrl())){
                return;
            }
            isError=true;
            if(!pageStarted){
                return;
            }
            if (failingUrl.equals(currentUrl)) {
                loadErrorWeb(view,errorCode);
            }
        }

        /**
         * Reports at most once per load. Skipped when an error was recorded or when
         * onProgressChanged already marked the page finished.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (isDestroy) {
                return;
            }
            if(!pageStarted){
                return;
            }
            if(isError){
                return;
            }
            isError=false;
            // After the first clean finish, every later navigation goes through the listener's handleUrl.
            shouldOverrideUrlLoading=false;
            String pageUrl = view.getUrl();
            // Redirect steps whose url differs from the view's final url do not count as the
            // finished page.
            if(!isFinish && pageUrl!=null && pageUrl.equals(url) && onWebViewLoadListener!=null){
                onWebViewLoadListener.onPageFinished((BaseWebView) view,url);
            }

            isFinish=true;

        }

        /**
         * WebView calls both overloads on a background thread, so onInterceptRequest runs there as
         * well.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return  shouldInterceptRequest(view,request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return getWebResourceResponse(url);
        }


    }
    /**
     * Shares the outer fields with the view client; full-screen state and upload callbacks live on
     * the outer view.
     */
    public class BaseWebChromeClient extends WebChromeClient {
        private int savedSystemUiVisibility;//全屏前的系统UI状态，退出全屏时恢复
        /**
         * Not an override; older WebView releases call it by this name. It stores the single-Uri
         * callback and starts the same chooser flow.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            mUploadCallbackBelow=uploadFile;
                takePhoto(acceptType);
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL=filePathCallback;
            String[] acceptTypes = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;
            takePhoto(acceptTypes!=null && acceptTypes.length>0?acceptTypes[0]:null);
            return true;
        }

        /**
         * The requested orientation is ignored; full screen always uses the sensor orientation.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customViewCallback) {
            onShowCustomView(view, customViewCallback);
        }
        /**
         * A second request while one view is showing is refused at once through its callback.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            if (isDestroy) {
                return;
            }
            if (xCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            Activity activity=null;
            if(onWebOperationListener!=null) {
                activity = onWebOperationListener.getActivity(BaseWebView.this,View.GONE);
            }
            // Without an activity the view is never attached, yet xCustomView is still set, so a
            // back press calls onHideCustomView.
            if (activity != null) {

                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                container = new WebFullScreenContainer(activity);
                container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                View extraView=null;
                if(onWebOperationListener!=null){
                    extraView = onWebOperationListener.getCustomView(BaseWebView.this,container);
                }
                if(extraView!=null) {

                    // Added after the video view so it draws on top; its height wraps its content.
                    container.addView(extraView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                decorView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                hideSystemUi(activity);
            }

            // 设置为自定义View
            xCustomView = view;
            // 设置关闭接口回调
            xCustomViewCallback = customViewCallback;
        }

        /**
         * Below API 19 it clears all flags; from 19 it restores the value hideSystemUi saved.
         */
        protected void restoreSystemUi(Activity activity) {
            if(Build.VERSION.SDK_INT<19){
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }else if(Build.VERSION.SDK_INT>=19){

                activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            }
        }

        /**
         * Save and restore happen only from API 19. Immersive sticky lets a swipe show the bars
         * briefly without leaving full screen.
         */
        protected void hideSystemUi(Activity activity) {
            if(Build.VERSION.SDK_INT<19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8);
            }else if (Build.VERSION.SDK_INT>=19) {
                View decorView = activity.getWindow().getDecorView();
                savedSystemUiVisibility = decorView.getSystemUiVisibility();
                int newUiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(newUiOptions);
            }
        }
        @Override
        public void onHideCustomView() {
            // Does nothing when no view is showing or after destroy.
            if (xCustomView == null) {
                return;
            }
            if (isDestroy) {
                return;
            }
            // Remove the custom view from its container.
            Activity activity=null;
            if(onWebOperationListener!=null) {
                activity=onWebOperationListener.getActivity(BaseWebView.this,View.VISIBLE);
            }
            if(activity!=null) {
                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                if(container!=null) {
                    decorView.removeView(container);
                }


                // Forces portrait on exit rather than returning to the orientation used before
                // full screen.
                activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                restoreSystemUi(activity);
            }

            if(container!=null) {
                container.removeAllViews();
            }
            container=null;

            // Cleared before the callback so canGoBack already reports the normal state if the
            // callback triggers more work.
            xCustomView = null;
            // Call the custom view callback.
            xCustomViewCallback.onCustomViewHidden();
        }

        @Override
        public void onProgressChanged
                (WebView webView, int newProgress)                                                                                                                             {
            if (isDestroy) {
                return;
            }
            // A page counts as finished as soon as it has content and progress reaches 70, not
            // only at 100. onPageFinished can therefore fire here, but only once per load,
            // because isFinish is checked.
            int webViewContentHeight = webView.getContentHeight();
            // Example: content height 1200 at progress 75 reports the finish; a later
            // onPageFinished for the same load is then skipped.
            if (!isFinish && !isError && webViewContentHeight>0 && newProgress>=70 && onWebViewLoadListener!=null) {//已有内容且进度达到70时视为加载完成
                onWebViewLoadListener.onPageFinished((BaseWebView) webView, webView.getUrl());
                isFinish=true;
            }
            // Every progress value is forwarded, including values after the finish has been
            // reported.
            if (onWebViewLoadListener!=null){
                onWebViewLoadListener.onProgressChanged((BaseWebView) webView,newProgress);
            }

        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Titles are forwarded unchanged; the listener's default ignores them.
            if (isDestroy) {
                return;
            }
            if (onWebViewLoadListener!=null) {
                onWebViewLoadListener.onReceivedTitle((BaseWebView) webView,title);
            }
        }
    }

}
