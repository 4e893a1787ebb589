/*
 * Turns a flat string map into a StatisticsBuilder and hands it to StatisticsTracker as a plain
 * event, a page start or a page end. All three paths share build, so the four reserved keys are
 * split out the same way each time. A page end needs the start time the caller kept from its page
 * start, because this class holds no state.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;

import java.util.Map;

/**
 * Sends the mine screens' analytics events, given as flat maps: se_name (event title), event_code,
 * ce_name (event name) and page_type make the event; every other key is a property.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(Map<String, String> params) {
        StatisticsTracker.trackEvent(build(params));
    }

    /**
     * Same as track; both names send a plain event.
     */
    public static void trackEvent(Map<String, String> params) {
        track(params);
    }

    public static void trackPageStart(Map<String, String> params) {
        StatisticsTracker.trackPageStart(build(params));
    }

    public static void trackPageEnd(Map<String, String> params, long startMillis) {
        StatisticsBuilder builder = build(params);
        // Whole seconds, truncated by integer division: a page shown for 2999 ms reports "2".
        builder.addProperty("event_duration", String.valueOf((System.currentTimeMillis() - startMillis) / 1000));
        StatisticsTracker.trackPageEnd(builder);
    }

    private static StatisticsBuilder build(Map<String, String> params) {
        // A reserved key that is absent from the map reaches the builder as null.
        StatisticsBuilder builder = new StatisticsBuilder(params.get("se_name"), params.get("event_code"),
                params.get("ce_name"), params.get("page_type"));
        for (Map.Entry<String, String> e : params.entrySet()) {
            String key = e.getKey();
            // Reserved keys are skipped so they are not sent a second time as properties.
            if (!"se_name".equals(key) && !"event_code".equals(key) && !"ce_name".equals(key) && !"page_type".equals(key)) {
                builder.addProperty(key, e.getValue());
            }
        }
        return builder;
    }
}
