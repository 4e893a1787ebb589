/*
 * Lets a ViewDragHelper drag the children of this FrameLayout vertically, between the top and the
 * view's full height. Touches reach the helper through onInterceptTouchEvent and onTouchEvent. The
 * helper captures a child only when no scroller was set with setViewGroup, or when that scroller
 * is already at its top, so inner scrolling keeps the gesture until then. On release the
 * listener's answer picks between settling back to top 0 and staying put, and computeScroll then
 * steps the settle animation frame by frame.
 */
package com.pribevan.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lets its content be dragged down. While the inner scrolling view (setViewGroup) can still scroll
 * up, touches stay with it. On release the listener decides: true settles the content back to the
 * top, false leaves it where it is.
 */
public class ViewDragHelperView extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private OnDragListener dragListener;
    private ViewGroup viewGroup;

    public ViewDragHelperView(Context context) {
        this(context, null);
    }

    public ViewDragHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1.0f keeps the helper's normal touch slop. The callback reads viewGroup and
        // dragListener at event time, so both setters may be called after construction.
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // canScrollVertically(-1) is true while the scroller can still move up. Capture is
                // refused in that case, so the scroller keeps the gesture until it reaches its
                // top.
                return viewGroup == null || !viewGroup.canScrollVertically(-1);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Clamps top into [0, height]. With height 800, a drag to -30 gives 0 and a drag
                // to 900 gives 800, so the content never goes above its rest position or past the
                // bottom edge.
                return Math.max(0, Math.min(top, getHeight()));
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero range is what lets the helper's touch-slop check start a vertical
                // drag on children that also handle clicks.
                return getHeight();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // With no listener the content always settles back. settleCapturedViewAt keeps the
                // current left and targets top 0, and invalidate starts the computeScroll loop.
                if (dragListener == null || dragListener.onViewReleased(releasedChild, xvel, yvel)) {
                    dragHelper.settleCapturedViewAt(releasedChild.getLeft(), 0);
                    invalidate();
                }
            }
        });
    }

    public ViewDragHelperView setDragListener(OnDragListener listener) {
        this.dragListener = listener;
        return this;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides here whether to take the gesture from the children, which is where
        // tryCaptureView gets asked.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here even when no child was
        // captured.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the captured view one step and returns true while the settle is
        // unfinished, so invalidating keeps scheduling the next frame.
        if (dragHelper.continueSettling(true)) invalidate();
    }

    public interface OnDragListener {
        /**
         * @return true to let the content settle back, false to keep it in place
         */
        boolean onViewReleased(View child, float xvel, float yvel);
    }
}
