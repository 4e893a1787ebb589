/*
 * Stand-in for the maker's image loader (com.zjrb.core.image.loader.ImageLoader): its with(Context)
 * is Glide's request manager, so load(...).diskCacheStrategy(...).into(ImageView) are Glide's own.
 */
package com.zjrb.core.image.loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class ImageLoader {
    private ImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
