/*
 * Drives a view's height with an integer ValueAnimator, writing each animated value into the
 * view's layout params and passing it to an optional listener. The animator is already started
 * when it is returned, so the caller can cancel it.
 */
package com.pribevan.share;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.commone.listener.AnimationListener;

public class HeightAnimator {
    /**
     * Animates the view's layout height from..to and reports each frame as (from, to, current); the
     * last frame has current == to.
     *
     * @param type kind of animation (2 = height); not used here
     */
    public static ValueAnimator animateHeight(final View view, int type, final int from, final int to, long durationMs,
                                              final AnimationListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int current = (int) animation.getAnimatedValue();
                // The view must already have layout params. Calling setLayoutParams is what
                // requests a new layout; changing lp.height alone would not resize the view.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = current;
                view.setLayoutParams(lp);
                if (listener != null) listener.onAnimationIng(from, to, current);
            }
        });
        animator.start();
        return animator;
    }
}
