/*
 * Per-frame callback with a type, the start value and the current value.
 */
package com.pribevan.commone.animation;

/**
 * Told on each frame of a value animation (AnimationHelper.startWidthAnimation).
 */
public interface AnimationListener {
    void onAnimationIng(int type, int start, int current);
}
