/*
 * A FrameLayout that, when taller than the news_newsDetail_photo_msg_height dimension, pushes its
 * extra height out of sight with a negative bottom margin. Vertical drags then change that margin
 * to reveal or hide the rest. onSizeChanged sets the lowest margin allowed (newMarginBottom) and
 * whether dragging is enabled. onTouchEvent turns raw Y movement into margin changes through
 * addHeight, which keeps the margin between newMarginBottom and 0. Margins change only when the
 * parent gives MarginLayoutParams.
 */
package com.pribevan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribevan.xsb_news.R;

public class WrappingSlidingDrawer extends FrameLayout {
    /**
     * The most negative bottom margin allowed. It equals maxHeight minus the view height, or 0
     * when the view fits.
     */
    int newMarginBottom;
    boolean isCanDrag;
    /**
     * -1 means no previous touch point has been recorded.
     */
    float mLastFocusY = -1f;
    float mLastFocusX = -1f;
    int maxHeight;

    public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dimension is converted to pixels and cut down to a whole number.
        maxHeight = (int) context.getResources().getDimension(R.dimen.news_newsDetail_photo_msg_height);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanDrag) {
            int actionMasked = ev.getActionMasked();
            float x;
            float y;
            int action = actionMasked & MotionEvent.ACTION_MASK;
            float dy;
            float dx;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used, so moving the view's margin does not shift
                    // the reference point.
                    mLastFocusY = ev.getRawY();
                    mLastFocusX = ev.getRawX();
                    // Consuming ACTION_DOWN makes sure the following move events come to this
                    // view.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    y = ev.getRawY();
                    x = ev.getRawX();
                    if (mLastFocusX != -1f)
                        dx = x - mLastFocusX;
                    else
                        dx = x;
                    // With no previous point, dy is 0, so the first move cannot make the drawer
                    // jump.
                    if (mLastFocusY != -1f)
                        dy = y - mLastFocusY;
                    else
                        dy = 0;

                    mLastFocusY = y;
                    mLastFocusX = x;
                    // Moving the finger up makes dy negative, which raises the margin and shows
                    // more of the drawer. Example: a 20 px upward move adds 50 to the margin.
                    this.addHeight((int) (-dy * 2.5));
                    break;
            }
        }
        // Moves, and events while dragging is disabled, still pass to FrameLayout.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int old_w, int old_h) {

        // Example: maxHeight 300 and a height of 500 give newMarginBottom -200, so 200 px start
        // out hidden below.
        if (h > maxHeight) {
            this.isCanDrag = true;
            newMarginBottom = -h + maxHeight;
            setMargin(newMarginBottom);
        } else {
            newMarginBottom = 0;
            this.isCanDrag = false;
            // A view that fits is shown whole, and dragging is turned off.
            setMargin(0);
        }
    }

    public int getNewMarginBottom() {
        return newMarginBottom;
    }

    public void setMargin(int marginBottom) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.bottomMargin = marginBottom;
            // Setting the params again makes the parent lay the view out with the new margin.
            setLayoutParams(mlp);
        }
    }

    public void addHeight(int margin) {
        if (isCanDrag) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.bottomMargin = margin + mlp.bottomMargin;
                // Clamped to 0. From -200, adding 50 gives -150, while adding 300 stops at 0.
                if (mlp.bottomMargin > 0)
                    mlp.bottomMargin = 0;
                // Clamped so no more than the initial overflow can be hidden.
                if (mlp.bottomMargin < newMarginBottom)
                    mlp.bottomMargin = newMarginBottom;
                setLayoutParams(mlp);
            }
        }
    }

}
