/*
 * Static facade over the Sensors, TA and shw analytics SDKs. initAll sets up each enabled SDK from
 * a StatisticsConfig, and each init clears its own flag when its key or URL is empty. Event, page,
 * account, location and profile calls then fan out to whichever SDKs are still enabled.
 * StatisticsBuilder supplies the event names and parameter maps, and toJson turns Sensors
 * parameters into a JSONObject.
 */
package com.pribevan.xsb_statistics;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.shuwen.analytics.g;
import com.shuwen.analytics.n;
import com.trs.ta.TAConfigure;
import com.trs.ta.TAController;
import com.trs.ta.entity.TRSAccountEventType;
import com.trs.ta.entity.TRSUserAccount;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsTracker {
    /**
     * Each flag starts true, and only the matching init clears it when config is missing; setting
     * one false before initAll skips that SDK's init and every later call guarded by it.
     */
    public static boolean taEnabled = true;
    public static boolean sensorsEnabled = true;
    public static boolean shwEnabled = true;
    /**
     * Set by initShw from the config; shw events are dropped while it is empty.
     */
    public static String shwAppKey;

    /**
     * Init order is Sensors, TA, then shw; deviceId is passed only to TA.
     */
    public static void initAll(StatisticsConfig config, @NonNull String channel, @NonNull String deviceId, boolean isDebug) {
        if (sensorsEnabled) {
            initSensors(config,channel, isDebug);
        }
        if (taEnabled) {

            initTa(config, channel,deviceId, isDebug);
        }
        if (shwEnabled) {

            initShw(config, channel,isDebug);
        }
    }

    /**
     * <p>事件追踪</p>
     */
    public static void trackShwEvent(String eventName, String userId, String ipAddress, String targetId, String organization, String targetUrl, String locationInfo, String sex, String occupation, String age, String urlProperties) {
        // Non-immediate form of the call below, with the same dimension rules.
        trackShwEventImmediate(eventName,userId,ipAddress,targetId,organization,targetUrl,locationInfo,sex,occupation,age,urlProperties,false);
    }

    public static void trackShwEventImmediate(String eventName, String userId, String ipAddress, String targetId, String organization, String targetUrl, String locationInfo, String sex, String occupation, String age, String urlProperties,boolean immediate) {
        if (shwEnabled ) {
            // With no key, because initShw never ran or the config key was empty, nothing is sent.
            if (TextUtils.isEmpty(shwAppKey))
                return;
            // Each optional argument is added only when non-empty, under the SDK's dimension name:
            // locationInfo goes in as comment and occupation as profession, and applicationID is
            // always present.
            ArrayMap<String, String> dimensions = new ArrayMap<>();
            if (!TextUtils.isEmpty(userId)){
                dimensions.put("userid", userId);
            }
            if (!TextUtils.isEmpty(ipAddress)){
                dimensions.put("ip", ipAddress);
            }
            if (!TextUtils.isEmpty(targetId)){
                dimensions.put("targetID", targetId);
            }
            if (!TextUtils.isEmpty(organization)){
                dimensions.put("organization", organization);
            }
            dimensions.put("applicationID", shwAppKey);

            if (!TextUtils.isEmpty(targetUrl)){
                dimensions.put("targetURL", targetUrl);
            }
            if (!TextUtils.isEmpty(locationInfo)){
                dimensions.put("comment", locationInfo);
            }
            if (!TextUtils.isEmpty(sex)){
                dimensions.put("sex", sex);
            }
            if (!TextUtils.isEmpty(occupation)){
                dimensions.put("profession", occupation);
            }
            if (!TextUtils.isEmpty(age)){
                dimensions.put("age", age);
            }
            if (!TextUtils.isEmpty(urlProperties)){
                dimensions.put("url", urlProperties);
            }
            // immediate picks the three-argument overload with true; otherwise the two-argument
            // form is called.
            if (immediate){
                g.a(eventName, dimensions, true);
            }else {
                g.a(eventName, dimensions);
            }

        }
    }

    /**
     * Returns the device's IPv4 address as text, or null when no network is connected, the type is
     * neither mobile nor Wi-Fi, or no address is found.
     */
    public static String getLocalIp(Context context) {
        //返回ipv4地址
        String hostIp = null;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = null;
        if (cm != null) {
            nInfo = cm.getActiveNetworkInfo();
        }
        if (nInfo != null && nInfo.isConnected()) {
            // On mobile data, scans every interface and returns the first IPv4 address that is not
            // loopback; if there is none, hostIp stays null.
            if (nInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                //获取手机网络ip
                try {
                    Enumeration<NetworkInterface> nis = NetworkInterface
                            .getNetworkInterfaces();
                    InetAddress ia = null;
                    while (nis.hasMoreElements()) {
                        NetworkInterface ni = nis.nextElement();
                        Enumeration<InetAddress> ias = ni.getInetAddresses();
                        while (ias.hasMoreElements()) {
                            ia = ias.nextElement();
                            if (!ia.isLoopbackAddress()
                                    && ia instanceof Inet4Address) {
                                return ia.getHostAddress();
                            }

                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                    // An interface listing failure yields null, the same as finding no address.
                    return null;
                }
            } else if (nInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                //获取Wi-Fi网络ip,需要权限
                WifiManager wm = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (null != wm) {
                    // On Wi-Fi the int address from WifiManager is formatted by intToIp.
                    hostIp = intToIp(wm.getConnectionInfo().getIpAddress());
                }
            }
        }
        return hostIp;
    }

    /**
     * 将Wi-Fi网络ip的int型转换为String型
     */
    public static String intToIp(int i) {
        // Low byte first, and each byte is masked, so negative ints work too: 0x04030201 gives
        // 1.2.3.4.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    public static void initShw(StatisticsConfig config, @NonNull String channel, boolean isDebug) {
        // 初始化 SDK

        if (TextUtils.isEmpty(config.getSHWAnalyticsKey())) {
            shwEnabled = false;
            return;
        }
        shwAppKey = config.getSHWAnalyticsKey();
        n analyticsConfig = new n.a_2()
                .a("dot.wts.xinwen.cn")
                .a(isDebug)
                .a();
        // The context is cast to Application, so config.getApplicationContext() must return one or
        // a ClassCastException is thrown.
        g.a(((Application) config.getApplicationContext()), analyticsConfig);
    }

    public static void initTa(StatisticsConfig config, @NonNull String channel, @NonNull String deviceId, boolean isDebug) {

        String appKey = config.getWMAppKey();
        long trsTrackId = config.getWMAppId();
        String trsTrackUrl = config.getWMAppUrl();
        // Both the key and the URL are required; the numeric app id is not checked.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(trsTrackUrl)) {
            taEnabled = false;
            return;
        }
        // Attaches deviceId and channel to the TA configuration and sets maximumCachedBeforeSend
        // to 20.
        TAConfigure configure = new TAConfigure.Builder(trsTrackUrl, appKey, trsTrackId)
                .debugable(isDebug)
                .selfDeviceId(deviceId)
                .maximumCachedBeforeSend(20)
                .channel(channel)
                .build();
        TAController.init(config.getApplicationContext(), configure);

    }

    public static void initSensors(StatisticsConfig config, String channel, boolean isDebug) {
        try {
            // Debug builds need the debug URL and release builds need the release URL; an empty
            // one turns Sensors off.
            if (isDebug && TextUtils.isEmpty(config.getScDebugUrl())) {
                sensorsEnabled = false;
                return;
            }
            if (!isDebug && TextUtils.isEmpty(config.getScReleaseUrl())) {
                sensorsEnabled = false;
                return;
            }
            // The URL and debug mode follow isDebug: DEBUG_AND_TRACK when debugging, DEBUG_OFF
            // otherwise.
            SensorsDataAPI.sharedInstance(
                    config.getApplicationContext(),
                    isDebug ? config.getScDebugUrl() : config.getScReleaseUrl(),
                    isDebug ? SensorsDataAPI.DebugMode.DEBUG_AND_TRACK : SensorsDataAPI.DebugMode.DEBUG_OFF);
            JSONObject baseInfo = new JSONObject();
            baseInfo.put("app_name", getAppName(config.getApplicationContext()));
            // Registering the app name as a super property makes it part of later Sensors events.
            SensorsDataAPI.sharedInstance().registerSuperProperties(baseInfo);
            //设置自动触发：启动、退出、浏览页面和点击，其他的触发还是使用手动调用

            // 自动触发的类型
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            // 触发启动
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            // 触发退出
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            // 触发浏览页面
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            //触发 APP 点击
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);

            // 开启以上类型的 AutoTrack
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);

            //trackInstallation
            trackInstall(channel);

        } catch (Exception e) {
            // An exception anywhere above is printed and not rethrown; auto-track and trackInstall
            // are then skipped, while sensorsEnabled stays true.
            e.printStackTrace();
        }

    }


    public static void trackInstall(@NonNull String channel) {
        // 上传激活事件
        try {
            // Sends an AppInstall event carrying the channel as DownloadChannel; a JSON error is
            // only logged.
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", channel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (JSONException e) {
            Log.d("Statistics", "SC-JSONException");
        }
    }

    public static String getAppName(Context context) {
        try {
            int labelRes;
            // Uses the label resource when one is set, otherwise loadLabel; a failed package
            // lookup returns null.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            labelRes = pInfo.applicationInfo.labelRes;
            if (labelRes == 0) {
                return pInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            }
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return null;
    }

    public static void trackEventWithParams(@NonNull StatisticsBuilder builder, Map<String,Object> taParams, Map<String,Object> sensorsParams) {
        // Like trackEvent, but the maps come from the caller and the builder supplies only the
        // event id and name; a null or empty map skips that SDK.
        if (taEnabled && taParams != null && taParams.size() > 0)
            TAController.getRecorder().onEvent(builder.getTaEventId(), taParams);
        if (sensorsEnabled && sensorsParams != null && sensorsParams.size() > 0)
            SensorsDataAPI.sharedInstance().track(builder.getSensorsEventName(), toJson(sensorsParams));
    }
    public static void trackEvent(@NonNull StatisticsBuilder builder){
        // Builder maps always hold the page type from the constructor, so each enabled SDK
        // receives the event.
        if (taEnabled  && builder.getTaParams() != null && builder.getTaParams().size() > 0)
            TAController.getRecorder().onEvent(builder.getTaEventId(), builder.getTaParams());
        if (sensorsEnabled  && builder.getSensorsParams() != null && builder.getSensorsParams().size() > 0)
            SensorsDataAPI.sharedInstance().track(builder.getSensorsEventName(), toJson(builder.getSensorsParams()));
    }

    public static void trackPageStart(StatisticsBuilder builder){

        // TA keys the page by page type, and Sensors starts a timer under the event name; pair it
        // with trackPageEnd using a builder with the same page type and event name.
        if (taEnabled )
            TAController.getRecorder().onPageStart(builder.getPageType());

        if (sensorsEnabled )
            SensorsDataAPI.sharedInstance().trackTimerStart(builder.getSensorsEventName());

    }

    public static void trackPageEnd(@NonNull StatisticsBuilder builder){
        // TA gets the page type with the TA map; Sensors ends the timer started in trackPageStart
        // and attaches the Sensors map.
        if (taEnabled )
            TAController.getRecorder().onPageEnd(builder.getPageType(),builder.getTaParams());

        if (sensorsEnabled )
            SensorsDataAPI.sharedInstance().trackTimerEnd(builder.getSensorsEventName(), toJson(builder.getSensorsParams()));


    }
    public static void login(@NonNull String uid, @NonNull String username){
        // TA records a LOGIN account event that includes the name; Sensors gets only the uid.
        if (taEnabled) {
            // 登录、登出、用户信息修改
            TRSUserAccount account = new TRSUserAccount(uid);
            account.name(username);
            TAController.getRecorder().onEvent(TRSAccountEventType.LOGIN, account);
        }
        if (sensorsEnabled ){
            SensorsDataAPI.sharedInstance().login(uid);
        }
    }
    public static void logout(@NonNull String uid, @NonNull String username){
        if (taEnabled) {
            // 登录、登出、用户信息修改
            TRSUserAccount account = new TRSUserAccount(uid);
            account.name(username);
            TAController.getRecorder().onEvent(TRSAccountEventType.LOGOUT, account);
        }

        // Sensors learns of logout through an ordinary trackEvent, whose clickTabName becomes
        // x_clickTabName on the TA side; trackEvent also sends it to TA when taEnabled, because it
        // checks both flags itself.
        if (sensorsEnabled )
        StatisticsTracker.trackEvent(StatisticsBuilder.create("退出登录","A0009","AppTabClick","我的页面").addProperty("clickTabName","退出登录"));
    }


    public static void updateAccount(@NonNull String uid, @NonNull String username){
        // Only TA receives account changes.
        if (taEnabled) {
            // 登录、登出、用户信息修改
            TRSUserAccount account = new TRSUserAccount(uid);
            account.name(username);
            TAController.getRecorder().onEvent(TRSAccountEventType.MODIFY, account);
        }
    }
    public static void setLocation(double latitude,double longitude) {
        // Latitude and longitude go unchanged to each enabled SDK.
        if (taEnabled) {
            TAController.setLocation(latitude, longitude);
        }
        if (sensorsEnabled ){
            SensorsDataAPI.sharedInstance().setGPSLocation(latitude,longitude);
        }
    }

    public static JSONObject toJson(Map<String,Object> eventParams) {

        try {
            // Returns null for a null or empty map and also on a JSONException; callers forward
            // the result as it is.
            if (eventParams == null || eventParams.size() == 0)
                return null;

            JSONObject jsonObject = new JSONObject();
            Set<String> keys = eventParams.keySet();
            for (String key : keys) {
                // Android's JSONObject.put removes the key for a null value, so null-valued
                // parameters drop out, and a non-finite double throws, which makes the whole
                // result null.
                jsonObject.put(key, eventParams.get(key));
            }
            return jsonObject;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * <p>在SDK中注册的公共事件属性，可以在所有收集到的事件中找到</p>
     * registerSuperProperties
     */
    public static void registerSuperProperties(@NonNull StatisticsBuilder builder) {
        // Only the Sensors map is used, so the page type seeded by the builder constructor is
        // registered as well.
        if (sensorsEnabled )
        SensorsDataAPI.sharedInstance().registerSuperProperties(StatisticsTracker.toJson(builder.getSensorsParams()));
    }

    /**
     * <p>删除公共属性中的某个属性</p>
     */
    public static void unregisterSuperProperty(@NonNull String superPropertyName) {
        if (sensorsEnabled )
        SensorsDataAPI.sharedInstance().unregisterSuperProperty(superPropertyName);
    }

    /**
     * 以 key-value 的形式设置用户属性。
     * 用户属性仅被首次设置，如果某个KEY值已经有值则忽略本次操作。
     * 之前已存在的属性将会保留。
     * @param builder 用户属性
     */
    public static void profileSetOnce(@NonNull StatisticsBuilder builder) {
        // Sends the builder's Sensors map; TA keys are not used by this call or by profileSet.
        if (sensorsEnabled )
        SensorsDataAPI.sharedInstance().profileSetOnce(StatisticsTracker.toJson(builder.getSensorsParams()));
    }

    /**
     * 以 key-value 的形式设置用户属性。在数据管理平台会把 User 表中已设置的属性更新成参数提供的值。更新 KEY 值 key 设置的属性，如果和已有属性重复则会进行覆盖
     * @param builder 用户属性
     */
    public static void profileSet(@NonNull StatisticsBuilder builder) {
        if (sensorsEnabled )
        SensorsDataAPI.sharedInstance().profileSet(StatisticsTracker.toJson(builder.getSensorsParams()));
    }

    /**
     * 属性重置
     * @param name 属性名称
     */
    public static void profileUnset(String name) {
        SensorsDataAPI.sharedInstance().profileUnset(name);
    }

    /**
     * 开启热力图，设置是否需要弹框确认开启热力图模式
     *
     * @param needConfirmDialog true 弹框确认，false 不弹框
     */
    public static void enableHeatMap(boolean needConfirmDialog) {
        if (sensorsEnabled ) {
            // Heat map mode and the confirm-dialog choice are set together, only while Sensors is
            // enabled.
            SensorsDataAPI.sharedInstance().enableHeatMap();
            SensorsDataAPI.sharedInstance().enableAppHeatMapConfirmDialog(needConfirmDialog);
        }
    }

    /**
     * 指定开启热力图的 Activity
     *
     * @param activityClass Activity
     */
    public static <T extends AppCompatActivity> void addHeatMapActivity(Class<T> activityClass) {
        if (sensorsEnabled )
        SensorsDataAPI.sharedInstance().addHeatMapActivity(activityClass);
    }
    public static void configureFlush(int number, int time, boolean enable){
        if (sensorsEnabled ) {
            SensorsDataAPI.sharedInstance().setFlushBulkSize(number);
            // time is in seconds and is converted to milliseconds, so 15 becomes 15000; number
            // sets the bulk size, and enable switches SDK logging.
            SensorsDataAPI.sharedInstance().setFlushInterval(time*1000);
            SensorsDataAPI.sharedInstance().enableLog(enable);
        }
    }
}
