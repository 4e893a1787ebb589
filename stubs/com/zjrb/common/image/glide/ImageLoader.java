// Stand-in for the maker's image library entry point com.zjrb.common.image.glide.ImageLoader (no
// registry serves it): ImageLoader.with(context).load(url) over Glide 4, as xsb_news_common GlideAppUtils and xsb_splash ImageUtils call it.
package com.zjrb.common.image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class ImageLoader {
    private final RequestManager glide;

    private ImageLoader(RequestManager glide) {
        this.glide = glide;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public ImageRequestBuilder<Drawable> load(String url) {
        return new ImageRequestBuilder<>(glide.load(url));
    }
}
