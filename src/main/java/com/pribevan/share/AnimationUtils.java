/*
 * Plays an XML animation resource on a view with an optional end callback. It also slides a view
 * by animating its bottom margin with a ValueAnimator, showing the view before a slide-in and
 * hiding it after a slide-out. The direction comes from the two margin values, and at the end the
 * SlideAnimationListener is told which direction ran.
 */
package com.pribevan.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.pribevan.commone.base.AnimationEndListener;
import com.pribevan.commone.base.SlideAnimationListener;

public class AnimationUtils {

    public static void startAnimation(Context context, View view, int animRes) {
        startAnimation(context, view, animRes, null);
    }

    /**
     * Plays an animation resource on the view; the listener, if any, is told when it ends.
     */
    public static void startAnimation(Context context, View view, int animRes, AnimationEndListener listener) {
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, animRes);
        // The listener is installed directly as the Animation's listener. Without one, no listener
        // is attached.
        if (listener != null) animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Animates the bottom margin from fromMargin to toMargin. Sliding in (toMargin 0) shows the view
     * first; sliding out sets hideVisibility at the end.
     */
    public static void animateBottomMargin(final View view, final int hideVisibility, int fromMargin, final int toMargin,
                                           long durationMs, final SlideAnimationListener listener) {
        // The cast needs the parent to provide margin params. The same params object is changed on
        // every frame.
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The direction comes from the values. From -300 to 0 counts as show, from 0 to -300 as
        // hide, and equal values count as show.
        final boolean show = toMargin >= fromMargin;
        // The view is shown before the first frame, so it is visible while it slides in.
        if (show) view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(fromMargin, toMargin).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.bottomMargin = (int) animation.getAnimatedValue();
                // setLayoutParams is called again to request a new layout with the changed margin.
                view.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // hideVisibility is applied only after a slide-out, so the view stays visible
                // while it moves away.
                if (!show) view.setVisibility(hideVisibility);
                // show tells the listener which direction has finished.
                if (listener != null) listener.onSlideEnd(view, show);
            }
        });
        animator.start();
    }
}
