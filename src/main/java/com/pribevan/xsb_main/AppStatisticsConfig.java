/*
 * Reads each analytics value from resources on every call, so nothing is cached and every value
 * follows the current resources.
 */
package com.pribevan.xsb_main;

import android.content.Context;

import com.pribevan.xsb_statistics.StatisticsConfig;

/**
 * The app's analytics keys and collector URLs (res/values/main_values.xml) for
 * StatisticsTracker.initAll; an empty value leaves that backend off.
 */
public class AppStatisticsConfig implements StatisticsConfig {
    private final Context context;

    public AppStatisticsConfig(Context context) {
        // The application context is kept so that an activity passed in is not held for this
        // object's lifetime.
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public String getSHWAnalyticsKey() {
        // getString returns the resource as it is, so an empty resource gives an empty key.
        return context.getString(R.string.main_statistics_shw_key);
    }

    @Override
    public String getWMAppKey() {
        return context.getString(R.string.main_statistics_wm_key);
    }

    @Override
    public String getWMAppUrl() {
        return context.getString(R.string.main_statistics_wm_url);
    }

    @Override
    public long getWMAppId() {
        // The integer resource is widened to long to fit the interface.
        return context.getResources().getInteger(R.integer.main_statistics_wm_id);
    }

    @Override
    public String getScReleaseUrl() {
        return context.getString(R.string.main_statistics_sc_url);
    }

    @Override
    public String getScDebugUrl() {
        return context.getString(R.string.main_statistics_sc_url);
    }
}
