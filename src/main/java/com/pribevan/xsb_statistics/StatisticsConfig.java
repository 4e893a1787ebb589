/*
 * Supplies the application context plus the keys and endpoint URLs StatisticsTracker needs to
 * initialise each analytics SDK.
 */
package com.pribevan.xsb_statistics;

import android.content.Context;

public interface StatisticsConfig {
    public Context getApplicationContext();
    public String getSHWAnalyticsKey();
    public String getWMAppKey();
    public String getWMAppUrl();
    public long getWMAppId();
    public String getScReleaseUrl();
    public String getScDebugUrl();
}
