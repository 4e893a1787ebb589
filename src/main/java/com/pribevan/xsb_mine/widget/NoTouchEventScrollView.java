/*
 * A ScrollView that never scrolls on touch. It forwards events to one child view set through
 * setChildView, and lets a gesture fall through when it starts above that child.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Holder of the Mine tab's card that never scrolls itself; touches on it go to the card instead,
 * and touches above the card go on to the views under it.
 */
public class NoTouchEventScrollView extends ScrollView {
    private View childView;

    public NoTouchEventScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets the children handle touches first.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down above the child's top returns false, so this view gets none of that gesture.
        // Later events of a gesture that started on the card are passed on as this view received
        // them.
        if (childView == null || ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < childView.getY()) {
            return false;
        }
        return childView.onTouchEvent(ev);
    }
}
