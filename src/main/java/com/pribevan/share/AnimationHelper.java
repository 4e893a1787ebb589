/*
 * Two view animation helpers. startAlphaIn makes a view visible and plays an animation resource on
 * it. startWidthAnimation drives the view's layout width with a ValueAnimator and reports each
 * frame to an AnimationListener.
 */
package com.pribevan.share;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.commone.animation.AnimationListener;

public class AnimationHelper {

    public static void startAlphaIn(Context context, View view, int animRes) {
        // Visibility is set before the animation starts, so a view that was GONE is laid out and
        // the animation can be seen.
        view.setVisibility(View.VISIBLE);
        AnimationUtils.startAnimation(context, view, animRes);
    }

    /**
     * Animates the view's width from..to; every frame, starting with current == from, goes to the
     * listener as (type, from, current). The caller may cancel the returned animator.
     */
    public static ValueAnimator startWidthAnimation(final View view, final int type, final int from, int to,
                                                    long durationMs, final AnimationListener listener) {
        // ofInt interpolates integers with the default ease in and out. From 0 to 200 over 300 ms,
        // the width is 100 at 150 ms and 200 at the end.
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int current = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Without layout params the width is not changed, but the listener still receives
                // each value.
                if (lp != null) {
                    lp.width = current;
                    view.setLayoutParams(lp);
                }
                // from is passed unchanged, so a listener can work out progress as current - from.
                if (listener != null) listener.onAnimationIng(type, from, current);
            }
        });
        animator.start();
        return animator;
    }
}
