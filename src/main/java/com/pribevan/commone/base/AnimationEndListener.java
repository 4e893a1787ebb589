/*
 * Empty start and repeat callbacks, so subclasses write only onAnimationEnd, which stays abstract.
 */
package com.pribevan.commone.base;

import android.view.animation.Animation;

/**
 * Animation listener that only needs the end callback.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
