// Stand-in for the maker's com.zjrb.core.common.glide.ImageRequestBuilder (no registry serves it):
// a chain over Glide 4's RequestBuilder with the members xsb_splash ImageUtils calls.
package com.zjrb.core.common.glide;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestBuilder<T> {
    private RequestBuilder<T> request;

    ImageRequestBuilder(RequestBuilder<T> request) {
        this.request = request;
    }

    public ImageRequestBuilder<T> placeholder(int resId) {
        request = request.apply(RequestOptions.placeholderOf(resId));
        return this;
    }

    public ImageRequestBuilder<T> error(int resId) {
        request = request.apply(RequestOptions.errorOf(resId));
        return this;
    }

    public ImageRequestBuilder<T> apply(RequestOptions options) {
        request = request.apply(options);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
