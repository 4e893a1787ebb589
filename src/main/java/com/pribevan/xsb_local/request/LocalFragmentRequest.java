/*
 * Each constructor fills one way of locating and leaves the other's fields null: either area_id
 * alone, or lat and lon.
 */
package com.pribevan.xsb_local.request;

/**
 * 本地频道请求：按定位（lat/lon, area/local）或按所选城市（area_id, area/area_list）
 */
public class LocalFragmentRequest extends GetNewsLocalTabRequest {
    public String area_id;
    public String lat;
    public String lon;

    public LocalFragmentRequest(String area_id) {
        this.area_id = area_id;
    }

    public LocalFragmentRequest(String lat, String lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
