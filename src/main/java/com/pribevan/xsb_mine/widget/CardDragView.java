/*
 * Lets its child rows get taps, but takes the gesture over once the finger has moved vertically
 * past the touch slop. It then reports each move's y delta to a DragListener. Moving the card is
 * left to that listener.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The Mine tab's card of entries; a vertical drag on it (also over its rows) is reported to its
 * drag listener, which moves it.
 */
public class CardDragView extends LinearLayout {

    public interface DragListener {
        void onDrag(float dy);
    }

    private DragListener dragListener;
    private float downY;
    private float lastY;
    /**
     * The smallest move, in px, that counts as a drag.
     */
    private final int touchSlop;

    public CardDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw screen y is used because the card itself moves under the finger, so a
            // view-relative y would shift with it.
            downY = lastY = ev.getRawY();
            return false;
        }
        // Only the distance from the down point matters, up or down; horizontal movement never
        // intercepts.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY is not updated while intercepting, so the first delta delivered here still
                // covers the slop distance since the down.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (dragListener != null) {
                    dragListener.onDrag(dy);
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }
}
