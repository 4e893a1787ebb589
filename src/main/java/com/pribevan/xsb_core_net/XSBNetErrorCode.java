/*
 * Holds the network error codes as string resource ids, so each code becomes its message through
 * getString, as XSBBaseCallBack does for NET_api_result_error.
 */
package com.pribevan.xsb_core_net;

/**
 * Network error codes; each is the id of the string resource that describes it.
 */
public final class XSBNetErrorCode {
    /**
     * The values come from R when the app is built, so compare against these constants rather than
     * against numbers.
     */
    public static final int NET_noNet = R.string.xsb_core_net_noNet;
    public static final int NET_connection = R.string.xsb_core_net_connection;
    public static final int NET_socket = R.string.xsb_core_net_socket;
    public static final int NET_Unknown = R.string.xsb_core_net_Unknown;
    public static final int NET_timeOut = R.string.xsb_core_net_timeOut;
    public static final int NET_intercept = R.string.xsb_core_net_intercept;
    public static final int NET_errorCode = R.string.xsb_core_net_result_error;
    public static final int NET_api_result_error = R.string.xsb_core_api_result_error;

    /**
     * Private, so the holder is never instantiated.
     */
    private XSBNetErrorCode() {
    }
}
