/*
 * Single end callback, receiving the Animation that finished.
 */
package com.pribevan.commone.callback;

import android.view.animation.Animation;

/**
 * Told when an animation started by utils.AnimationHelper has ended.
 */
public interface AnimationCallback {
    void onAnimationEnd(Animation animation);
}
