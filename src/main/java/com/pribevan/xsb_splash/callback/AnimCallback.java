/*
 * Receives the start, each frame's value and the end of a running animation.
 */
package com.pribevan.xsb_splash.callback;

/**
 * 动画过程中的回调
 */
public interface AnimCallback<T> {
    void onStart();
    void onUpdate(T value);
    void onEnd();
}
