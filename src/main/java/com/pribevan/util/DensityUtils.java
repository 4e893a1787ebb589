/*
 * Forwards screen size and dp-to-px calls to DensityUtil, so results match it exactly, including
 * how dp values are rounded to px.
 */
package com.pribevan.util;

import android.content.Context;

import com.pribevan.share.DensityUtil;

/**
 * Same as {@link DensityUtil}.
 */
public class DensityUtils {
    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getScreenHeight(context);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
