/*
 * Static helpers the mine lists use around a RecyclerView. An ItemDecoration computes each cell's
 * offsets from its column, a page-full check decides whether to ask for more, and a LoadingView
 * setup shows empty and error pages. Nothing is kept between calls.
 */
package com.pribevan.xsb_mine.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.view.LoadingView;
import com.pribevan.xsb_mine.interfaces.PhotoConfig;

import java.util.List;

/**
 * Grid spacing, paging and empty-page helpers of the mine lists.
 */
public final class GridSpacingUtils {
    private GridSpacingUtils() {
    }

    /**
     * Spaces square cells of itemSize px in spanCount columns across totalWidth px, spacing px
     * apart (also at the edges with includeEdge), after headerCount full-width header rows.
     */
    public static RecyclerView.ItemDecoration createItemDecoration(int totalWidth, int itemSize, final int spanCount,
                                                                   final int headerCount, final int spacing, final boolean includeEdge) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Header rows get no offsets, and cells are counted from the first item after the
                // headers.
                int position = parent.getChildAdapterPosition(view) - headerCount;
                if (position < 0) {
                    return;
                }
                int column = position % spanCount;
                // With edges, every column gets the same total: spanCount 3 and spacing 30 give
                // column left/right of 30/10, 20/20 and 10/30, so outer and inner gaps are all 30.
                // Only the first row gets a top gap.
                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;
                    outRect.top = position < spanCount ? spacing : 0;
                    outRect.bottom = spacing;
                } else {
                    // Without edges, the outer sides get nothing and only rows after the first get
                    // a top gap: spanCount 3 and spacing 30 give 0/20, 10/10 and 20/0, so each
                    // inner gap is 30.
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                    outRect.top = position >= spanCount ? spacing : 0;
                }
            }
        };
    }

    /** A full page means there may be more. */
    public static boolean computeHasMore(List data) {
        // A null list means no more. Exactly PAGE_SIZE items counts as more, so one extra request
        // may come back empty.
        return data != null && data.size() >= PhotoConfig.PAGE_SIZE;
    }

    public static boolean hasMore(List data) {
        return computeHasMore(data);
    }

    /**
     * Shows loadingView as the empty page (code 0) or the error page of that code, with icon and
     * message. The button shows actionText; on the error page it shows a retry text when there is
     * a listener but no actionText. listener.reLoad runs on the button.
     */
    public static void showEmptyState(LoadingView loadingView, int code, int icon, String message, String actionText,
                                      LoadingView.LoadingListener listener) {
        // Example: code 0 with a listener and no actionText shows no button. A non-zero code with
        // the same inputs shows the retry button.
        boolean button = actionText != null || (code != 0 && listener != null);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setListener(listener);
        loadingView.setReloadText(actionText != null ? actionText : "重新加载").stopLoadingError(icon, message, button);
    }

    /**
     * Same as showEmptyState; no loading spinner is shown here.
     */
    public static void showLoadingState(LoadingView loadingView, int code, int icon, String message, String actionText,
                                        LoadingView.LoadingListener listener) {
        showEmptyState(loadingView, code, icon, message, actionText, listener);
    }
}
