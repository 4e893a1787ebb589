/*
 * Thin entry points for analytics: getBuilder makes a StatisticsBuilder from title, event id,
 * track name and page type, and onEvent passes it to StatisticsTracker.trackEvent.
 */
package com.pribevan.xsb_splash.utils;

import android.support.annotation.NonNull;

import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;

public class StatisticsUtils {
    public static StatisticsBuilder getBuilder(String pageTitle, String viewTrackEventId, String trackName, String pageType) {
        return new StatisticsBuilder(pageTitle,viewTrackEventId,trackName,pageType);
    }

    public static void onEvent(@NonNull StatisticsBuilder builder) {
        StatisticsTracker.trackEvent(builder);
    }
}
