/*
 * Picks the text to show for a failed request. It returns the localized network error string for
 * code 408, code -1 or no connectivity, otherwise the given errorMsg unchanged, which may be null.
 */
package com.pribevan.xsb.loginregister.utils;

import android.content.Context;

import com.pribevan.share.NetworkUtils;
import com.pribevan.xsb.loginregister.R;

public class NetworkErrorMessages {

    public static String getNetworkErrorMessage(Context context, int code, String errorMsg) {
        String message;
        if (code == 408 || code == -1 || !NetworkUtils.isNetworkAvailable(context)) {
            message = context.getString(R.string.loginregister_network_error);
        }
        else {
            message = errorMsg;
        }
        return message;
    }
}
