/*
 * Application that configures the shared network layer at startup and keeps the login session and
 * account on the device. onCreate stores the static instance and builds an ApiConfig from the url
 * transform, lazy client loader, exception transform, response parser, JSON parser and request
 * body converter. It hands that config to ApiManager.init, then sets CreateTaskFactory.successCode
 * and starts statistics tracking. Session and account are stored as fastjson strings under
 * session_id and account_id, in the SharedPreferences file named after the package.
 * initSessionIdSuccess writes or clears them, and getSessionId and isLogin read them back;
 * getInstance works only after onCreate has run.
 */
package com.pribevan.xsb_core_net.application;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.core.network.ApiConfig;
import com.core.network.ApiManager;
import com.core.network.BaseTask;
import com.core.network.callback.AgentCallback;
import com.core.network.option.ExceptionTransform;
import com.core.network.option.JsonRequestBodyConverter;
import com.core.network.option.ParseResponse;
import com.core.network.utils.ParamsBuilder;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBNetErrorCode;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.InitSessionResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.network.AppClientLoader;
import com.pribevan.xsb_core_net.network.AppJsonParse;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_core_net.network.ParseResponseImpl;
import com.pribevan.xsb_main.AppStatisticsConfig;
import com.pribevan.xsb_main.MainActivityPresenter;
import com.pribevan.xsb_statistics.StatisticsTracker;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.RequestBody;

public class XSBCoreApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so getInstance returns null until the platform has created the application.
     */
    private static XSBCoreApplication application;

    public static XSBCoreApplication getInstance() {
        return application;
    }

    /**
     * Returns true only when INTERNET is granted and an active network exists and reports itself
     * available; a missing active network gives false.
     */
    private  static boolean isNetworkConnected(Context context) {
        if(checkPermissions(context,Manifest.permission.INTERNET)){
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //noinspection ConstantConditions
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            return mNetworkInfo != null && mNetworkInfo.isAvailable();
        }
        return false;

    }

    private static boolean checkPermissions(Context context,String permission){
        PackageManager localPackageManager = context.getPackageManager();
        // Without INTERNET the network is reported as not connected.
        return localPackageManager.checkPermission(permission,  context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Arbitrary objects keyed by int, created on the first setTag; getTag on a key never set
     * returns null.
     */
    private SparseArray<Object> tags;

    public void clearTag() {
        if (tags != null) {
            tags.clear();
        }
    }

    public void setTag(int key, Object obj) {
        if (tags == null) {
            tags = new SparseArray<>();
        }
        tags.put(key, obj);
    }

    /**
     * Reads and removes in one step: after setTag(1, x), the first getTag(1) returns x and a
     * second call returns null.
     */
    public Object getTag(int key) {
        return getTag(key, true);
    }

    /**
     * Pass false to read the entry without removing it.
     */
    public Object getTag(int key, boolean isRemove) {
        if (tags != null) {
            Object obj = tags.get(key);
            if (isRemove) {
                tags.delete(key);
            }
            return obj;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the config is built, because the exception transform and other helpers
        // reach the application through getInstance.
        application = this;
        ApiConfig.Builder mBuilder = ApiConfig.newBuilder();
        mBuilder.urlTransform(getAppUrlTransform());

        mBuilder.lazyClientLoader(getClientLoader())
                .exceptionTransform(getExceptionTransform())
                .parseResponse(getParseResponse())
                .jsonParse(new AppJsonParse())
                .jsonRequestBodyConverter(getJsonRequestBodyConverter());

        ApiManager.init(this, mBuilder);
        // The successCode string resource must parse as an int or startup throws
        // NumberFormatException; initSessionIdSuccess compares response codes with this value.
        CreateTaskFactory.successCode = Integer.parseInt(getString(R.string.successCode));
        // getChannel returns null in this class, so the tracker receives a null channel unless a
        // subclass overrides it.
        StatisticsTracker.initAll(new AppStatisticsConfig(this), getChannel(), MyDeviceInfo.getDeviceId(), ApiManager.isDebuggable());
    }

    public ParseResponse getParseResponse() {
        return new ParseResponseImpl();
    }

    /**
     * For POST bodies a params map wins; otherwise Utils.getParams writes the request object's
     * fields into a form body. For GET, ParamsBuilder builds the url from the map; otherwise
     * Utils.getParams, given a null builder, returns text that is appended straight to the url.
     */
    protected JsonRequestBodyConverter getJsonRequestBodyConverter() {
        return new JsonRequestBodyConverter() {
            @Override
            public RequestBody convertPost(Map<String, Object> paramMap, Object paramObject) {
                if (paramMap != null) {
                    return ParamsBuilder.buildPost(paramMap);
                }
                FormBody.Builder builder = new FormBody.Builder();
                Utils.getParams(paramObject, builder);
                return builder.build();
            }

            @Override
            public String convertGet(String url, Map<String, Object> paramMap, Object paramObject) {
                if (paramMap == null) {
                    return url + Utils.getParams(paramObject, null);
                }
                return ParamsBuilder.buildGet(paramMap, url);
            }
        };
    }

    protected AppClientLoader getClientLoader() {
        return new AppClientLoader();
    }

    /**
     * Urls beginning with http, which includes https, are used as given; any other value is
     * treated as a relative path and left to AppUrlTransform's default handling.
     */
    protected AppUrlTransform getAppUrlTransform() {
        return new AppUrlTransform() {
            @Override
            public String onUrlTransform(String url) {
                if (url.startsWith("http")) {
                    return url;
                }
                return super.onUrlTransform(url);
            }
        };
    }

    /**
     * Maps an IO failure to an error code and message for the callback. The order of tests
     * matters: ConnectException extends SocketException and SocketTimeoutException extends
     * InterruptedIOException, so the narrower types are tested first. Every nonzero code is passed
     * to getString, so XSBNetErrorCode values must be string resource ids; code 0 falls back to
     * the exception's own message.
     */
    protected ExceptionTransform getExceptionTransform() {
        return new ExceptionTransform() {
            @Override
            public <T> void onExceptionTransform(IOException e, AgentCallback<T> callback) {
                int result;

                // Lack of connectivity takes precedence over the exception type, so a timeout
                // while offline is reported as NET_noNet.
                if (!isNetworkConnected(XSBCoreApplication.getInstance())) {
                    result = XSBNetErrorCode.NET_noNet;
                } else {
                    if (e instanceof ConnectException) {
                        result = XSBNetErrorCode.NET_connection;
                    } else if (e instanceof SocketException) {
                        result = XSBNetErrorCode.NET_socket;
                    } else if (e instanceof UnknownHostException) {
                        result = XSBNetErrorCode.NET_Unknown;
                    } else if (e instanceof SocketTimeoutException) {
                        result = XSBNetErrorCode.NET_timeOut;
                    } else if (e instanceof InterruptedIOException) {
                        result = XSBNetErrorCode.NET_intercept;
                    } else {
                        result = 0;
                    }
                }
                callback.onError(result, result == 0 ? e.getMessage() : XSBCoreApplication.getInstance().
                        getString(result));
            }
        };
    }

    /**
     * Does nothing in this class.
     */
    public void bindPushCliendId() {

    }

    /**
     * 错误拦截
     *
     * @return 返回true表示拦截
     */
    public boolean errorCodeIntercept(String errMsg, int rspCode) {
        // Returning true means the error is intercepted; only response code 10010 is intercepted
        // here. An expired session (50101) logs out and opens the login screen; the caller still
        // gets the error.
        if (rspCode == 50101) {
            new MainActivityPresenter().loginOut(errMsg, rspCode);
        }
        return rspCode == 10010;
    }

    /**
     * Does nothing in this class.
     */
    public void doSomething(int rspCode) {
    }

    public String getAppVersion() {
        return MyDeviceInfo.getAppVersion();
    }

    /**
     * 是否拦截结果
     */
    public <V> boolean isInterceptResponse(BaseTask task, V tag, int requestCode, boolean isSuccess, Object... result) {
        return false;
    }

    private String xsb_core_api_X_TENANT_ID;

    /**
     * The manifest meta-data entry is cached after the first lookup. If that lookup yields null,
     * the field stays null and the lookup repeats on the next call.
     */
    public String getTENANT_ID() {
        if (xsb_core_api_X_TENANT_ID == null) {
            xsb_core_api_X_TENANT_ID = Utils.getMetaDataValue(this, "xsb_core_api_X_TENANT_ID");
        }
        return xsb_core_api_X_TENANT_ID;
    }

    public String getBaseUrl() {
        // Fills the url_http format string with the scheme, host and path resources, in that
        // order.
        return String.format(getString(R.string.url_http), getString(R.string.net_url_scheme), getString(R.string.net_url_host), getString(R.string.net_url_path));
    }

    public String getInitSessionIdUrl() {
        return getString(R.string.xsb_core_api_InitSessionIdUrl);
    }

    public boolean initSessionIdSuccess(RT<InitSessionResponse> data) {
        // Null data returns false and leaves the stored session and account untouched.
        boolean result = false;
        if (data != null) {
            // Success requires the configured successCode and a non-null data body.
            if (data.code == CreateTaskFactory.successCode && data.data != null) {
                result = true;
                setSessionId(data.data.session);
                setAccount(data.data.account);
            } else {
                // On failure the stored session and account are removed.
                clearSessionId();
                clearAccount();
            }
        }
        return result;
    }

    /**
     * Returns null when nothing is stored. If the stored JSON fails to parse, the exception is
     * swallowed and null is returned as well.
     */
    public Account getAccount() {
        Account account = null;
        String temp = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("account_id", null);
        try {
            if (TextUtils.isEmpty(temp)) {
                return null;
            }
            account = JSON.parseObject(temp, Account.class);
        } catch (Exception e) {

        }
        return account;
    }

    /**
     * Returns null in this class, as do getChannel, getLanguage and getAppName.
     */
    public String getApiVersion() {
        return null;
    }

    /**
     * A null account is ignored rather than clearing the stored one; clearAccount does the
     * clearing. apply writes to disk asynchronously.
     */
    public void setAccount(Account account) {
        if (account != null) {
            String temp = JSON.toJSONString(account);
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().
                    putString("account_id", temp).apply();
        }
    }

    public String getChannel() {
        return null;
    }

    /**
     * Reads and parses the stored session twice; logged in means a session exists and is not
     * anonymous.
     */
    public boolean isLogin() {
        return getSessionId() != null && !getSessionId().anonymous;
    }

    /**
     * Uses the same storage pattern as getAccount under key session_id, returning null when the
     * value is empty or cannot be parsed.
     */
    public Session getSessionId() {
        Session session = null;
        String temp = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("session_id", null);
        try {
            if (TextUtils.isEmpty(temp)) {
                return null;
            }
            session = JSON.parseObject(temp, Session.class);
        } catch (Exception e) {

        }
        return session;
    }

    /**
     * A null session leaves the stored value unchanged.
     */
    public void setSessionId(Session session) {
        if (session != null) {
            String temp = JSON.toJSONString(session);
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().
                    putString("session_id", temp).apply();
        }
    }


    public void clearAccount() {
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().
                remove("account_id").apply();
    }

    public void clearSessionId() {
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().
                remove("session_id").apply();
    }

    public String getLanguage(){
        return null;
    }

    public String getAppName(){
        return null;
    }

    /**
     * Returns null in this class.
     */
    public CookieJar getCookieJar(){
        return null;
    }
}
