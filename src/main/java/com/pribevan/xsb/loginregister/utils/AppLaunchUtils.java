/*
 * Builds the launcher Intent for another installed package through PackageManager, optionally
 * adding FLAG_ACTIVITY_NEW_TASK, which is needed when starting it from a non-Activity context.
 */
package com.pribevan.xsb.loginregister.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public class AppLaunchUtils {
    public static Intent getLaunchIntent(@NonNull Context context, String packageName) {
        return getLaunchIntent(context, packageName, false);
    }

    public static Intent getLaunchIntent(@NonNull Context context, String packageName, boolean newTask){
        final PackageManager pm = context.getPackageManager();
        final Intent launch = pm.getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null when the package is not installed or has no
        // launchable activity, and callers receive that null unchanged.
        if (launch == null) {
            return null;
        }
        return addNewTaskFlag(launch, newTask);
    }

    private static Intent addNewTaskFlag(Intent intent, boolean newTask) {
        return newTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
    }
}
