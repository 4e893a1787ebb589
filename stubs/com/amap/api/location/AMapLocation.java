// Stand-in for the AMap (Gaode) location SDK's AMapLocation, which no registry serves: a location
// fix or, with a non-zero error code, a failed one. Only the members the app calls.
package com.amap.api.location;

/**
 * In this stub speed, accuracy and address have no setter, so they stay 0, 0 and null; the SDK
 * class can set them.
 */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private double latitude, longitude;
    private float speed, accuracy;
    private String city, address;

    public AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getSpeed() { return speed; }
    public float getAccuracy() { return accuracy; }
    public String getCity() { return city; }
    public String getAddress() { return address; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setCity(String city) { this.city = city; }
}
