/*
 * canLoop is the permission and looping is the running state. startLoop sets looping from canLoop
 * and posts next, which turns the page and reposts itself every 4 seconds. Touches and detaching
 * pause the loop; stopLoop or setCanLoop(false) ends it.
 */
package com.pribevan.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for banners: when looping is on, startLoop turns to the next page every few seconds
 * (paused while touched or detached).
 */
public class MyViewPager extends ViewPager {
    private static final long LOOP_DELAY = 4000;
    private boolean canLoop = true, looping;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Each run checks the flags again, so a cleared flag, a missing adapter or fewer than
            // two pages ends the chain without reposting.
            if (!looping || !canLoop || adapter == null || adapter.getCount() < 2) return;
            // Wraps at the end: with 3 pages, page 2 goes to page 0.
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            postDelayed(this, LOOP_DELAY);
        }
    };

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) stopLoop();
    }

    public void startLoop() {
        removeCallbacks(next);
        looping = canLoop;
        if (looping) postDelayed(next, LOOP_DELAY);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(next);
    }

    public void setCurrentPos(int position) {
        setCurrentItem(position, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (looping) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A press cancels the pending turn, and release or cancel starts a full new delay,
                // so the page never turns right after a swipe.
                removeCallbacks(next);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(next);
                postDelayed(next, LOOP_DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping) startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // looping stays true here, so onAttachedToWindow resumes the loop when the view is
        // attached again.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
