/*
 * Width and height are held as strings; no conversion happens here.
 */
package com.pribevan.xsb_splash.bean;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Query of the start-page request: the screen size in pixels, so the server can fit the ad.
 */
public class SplashRequest extends BaseRequest {
    public String width;
    public String height;
}
