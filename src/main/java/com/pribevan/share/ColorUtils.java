/*
 * Two ways to set a colour's alpha while keeping its red, green and blue: scale the alpha it
 * already has, or replace it with a clamped rate.
 */
package com.pribevan.share;

import android.graphics.Color;

public class ColorUtils {
    /**
     * Scales the colour's own alpha by factor (0..1).
     */
    public static int adjustAlpha(int color, float factor) {
        // For example, alpha 200 with factor 0.5 gives 100.
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The colour made rate (0..1) opaque: 0 is transparent, 1 fully opaque.
     */
    public static int blendColor(int color, float rate) {
        // Rate is clamped to 0..1 first, so 0.5 gives round(127.5) = 128 and 1.7 gives 255.
        int alpha = Math.round(255 * Math.max(0f, Math.min(1f, rate)));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
