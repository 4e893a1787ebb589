/*
 * Joins the base url and the path by plain concatenation with no separator added; for a path like
 * app_version/detail, the base url must end with a slash.
 */
package com.pribevan.xsb_core_net.network;

import com.core.network.option.UrlTransform;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Puts the app's base url in front of an API path.
 */
public class AppUrlTransform implements UrlTransform {
    @Override
    public String onUrlTransform(String url) {
        return XSBCoreApplication.getInstance().getBaseUrl() + url;
    }
}
