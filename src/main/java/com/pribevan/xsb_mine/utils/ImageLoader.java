/*
 * Thin static wrappers over GlideAppUtils, so the mine screens load images one way; nothing is
 * cached or checked here.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.widget.ImageView;

import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * The mine screens' image loads, handed on to GlideAppUtils; placeholder 0 means none.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * Same call as the four-argument loadImage.
     */
    public static void load(Context context, String url, ImageView imageView, int placeholderRes) {
        GlideAppUtils.disPlay(context, url, imageView, placeholderRes);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        GlideAppUtils.disPlay(context, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        GlideAppUtils.disPlay(context, url, imageView, placeholderRes);
    }

    /** Loads the image cropped to a circle. */
    public static void loadAvatar(Context context, String url, ImageView imageView, int placeholderRes) {
        // context is not passed on; the circular load takes only the url, the view and the
        // placeholder.
        GlideAppUtils.disCirclePlay(url, imageView, placeholderRes);
    }
}
