/*
 * Reads screen sizes from the context's display metrics and converts between dp and px by
 * multiplying or dividing by the density factor; status bar height comes from StatusBarUtils.
 */
package com.pribevan.share;

import android.content.Context;
import android.util.DisplayMetrics;

import com.pribevan.mvp.utils.StatusBarUtils;

/**
 * Screen sizes and dp/px conversion.
 */
public class DensityUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static float dpToPx(Context context, float dp) {
        // The result is unrounded: at density 2.75, 10 dp gives 27.5 px.
        return dp * metrics(context).density;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel, so 10 dp at density 2.75 becomes 28 px.
        return Math.round(dpToPx(context, dp));
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // The reverse also rounds: 28 px at density 2.75 is 10.18, so 10.
        return Math.round(px / metrics(context).density);
    }
}
