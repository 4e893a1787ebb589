/*
 * Static helpers that change window flags and system UI visibility bits. They draw content under
 * the status bar, size a placeholder view to the status bar height, switch full screen, change the
 * status bar icon colour, and hide or show the navigation bar. Each visibility change reads the
 * decor view's current bits and sets or clears only its own flags, so the calls can be combined in
 * any order.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar and system bar helpers.
 */
public class StatusBarUtils {
    /** Lays the screen out under a transparent status bar; the placeholder view takes its height. */
    public static void setStatusBar(Activity activity, View statusBarPlaceholder) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // From API 21 the bar is made transparent and the layout extends under it. On API 19 and
        // 20 only a translucent bar is available, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            // Translucent mode is cleared first, because while it is set the window ignores the
            // status bar colour set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor only takes effect while the window draws its own system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN places content under the bar and LAYOUT_STABLE keeps the insets
            // constant; this is why the placeholder has to take the bar's height.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (statusBarPlaceholder != null) setStatusBarHeight(statusBarPlaceholder);
    }

    public static void setStatusBarHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view with no layout params yet, for example one not added to a parent, cannot be
        // resized, so the call does nothing.
        if (lp == null) return;
        lp.height = getStatusBarHeight(view.getContext());
        view.setLayoutParams(lp);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the framework dimension by name. If the resource is missing the height is 0 and
        // the placeholder collapses.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setScreenFull(Activity activity, boolean full) {
        if (full) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** @param dark true for dark status bar text and icons (on a light background) */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (activity != null) setAndroidNativeLightStatusBar(activity.getWindow(), dark);
    }

    public static void setAndroidNativeLightStatusBar(Window window, boolean dark) {
        // The light-status-bar flag exists only from API 23, so older versions keep their default
        // icon colour.
        if (window == null || Build.VERSION.SDK_INT < 23) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and false clears only that bit, leaving the
        // other visibility flags as they were.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Hides the navigation bar (immersive) when full, shows it again otherwise. */
    public static void bottomUIMenuVisibility(Activity activity, boolean full) {
        View decor = activity.getWindow().getDecorView();
        // With IMMERSIVE_STICKY, a swipe shows the navigation bar only briefly and does not clear
        // the hidden state.
        int hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(full ? flags | hide : flags & ~hide);
    }
}
