/*
 * Places the 3.4.0 Mine layout on MineFragment_3_4_0 through the fragment's setContentView, or
 * inflates it unattached for a caller that positions it. The view field is filled only by that
 * second path, so getView returns null otherwise.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

/**
 * Sets the Mine tab's layout; the page has no title bar, so the title view id is not used.
 */
public class MineFragment_3_4_0_LayoutAnn {
    public View view;

    public MineFragment_3_4_0_LayoutAnn(MineFragment_3_4_0 fragment) {
        this(fragment, 0);
    }

    public MineFragment_3_4_0_LayoutAnn(MineFragment_3_4_0 fragment, int titleViewId) {
        int layoutId = R.layout.xsb_mine_fragment_mine_3_4_0;
        // layoutId() is consulted only if the resource id is 0.
        fragment.setContentView(layoutId == 0 ? fragment.layoutId() : layoutId);
    }

    /**
     * Inflates without attaching to container; the caller places getView() itself.
     */
    public MineFragment_3_4_0_LayoutAnn(MineFragment_3_4_0 fragment, int titleViewId, ViewGroup container) {
        view = fragment.getLayoutInflater().inflate(R.layout.xsb_mine_fragment_mine_3_4_0, container, false);
    }

    public View getView() {
        return view;
    }
}
