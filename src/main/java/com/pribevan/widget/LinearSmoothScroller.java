/*
 * A RecyclerView smooth scroller whose timing does not depend on how far the list actually moves.
 * calculateTimeForScrolling always asks the support scroller for the time it would need to cover a
 * fixed height, which defaults to the screen width. The getScroller factories set the target
 * position and optional stop listener. onStop only notifies that listener.
 */
package com.pribevan.widget;

import android.content.Context;

import com.pribevan.util.CommonUtils;
import com.pribevan.util.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * 重写减速滑动 增加时间
 */

public class LinearSmoothScroller extends android.support.v7.widget.LinearSmoothScroller {
    /**
     * Pixel distance used in place of the real distance whenever the scroll time is calculated.
     */
    private int height;
    // Held strongly, so that a listener held nowhere else lives as long as this scroller.
    private ScrollerListener listener;

    private LinearSmoothScroller(WeakReference<Context> contextRef, ScrollerListener listener, int scrollHeight) {
        // The context is read from the weak reference right away and is not kept anywhere else.
        super(contextRef.get());
        this.height = scrollHeight;
        this.listener = listener;
    }

    public static LinearSmoothScroller getScroller(Context context, int height, int targetPosition, ScrollerListener listener) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(CommonUtils.weakRef(context), listener, height);
        scroller.setTargetPosition(targetPosition);
        return scroller;
    }

    public static LinearSmoothScroller getScroller(Context context, ScrollerListener listener) {
        // Uses the screen width as the timing distance and 0 as the target position.
        return getScroller(context, DensityUtils.getScreenWidth(context), 0, listener);
    }

    public static LinearSmoothScroller getScroller(Context context) {
        return getScroller(context, DensityUtils.getScreenWidth(context), 0, null);
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        // dx is ignored. A short scroll and a long scroll last the same time, namely the time
        // needed to cover height.
        return super.calculateTimeForScrolling(height);
    }

    @Override
    protected void onStop() {
        // The listener may be null. The no-listener factory always passes null.
        if (listener != null)
            listener.onStop();
    }

    public interface ScrollerListener {
        void onStop();
    }
}
