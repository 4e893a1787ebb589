/*
 * Extends SlidingPaneLayout so that drags of the content child are reported to an
 * OnSwipeBackListener and callers can switch swipe handling off. The constructor installs a panel
 * listener that forwards slide progress and the opened event. onInterceptTouchEvent tells the
 * listener which child is being captured, and the intercept flag stops both touch methods early.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe-back container with two children: a transparent left view and the screen's content.
 * Dragging the content to the right opens the pane, which the listener turns into closing the
 * screen. setIntercept(false) lets the content keep horizontal drags (pagers, pages that scroll).
 */
public class MySlidingPaneLayout extends SlidingPaneLayout {
    private boolean intercept = true;
    private OnSwipeBackListener listener;

    public MySlidingPaneLayout(Context context) {
        this(context, null);
    }

    public MySlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A transparent fade colour stops the pane from dimming the content as it slides.
        setSliderFadeColor(Color.TRANSPARENT);
        setPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (listener != null) listener.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelOpened(View panel) {
                if (listener != null) listener.onPanelOpened(panel);
            }

            // Closing is not forwarded; the content simply returns to its place.
            @Override
            public void onPanelClosed(View panel) {
            }
        });
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setListener(OnSwipeBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, every event goes to the children and the pane never starts a drag.
        if (!intercept) return false;
        boolean captured = super.onInterceptTouchEvent(ev);
        // Child 1 is the sliding content and child 0 the left view, so child 1 is the view handed
        // to the listener. With fewer than two children the call is skipped.
        if (captured && listener != null && getChildCount() > 1) listener.tryCaptureViewListener(getChildAt(1));
        return captured;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when disabled means events that reach this layout directly are ignored
        // too, not only intercepted ones.
        return intercept && super.onTouchEvent(ev);
    }

    public interface OnSwipeBackListener {
        void onPanelSlide(View v, float offset);

        void onPanelOpened(View v);

        void tryCaptureViewListener(View v);
    }
}
