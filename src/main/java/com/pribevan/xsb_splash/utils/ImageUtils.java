/*
 * Loads an image URL into an ImageView through the ImageLoader builder, with an optional
 * placeholder and extra Glide RequestOptions.
 */
package com.pribevan.xsb_splash.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.zjrb.common.image.glide.ImageLoader;
import com.zjrb.common.image.glide.ImageRequestBuilder;

public class ImageUtils {
    public static void loadADImage(Context context,String pic_url,ImageView imageView, @DrawableRes int placeHolder,RequestOptions requestOptions) {
        ImageRequestBuilder<Drawable> drawableImageRequestBuilder = ImageLoader.with(context).load(pic_url);
        // 0 means no placeholder; otherwise the same drawable is shown while loading and on error.
        if (placeHolder!=0){
            drawableImageRequestBuilder.placeholder(placeHolder).error(placeHolder);
        }
        if (requestOptions!=null){
            drawableImageRequestBuilder.apply(requestOptions);
        }
        drawableImageRequestBuilder.into(imageView);
    }
}
