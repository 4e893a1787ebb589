/*
 * Per-frame callback giving the from and to values and the current one.
 */
package com.pribevan.commone.listener;

/**
 * Told on each frame of a height animation (HeightAnimator); the last frame has current == to.
 */
public interface AnimationListener {
    void onAnimationIng(int from, int to, int current);
}
