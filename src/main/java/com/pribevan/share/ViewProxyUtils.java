/*
 * bindProxy records the header in a static weak reference shared by every caller, then attaches a
 * tap detector to the pager. getProxyHeight later reads that same reference, so it measures
 * whichever header was bound last. The weak reference does not keep a discarded header alive.
 */
package com.pribevan.share;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Lets a focus-image pager hand its taps to an outer view, and sizes a proxy view laid over the
 * header that holds the pager.
 */
public class ViewProxyUtils {
    private static WeakReference<View> boundHeader = new WeakReference<>(null);

    /**
     * A tap on the pager clicks proxy (or header when proxy is null); swipes stay with the pager.
     */
    public static void bindProxy(final View header, final View proxy, ViewPager viewPager) {
        // This is stored before the null check, so the header is recorded even when no pager is
        // given.
        boundHeader = new WeakReference<>(header);
        if (viewPager == null) return;
        final GestureDetector detector = new GestureDetector(viewPager.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View target = proxy != null ? proxy : header;
                if (target != null) target.performClick();
                return false;
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning false leaves every event to the pager itself, so swipes keep working
                // while the detector only watches for taps.
                return false;
            }
        });
    }

    /**
     * Height for a proxy over the last bound header: the header's content height plus the proxy's
     * own paddings.
     */
    public static int getProxyHeight(Context context, View proxy) {
        View header = boundHeader.get();
        int content = 0;
        if (header != null) {
            int height = header.getLayoutParams() != null ? header.getLayoutParams().height : 0;
            // MATCH_PARENT and WRAP_CONTENT are negative, so such headers are measured at the full
            // screen width with unbounded height.
            if (height <= 0) {
                header.measure(View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenWidth(context), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height = header.getMeasuredHeight();
            }
            content = height - header.getPaddingTop() - header.getPaddingBottom();
        }
        // Example: a 200 px header with paddings of 10 and 10 gives 180, and proxy paddings of 6
        // and 6 make 192. proxy must not be null.
        return Math.max(0, content) + proxy.getPaddingTop() + proxy.getPaddingBottom();
    }
}
