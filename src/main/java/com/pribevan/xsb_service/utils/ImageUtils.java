/*
 * Loads an image url into a view with the Glide-based loader; a null view is ignored and never
 * reaches the loader.
 */
package com.pribevan.xsb_service.utils;

import android.content.Context;
import android.widget.ImageView;

import com.zjrb.common.image.glide.ImageLoader;

public class ImageUtils {
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (imageView == null) return;
        ImageLoader.with(context).load(url).into(imageView);
    }
}
