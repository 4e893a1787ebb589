/*
 * Static helpers that read the version, the device id and build facts, all through the
 * XSBCoreApplication instance, so the application must already exist when they are called.
 */
package com.pribevan.xsb_core_net.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.UUID;

/**
 * Facts about the app and the device, sent to the server and to web pages.
 */
public final class MyDeviceInfo {
    private MyDeviceInfo() {
    }

    public static String getAppVersion() {
        Context context = XSBCoreApplication.getInstance();
        try {
            // Any failure, such as an unknown package, gives an empty string instead of an
            // exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** ANDROID_ID, or else a random id kept in the app's preferences. */
    public static String getDeviceId() {
        Context context = XSBCoreApplication.getInstance();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // The fallback is kept in a preferences file named after the package, under the key
            // device_id.
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            id = sp.getString("device_id", null);
            if (id == null) {
                // Created only when nothing is stored yet, so later calls return the same UUID;
                // apply writes it in the background.
                id = UUID.randomUUID().toString();
                sp.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }
}
