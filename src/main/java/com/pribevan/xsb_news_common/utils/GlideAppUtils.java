/*
 * Static helpers that start image loads through ImageLoader into an ImageView. The disPlay
 * overloads narrow down to two full forms, one taking request options and one taking a
 * RequestListener. Both optionally set one drawable as placeholder and error image, start the load
 * with into(), and return the builder. The disCirclePlay variants add a CircleCrop transformation
 * so the image is drawn as a circle.
 */
package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.xsb_news_common.R;
import com.zjrb.common.image.glide.ImageLoader;
import com.zjrb.common.image.glide.ImageRequestBuilder;

public class GlideAppUtils {
    /**
     * With no resource given, the color resource color_img_bg_line serves as both the placeholder
     * and the error image.
     */
    public static ImageRequestBuilder disPlay(Context context, String url, ImageView imageView) {
        return disPlay(context, url, imageView, R.color.color_img_bg_line);
    }

    public static ImageRequestBuilder disPlay(Context context, String url, ImageView imageView, @DrawableRes int resId) {
        // The cast is needed because a bare null would match both the BaseRequestOptions and the
        // RequestListener overloads, and the call would not compile.
        return disPlay(context,url,imageView,(BaseRequestOptions) null,resId);
    }

    public static ImageRequestBuilder disPlay(Context context, String url, ImageView imageView, BaseRequestOptions options, @DrawableRes int resId) {
        ImageRequestBuilder<Drawable>  imageRequestBuilder = ImageLoader.with(context).load(url);
        // A resId of 0 means no placeholder or error image; otherwise the same drawable shows
        // while loading and on failure.
        if (resId!=0) {
            imageRequestBuilder.placeholder(resId).error(resId);
        }
        if (options!=null){
            imageRequestBuilder.apply(options);
        }
        // into() starts the load, so the builder is returned only after the request has been
        // started.
        imageRequestBuilder.into(imageView);
        return imageRequestBuilder;
    }

    /**
     * Like the options form, with a listener told when the image has loaded or failed.
     */
    public static ImageRequestBuilder disPlay(Context context, String url, ImageView imageView, RequestListener listener, @DrawableRes int resId) {
        ImageRequestBuilder<Drawable> imageRequestBuilder = ImageLoader.with(context).load(url);
        if (resId != 0) {
            imageRequestBuilder.placeholder(resId).error(resId);
        }
        // The listener is attached before into(), so it is set on the request that this call
        // starts.
        imageRequestBuilder.listener(listener).into(imageView);
        return imageRequestBuilder;
    }

    /**
     * 加载图片
     */
    public static void disCirclePlay(String url, ImageView imageView) {
        // Builds circle-crop request options; the same options are also used by the
        // three-argument overload.
        BaseRequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        // The context comes from the ImageView itself, so no caller context is needed.
        ImageLoader.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * 加载图片
     */
    public static void disCirclePlay(String url, ImageView imageView, @DrawableRes int resId) {
        BaseRequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        // Unlike disPlay, resId is not checked for 0 and goes straight to placeholder and error.
        ImageLoader.with(imageView.getContext()).load(url).placeholder(resId).error(resId).apply(options).into(imageView);
    }
}
