// Stand-in for the Shuwen analytics SDK entry point, under the short name the app's code calls
// (com.shuwen.analytics.g: a(Application, n) = init, a(String, Map[, boolean]) = event). Not rebuilt:
// events are only written to the log.
package com.shuwen.analytics;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class g {
    private static n config;

    public static void a(Application application, n analyticsConfig) {
        config = analyticsConfig;
    }

    public static void a(String eventName, Map<String, String> dimensions) {
        a(eventName, dimensions, false);
    }

    public static void a(String eventName, Map<String, String> dimensions, boolean immediate) {
        if (config != null) Log.d("SHW", eventName + " " + dimensions + (immediate ? " (now)" : ""));
    }
}
