/*
 * Keeps a row of indicator dots in step with a banner ViewPager. setupWithViewPager rebuilds the
 * dots from the pager's real page count, reusing views that resetBannerView saved, and then
 * registers one scroll listener. Each scroll is reduced modulo that count and passed, together
 * with the matching dot views, to the IndicatorAdapter. The adapter must be set before setup;
 * otherwise no dots are built and no listener is added.
 */
package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_service.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The dots under the banner, one per real banner page; the adapter makes each dot and animates the
 * current and next ones while the pager scrolls. Pager positions are taken modulo the real count.
 */
public class BannerIndicatorLayout extends LinearLayout {
    private IndicatorAdapter adapter;
    private ViewPager viewPager;
    /**
     * Number of real banner pages, fixed at setup; 0 turns dispatching off.
     */
    private int count;
    /**
     * Dot views kept between setups so the adapter can reuse them as convertView.
     */
    private final List<View> scrap = new ArrayList<>();
    /**
     * A single listener instance, so the exact object that was added can later be removed from the
     * pager.
     */
    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            dispatchScrolled(position, positionOffset);
        }
    };

    public BannerIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Detaches from the pager and keeps the dots for reuse. */
    public void resetBannerView() {
        if (viewPager != null) viewPager.removeOnPageChangeListener(listener);
        viewPager = null;
        // Children are gathered before removeAllViews, which would otherwise leave nothing to
        // keep.
        for (int i = 0; i < getChildCount(); i++) scrap.add(getChildAt(i));
        removeAllViews();
    }

    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
    }

    public void setupWithViewPager(MyViewPager pager) {
        // Detaching first means an earlier pager can no longer drive these dots.
        resetBannerView();
        viewPager = pager;
        PagerAdapter pagerAdapter = pager.getAdapter();
        // A BannerAdapter reports its real count, so pager positions beyond it wrap around; other
        // adapters use getCount, and a missing adapter gives 0.
        count = pagerAdapter instanceof BannerAdapter ? ((BannerAdapter) pagerAdapter).getRealCount()
                : pagerAdapter == null ? 0 : pagerAdapter.getCount();
        // Without an IndicatorAdapter the old dots stay in scrap and no listener is registered.
        if (adapter == null) return;
        for (int i = 0; i < count; i++) {
            // Saved dots are reused in order; once scrap is empty the adapter receives null and
            // must create a new view.
            View convertView = scrap.isEmpty() ? null : scrap.remove(0);
            addView(adapter.getView(i, convertView, this));
        }
        // Saved dots beyond the new count are dropped.
        scrap.clear();
        pager.addOnPageChangeListener(listener);
        // Draws the starting state at the current page with zero offset.
        dispatchScrolled(pager.getCurrentItem(), 0);
    }

    private void dispatchScrolled(int position, float offset) {
        if (adapter == null || count == 0) return;
        // With 3 banners, pager position 7 gives pos 1 and next 2, while position 8 gives pos 2
        // and next 0, so the last dot hands over to the first.
        int pos = position % count;
        int next = (position + 1) % count;
        // The two offsets always add up to 1; a quarter of the way through a swipe, the current
        // dot gets 0.25 and the next dot 0.75.
        adapter.onPagerScrolled(pos, getChildAt(pos), offset, next, getChildAt(next), 1 - offset);
    }

    /**
     * getView builds or recycles one dot; onPagerScrolled receives both affected dot views with
     * their offsets and styles them.
     */
    public static abstract class IndicatorAdapter {
        public abstract View getView(int position, View convertView, ViewGroup parent);

        public abstract void onPagerScrolled(int position, View page, float positionOffset, int nextPos, View nextPage, float nextPosOffset);
    }
}
