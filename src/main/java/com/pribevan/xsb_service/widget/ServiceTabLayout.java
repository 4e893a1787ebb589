/*
 * Links the category tab bar and the services RecyclerView in both directions. setList records the
 * position of each header row, the listener added by bindRecyclerView maps the first visible
 * position to the last header at or above it, and scrollRecyclerView jumps the grid to a header.
 * Tab i is paired with header i, which holds when tabs and grid list come from the same categories
 * in the same order.
 */
package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_service.bean.ServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Category tabs over the services grid: a tab scrolls the grid to its category's title row, and
 * scrolling the grid selects the tab of the category at its top.
 */
public class ServiceTabLayout extends ViewPagerTabLayout {
    /** Position in the grid of each category's title row, in tab order. */
    private final List<Integer> headerPositions = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * The tab view last highlighted, compared by identity to skip repeated selections.
     */
    private View selectedTab;

    public ServiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // only a scroll of the user's follows the tabs, not a jump to a tab's category
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !(rv.getLayoutManager() instanceof LinearLayoutManager)) return;
                // The category at the top is the one owning the first visible item.
                int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
                int tab = -1;
                // Headers are in ascending order, so the loop stops at the first header below the
                // top; for example, headers at 0, 5 and 9 with a first visible item of 7 give tab
                // 1.
                for (int i = 0; i < headerPositions.size() && headerPositions.get(i) <= first; i++) tab = i;
                // Stays put above the first header (tab -1) or when that tab is already selected.
                if (tab >= 0 && tab != getContentLayout().indexOfChild(selectedTab)) setCurrentTab(tab);
            }
        });
    }

    public void setList(List<ServiceBean> list) {
        // Rebuilt from scratch on every call; the positions must match the list the grid adapter
        // shows.
        headerPositions.clear();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).isHeader) headerPositions.add(i);
        }
    }

    public void setCurrentTab(int position) {
        // Positions outside the existing tab views are ignored.
        if (position < 0 || position >= getContentLayout().getChildCount()) return;
        onPagerChange(position);
        setScrollPosition(position, 0);
    }

    /** Highlights the tab once: a tap selects it both here (through the fragment) and in the base class. */
    @Override
    public void onPagerChange(int position) {
        View tab = getContentLayout().getChildAt(position);
        if (tab == selectedTab) return;
        selectedTab = tab;
        super.onPagerChange(position);
    }

    /** Scrolls the grid so that the tab's title row is offsetPx below its top. */
    public void scrollRecyclerView(int tabPos, int offsetPx) {
        // Does nothing before bindRecyclerView or setList, or for a tab that has no header.
        if (recyclerView == null || tabPos < 0 || tabPos >= headerPositions.size()) return;
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(headerPositions.get(tabPos), offsetPx);
        }
    }
}
