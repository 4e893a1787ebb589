/*
 * Loads a view animation resource, overrides its duration and keeps its final frame through
 * fill-after. Only the end event is forwarded, to an optional callback.
 */
package com.pribevan.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.pribevan.commone.base.AnimationEndListener;
import com.pribevan.commone.callback.AnimationCallback;

public class AnimationHelper {
    /**
     * Plays the animation resource over durationMs and keeps its end state; the callback is told at
     * the end.
     */
    public static void startAnimation(Context context, View view, int animRes, long durationMs, final AnimationCallback callback) {
        // With a null view nothing is loaded and the callback is never called.
        if (view == null) return;
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, animRes);
        // This replaces any duration set in the resource.
        animation.setDuration(durationMs);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) callback.onAnimationEnd(animation);
            }
        });
        view.startAnimation(animation);
    }
}
