/*
 * Thin static front for the statistics tracker: builders are created here and then passed to the
 * tracker for events, page starts and page ends.
 */
package com.pribevan.xsb_service.utils;

import android.support.annotation.NonNull;

import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;

public class StatisticsUtils {
    public static StatisticsBuilder getBuilder(String pageTitle, String viewTrackEventId, String trackName, String pageType) {
        return new StatisticsBuilder(pageTitle, viewTrackEventId, trackName, pageType);
    }

    public static void onEvent(@NonNull StatisticsBuilder builder) {
        StatisticsTracker.trackEvent(builder);
    }

    public static void onPageStart(@NonNull StatisticsBuilder builder) {
        StatisticsTracker.trackPageStart(builder);
    }

    /**
     * 页面结束，时长(秒)从 start 算起
     */
    public static void onPageEnd(@NonNull StatisticsBuilder builder, long start) {
        // start is a System.currentTimeMillis value, and the elapsed time is truncated to whole
        // seconds, so 2,900 ms gives "2". The property is added before the page end is tracked so
        // that it travels with that event.
        builder.addProperty("event_duration", String.valueOf((System.currentTimeMillis() - start) / 1000));
        StatisticsTracker.trackPageEnd(builder);
    }
}
