/*
 * Sets or inflates the channel page layout for a NewsTabFragment. The one- and two-argument
 * constructors make it the fragment's content view. The three-argument one only inflates it and
 * keeps the result in view.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * Inflates a channel page of the news pager: the list layout without a title bar (the pager's
 * host shows the title).
 */
public class NewsTabFragment_LayoutAnn {
    public View view;

    public NewsTabFragment_LayoutAnn(NewsTabFragment fragment) {
        this(fragment, 0);
    }

    public NewsTabFragment_LayoutAnn(NewsTabFragment fragment, int resTitleViewId) {
        int layoutId = R.layout.news_fragment_news_tab;
        if (layoutId == 0) {
            layoutId = fragment.layoutId();
        }
        // The layout becomes the fragment's content view here, and view stays null.
        fragment.setContentView(layoutId);
    }

    public NewsTabFragment_LayoutAnn(NewsTabFragment fragment, int resTitleViewId, ViewGroup viewGroup) {
        // Inflated without attaching to viewGroup; the caller adds the returned view.
        view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_news_tab, viewGroup, false);
    }

    /**
     * Returns null unless the three-argument constructor was used.
     */
    public View getView() {
        return view;
    }
}
