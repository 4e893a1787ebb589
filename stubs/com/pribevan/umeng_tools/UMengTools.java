// Stand-in for the UMeng share / sign-in wrapper (com.pribevan.umeng_tools; the UMeng SDK is not served).
package com.pribevan.umeng_tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pribevan.umeng_tools.common.PlatformType;

/**
 * The app's wrapper over the UMeng share / sign-in SDK. UMeng itself is not part of this build
 * (sign-in SDKs are not rebuilt): this plain stand-in only answers whether a platform's app is
 * installed and has no pending SDK state to deliver or release.
 */
public class UMengTools {

    /**
     * True when the platform's app is installed on the device.
     *
     * @param extra unused (the SDK's optional not-installed callback)
     */
    public static boolean isSupported(Activity activity, PlatformType platformType, Object extra) {
        return isInstalled(activity, platformType);
    }

    public static boolean isInstalled(Context context, PlatformType platformType) {
        if (context == null || platformType == null) return false;
        try {
            context.getPackageManager().getPackageInfo(platformType.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands activity results to the SDK's share / sign-in callbacks; the stand-in has none.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Releases what the SDK holds for the activity; the stand-in holds nothing.
     */
    public static void release(Activity activity) {
    }
}
