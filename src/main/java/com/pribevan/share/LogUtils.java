/*
 * Debug logging under one fixed tag.
 */
package com.pribevan.share;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xsb";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }
}
