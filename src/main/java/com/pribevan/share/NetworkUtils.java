/*
 * Asks ConnectivityManager for the active network and reduces it to a connected flag or a small
 * type code.
 */
package com.pribevan.share;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_MOBILE_4G = 3;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * 0 no network, 1 Wi-Fi (or other unmetered), 2 mobile, 3 mobile 4G and later.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return TYPE_NONE;
        // Any connected type that is not mobile, Ethernet included, is reported as TYPE_WIFI.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return TYPE_WIFI;
        int subtype = info.getSubtype();
        // Only the LTE and NR subtypes give TYPE_MOBILE_4G; HSPA or EDGE, for example, give
        // TYPE_MOBILE.
        return subtype == TelephonyManager.NETWORK_TYPE_LTE || subtype == TelephonyManager.NETWORK_TYPE_NR
                ? TYPE_MOBILE_4G : TYPE_MOBILE;
    }
}
