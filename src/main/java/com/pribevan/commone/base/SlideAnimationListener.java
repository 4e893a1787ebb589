/*
 * Callback with the slid view and whether the slide left it shown.
 */
package com.pribevan.commone.base;

import android.view.View;

/**
 * Told when a bottom-margin slide (AnimationUtils.animateBottomMargin) has finished.
 */
public interface SlideAnimationListener {
    void onSlideEnd(View view, boolean shown);
}
