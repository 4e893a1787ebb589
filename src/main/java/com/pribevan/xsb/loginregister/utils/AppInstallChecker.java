/*
 * Asks PackageManager for the package's info. A successful lookup means the app is installed, and
 * NameNotFoundException means it is not.
 */
package com.pribevan.xsb.loginregister.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether a third-party client (WeChat, QQ, Weibo) is installed.
 */
public class AppInstallChecker {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Gives the same result as isInstalled; both names run one check.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }
}
