/*
 * Wraps ValueAnimator for one-shot float animations reported through an AnimCallback. Each frame's
 * value goes to onUpdate, and start and end go to onStart and onEnd. A null callback still runs
 * the animation but reports nothing.
 */
package com.pribevan.xsb_splash.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.pribevan.xsb_splash.callback.AnimCallback;

/**
 * 描述：工具类
 */
public class AnimUtils {

    public static void createValueAnim(float startValue, float endValue, long duration, final AnimCallback<Float> callback) {

        // The animator is not returned, so callers cannot stop it early; once started it runs for
        // duration ms.
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An ofFloat animator yields a Float, so the cast gives the current value between
                // startValue and endValue.
                float cur = (float) animation.getAnimatedValue();
                if (callback!=null){
                    callback.onUpdate(cur);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (callback!=null){
                    callback.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback!=null){
                    callback.onEnd();
                }
                if (animation!=null){
                    // cancel is called only after the callback's onEnd has returned.
                    animation.cancel();
                }
            }


            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

}
