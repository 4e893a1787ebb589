// Stand-in for the maker's com.zjrb.common.image.glide.ImageRequestBuilder (no registry serves it):
// a chain over Glide 4's RequestBuilder with the members xsb_news_common GlideAppUtils and xsb_splash ImageUtils call.
package com.zjrb.common.image.glide;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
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

    public ImageRequestBuilder<T> apply(BaseRequestOptions<?> options) {
        request = request.apply(options);
        return this;
    }

    public ImageRequestBuilder<T> listener(RequestListener<T> listener) {
        request = request.listener(listener);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
