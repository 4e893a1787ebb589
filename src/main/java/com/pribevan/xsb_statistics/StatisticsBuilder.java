/*
 * Collects one analytics event for two SDKs at once: a TA parameter map with its event id, and a
 * Sensors property map with its event name. The constructor seeds both maps with the page type,
 * and TA also gets the page title as se_name. Every add and put variant funnels into
 * addPropertyWithKeys, which writes the value under each non-empty key; single-key forms derive
 * the TA key with toParamKey. StatisticsTracker then reads the maps and names through the getters.
 */
package com.pribevan.xsb_statistics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class StatisticsBuilder {

    /**
     * The getters return these maps themselves, so callers see and can change the same instances.
     */
    private Map<String, Object> taParams = new HashMap<>(8);
    private Map<String, Object> sensorsParams = new HashMap<>(8);
    private String sensorsEventName;
    private String taEventId;
    private String pageType;

    /**
     * Both maps always hold the page-type entry, even when it is null, so trackEvent's non-empty
     * checks pass with no added properties.
     */
    public StatisticsBuilder(String pageTitle, String taEventId, String sensorsEventName, String pageType) {
        taParams.put("se_name", pageTitle);
        this.taEventId = taEventId;
        this.pageType = pageType;
        this.taParams.put("se_pageType", pageType);
        this.sensorsEventName = sensorsEventName;
        this.sensorsParams.put("pageType", pageType);
    }

    public static StatisticsBuilder create(String pageTitle, String viewTrackEventId, String trackName, String pageType) {
        return new StatisticsBuilder(pageTitle,viewTrackEventId,trackName,pageType);
    }

    /**
     * 使用同一个Key，添加参数。
     * SensorsData 直接使用该Key，TrackingAnalytics 的Key由 {@link #toParamKey(String)} 转换得到。
     * @param key Key
     * @param value value
     */
    public StatisticsBuilder addProperty(String key, Object value) {
        // The same value goes to Sensors under key and to TA under the mapped key, or to Sensors
        // only when the mapping is null.
        return addPropertyWithKeys(key, toParamKey(key), value);
    }

    /**
     * 添加不同的使用不同的Key，添加参数
     * @param sensorsKey the sensors key.
     * @param taKey the ta key.
     * @param value the value.
     * @return this builder.
     */
    public StatisticsBuilder addPropertyWithKeys(String sensorsKey, String taKey, Object value) {

        // A null or empty key skips that SDK, which is how toParamKey's null result keeps a
        // property Sensors-only.
        if (!TextUtils.isEmpty(sensorsKey)) {
            sensorsParams.put(sensorsKey, value);
        }

        if (!TextUtils.isEmpty(taKey)) {
            taParams.put(taKey, value);
        }

        return this;
    }

    /**
     * The alias methods below all delegate unchanged: one-key forms to addProperty, two-key forms
     * to addPropertyWithKeys.
     */
    public StatisticsBuilder put(String key, Object value) { return addProperty(key, value); }

    public StatisticsBuilder addParam(String key, Object value) { return addProperty(key, value); }

    public StatisticsBuilder addParam(String sensorsKey, String taKey, Object value) { return addPropertyWithKeys(sensorsKey, taKey, value); }

    public StatisticsBuilder addObjectParam(String sensorsKey, String taKey, Object value) { return addPropertyWithKeys(sensorsKey, taKey, value); }

    public StatisticsBuilder putExtra(String sensorsKey, String taKey, Object value) { return addPropertyWithKeys(sensorsKey, taKey, value); }

    public StatisticsBuilder putParam(String sensorsKey, String taKey, Object value) { return addPropertyWithKeys(sensorsKey, taKey, value); }

    public StatisticsBuilder putProperty(String sensorsKey, String taKey, Object value) { return addPropertyWithKeys(sensorsKey, taKey, value); }

    public String toParamKey(String key) {
        // Examples: newsID becomes se_objectID and title becomes x_title; objectType and
        // event_duration map to null so they never reach the TA map.
        if (key == null) return null;
        switch (key) {
            case "objectType":
            case "event_duration":
                return null;

            case "selfNewsID":
                return "se_selfObjectID";

            case "newsID":
                return "se_objectID";

            case "channelName":
                return "se_classShortName";

            case "selfChannelID":
                return "se_classID";

            case "newsTitle":
                return "se_objectShortName";
            case "se_ilurl":
                return "se_ilurl";

            case "searchWord":
                return "se_searchWord";
            case "shareType":
                return "se_action";
                default:
                    // Every $ is replaced, not only the first: $city becomes x_city and $a$b
                    // becomes x_ax_b.
                    if (key.startsWith("$")) {
                        return key.replace("$", "x_");
                    }

                    return String.format("x_%s", key);
        }
    }

    public Map<String, Object> getTaParams() {
        return taParams;
    }

    public Map<String, Object> getSensorsParams() {
        return sensorsParams;
    }

    public String getSensorsEventName() {
        return sensorsEventName;
    }

    public String getTaEventId() {
        return taEventId;
    }

    public String getPageType() {
        return pageType;
    }
}
