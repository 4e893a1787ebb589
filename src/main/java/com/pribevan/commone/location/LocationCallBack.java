/*
 * Single callback receiving the AMapLocation together with an error code for the fix.
 */
package com.pribevan.commone.location;

import com.amap.api.location.AMapLocation;

/**
 * Receives a location fix (or its error code).
 */
public interface LocationCallBack {
    void onLocationCallBack(AMapLocation location, int errorCode);
}
