/*
 * Points the app at the test server when TestServer has set a base URL, and otherwise uses the
 * app's normal one.
 */
package com.pribevan.testsupport;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/** The app as tests run it (robolectric.properties): its API base URL is the test's server replacement. */
public class TestApp extends XSBCoreApplication {
    /**
     * Volatile because it is set from the test thread and may be read on network threads.
     */
    static volatile String baseUrl;

    @Override
    public String getBaseUrl() {
        return baseUrl != null ? baseUrl : super.getBaseUrl();
    }
}
