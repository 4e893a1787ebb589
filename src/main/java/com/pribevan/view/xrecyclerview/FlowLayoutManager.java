/*
 * Each layout pass scraps all views, then measures and places every item in order, wrapping when
 * the next item would pass the right padding, and records the total height. scrollY is shared with
 * scrollVerticallyBy, which shifts the placed views and keeps scrollY within the content.
 */
package com.pribevan.view.xrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right, wrapping to a new line when a row is full (hot words, topic
 * tags). Scrolls vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * scrollY is the distance scrolled from the top. contentHeight includes the top and bottom
     * padding.
     */
    private int scrollY, contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets RecyclerView size itself for wrap_content by running this layout.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All items are laid out on every pass, not only those on screen.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            scrollY = contentHeight = 0;
            return;
        }
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child), h = getDecoratedMeasuredHeight(child);
            // The x > left check keeps an item wider than the row from wrapping forever; it sits
            // alone on its line. Example: in a row 300 wide with three items 120 wide, the third
            // starts at 240, and 240 + 120 > 300, so it moves to the next line.
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // Items are placed at the old scrollY; the offset below corrects them if the clamp
            // changes scrollY.
            layoutDecoratedWithMargins(child, x, y - scrollY, x + w, y - scrollY + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        int oldScrollY = scrollY;
        // Content shorter than the view gives a negative limit, so scrollY becomes 0.
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - getHeight()));
        offsetChildrenVertical(oldScrollY - scrollY);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        // Example: with content 1500, height 1000, scrollY 450 and dy 100, max is 500 and consumed
        // is 50. The return value tells RecyclerView how far it actually scrolled.
        int consumed = Math.max(-scrollY, Math.min(dy, max - scrollY));
        scrollY += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
