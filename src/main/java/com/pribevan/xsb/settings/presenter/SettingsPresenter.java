package com.pribevan.xsb.settings.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.share.ToastHelper;
import com.pribevan.xsb.settings.activity.AboutUsActivity;
import com.pribevan.xsb.settings.activity.FontSettingActivity;
import com.pribevan.xsb.settings.api.SettingsApiManager;
import com.pribevan.xsb.settings.view.SettingsView;

import java.io.File;
import java.util.Locale;

/**
 * Settings screen: push settings, cache size and clearing, font size, about us, logout (code 0).
 */
public class SettingsPresenter extends IBasePresenter<SettingsView> {

    /** Opens the system's notification settings of this app. */
    public void pushSetting(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        v.showCacheSize(formatSize(size));
    }

    /** Deletes the app's caches (Glide's image cache lives in them) and shows the new size. */
    public void clearCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
        ToastHelper.showToast(context, "缓存已清除");
        getCacheSize(context);
    }

    public void fontSetting(Activity activity) {
        FontSettingActivity.start(activity);
    }

    public void aboutUs(Activity activity) {
        AboutUsActivity.start(activity);
    }

    public void logout() {
        v.showProgressDialog("正在退出...");
        getHttpData(SettingsApiManager.getInstance().logout(), 0);
    }

    /** Bytes as shown in the cache row: "0B", "512B", "1.5KB", "2.0MB", "1.2GB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            clear(child);
            child.delete();
        }
    }
}
