// Stand-in for the maker's image library entry point com.zjrb.core.common.glide.ImageLoader (no
// registry serves it): the same library as com.zjrb.common.image.glide.ImageLoader, to which it hands on.
package com.zjrb.core.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zjrb.common.image.glide.ImageRequestBuilder;

public final class ImageLoader {
    private final com.zjrb.common.image.glide.ImageLoader loader;

    private ImageLoader(com.zjrb.common.image.glide.ImageLoader loader) {
        this.loader = loader;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(com.zjrb.common.image.glide.ImageLoader.with(context));
    }

    public ImageRequestBuilder<Drawable> load(String url) {
        return loader.load(url);
    }
}
