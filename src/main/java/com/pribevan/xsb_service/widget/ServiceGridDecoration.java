/*
 * Draws thin dividers in a grid of service cells. getItemOffsets reserves room for the lines and
 * onDraw paints into that room, and both follow the same rule: rows spanning every column are
 * skipped, and every other cell gets size pixels below it and, unless it sits in the last column,
 * size pixels to its right.
 */
package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.share.DensityUtil;

/**
 * Grid lines between the service cells (not the title rows): a line right of each cell but the
 * last of its row and one under each cell.
 */
public class ServiceGridDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    public ServiceGridDecoration(Context context) {
        // At least one pixel, even where half a dip converts to 0.
        size = Math.max(1, DensityUtil.dip2px(context, 0.5f));
        paint.setColor(0xFFE8E8E8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Other layout managers get no offsets, and the casts below rely on this check.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) return;
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // A cell spanning all columns is a title row and gets no lines.
        if (lp.getSpanSize() == spanCount) return;
        // With 3 columns, span indexes 0 and 1 get a right gap, and index 2 gets only the bottom
        // gap.
        outRect.set(0, 0, lp.getSpanIndex() + 1 < spanCount ? size : 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) return;
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) child.getLayoutParams();
            if (lp.getSpanSize() == spanCount) continue;
            // The bottom line runs size pixels past the right edge so it meets the next column's
            // vertical line at the corner.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            if (lp.getSpanIndex() + 1 < spanCount) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
