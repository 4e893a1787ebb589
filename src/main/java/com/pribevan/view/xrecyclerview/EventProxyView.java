/*
 * Makes a FrameLayout hand touch interception and touch handling to a ViewGroup given by setView,
 * while a gesture detector sees every dispatched event. When a scroll leans horizontal, the
 * detector reports true, and the attached XRecyclerView is told not to intercept until the finger
 * lifts or the gesture is cancelled. Without a ViewGroup it acts as a plain FrameLayout.
 */
package com.pribevan.view.xrecyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EventProxyView extends FrameLayout {
    ViewGroup view;
    GestureDetector mDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override public boolean onSingleTapUp(MotionEvent e) {
            if (view != null) view.performClick();
            performClick();
            return super.onSingleTapUp(e);
        }

        // Only this callback can return true here, which makes detectTap true: distanceX -12 and
        // distanceY 5 give 12 > 5, a horizontal step.
        @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float dx = Math.abs(distanceX);
            float dy = Math.abs(distanceY);
            if (dx > dy) { return true;}
            return false;
        }
    });
    long downTime;

    XRecyclerView xRecyclerView;

    public EventProxyView(Context context) {
        this(context, null);
    }

    public EventProxyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The header listener is set only in immersive mode with a non-null header. Each height change
     * sets the header's top margin to the truncated translation, so 35.8 becomes 35. Headers
     * without MarginLayoutParams are left unchanged.
     */
    public void setxRecyclerView(XRecyclerView mxRecyclerView, View headerView, boolean isImmersive) {
        this.xRecyclerView = mxRecyclerView;
        if (xRecyclerView != null && isImmersive) {
            //沉浸式
            if (headerView != null)
                xRecyclerView.setOnHeaderHeightChangeListener(new XRecyclerView.OnHeaderHeightChangeListener() {
                    @Override
                    public void heightChange(float translationY) {
                        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                        if (lp instanceof MarginLayoutParams) {
                            MarginLayoutParams mlp = (MarginLayoutParams) lp;
                            mlp.topMargin = (int) translationY;
                            headerView.requestLayout();
                        }
                    }
                });
        }
    }

    public void setView(ViewGroup v) {
        this.view = v;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (view != null) {
            boolean detectTap = mDetector.onTouchEvent(ev);
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                downTime = System.currentTimeMillis();
            }
            if (xRecyclerView != null) {
                // A horizontal scroll step turns recycler interception off for this event, and any
                // other event turns it back on.
                boolean intercept = !detectTap;
                xRecyclerView.setIntercept(intercept);
                // Ending the gesture always re-enables interception, so the next gesture starts
                // with the recycler free to take it.
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    xRecyclerView.setIntercept(true);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (view == null)
            return super.onInterceptTouchEvent(ev);
        else
            return view.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (view == null)
            return super.onTouchEvent(event);
        else
            return view.onTouchEvent(event);
    }

}
