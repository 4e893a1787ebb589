/*
 * A plain holder view with a fixed black background.
 */
package com.pribevan.view.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black full-screen layer that holds a page's full-screen video over the activity; it keeps
 * touches from reaching the views below.
 */
public class WebFullScreenContainer extends FrameLayout {
    public WebFullScreenContainer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, even one no child handled, so it never passes to
        // the views beneath.
        return true;
    }
}
