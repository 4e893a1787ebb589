/*
 * Builds the edit-tab screen's content view from the news_fragment_edit_news_tab layout, wrapped
 * by the fragment's swipe-back view when one is returned, and then sets up a title bar through
 * reflection. The two-argument constructor installs the layout into the fragment. The
 * three-argument constructor keeps the view in the view field for getView. Both pass the same
 * title string resource and a single close icon to initTitleView.
 */
package com.pribevan.xsb_local.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class LocalEditTabFragment_LayoutAnn {
    public View view;

    /**
     * Passes 0 as the title view id, so no title view is looked up and initTitleView returns at
     * once.
     */
    public LocalEditTabFragment_LayoutAnn(LocalEditTabFragment fragment) {
        this(fragment, 0);
    }

    public LocalEditTabFragment_LayoutAnn(LocalEditTabFragment fragment, int navigation_titleViewId) {
        // Uses fragment.layoutId() only when the resource constant is 0.
        int layoutId = R.layout.news_fragment_edit_news_tab != 0 ? R.layout.news_fragment_edit_news_tab : fragment.layoutId();
        View v = fragment.createSwipeBackView(layoutId);
        // When createSwipeBackView returns null, the plain layout id is installed instead of a
        // wrapped view.
        if (v != null) fragment.setContentView(v);
        else fragment.setContentView(layoutId);
        // leftId -1 leads to setLeftOneImge(0); the one-element rightId sets only the first right
        // image; textId null leaves the right texts unchanged.
        initTitleView(fragment, navigation_titleViewId == 0 ? null : fragment.findViewById(navigation_titleViewId), null, R.string.news_edit_newsTab_title, -1, new int[]{R.mipmap.app_navigation_icon_close_dark}, null);
    }

    public LocalEditTabFragment_LayoutAnn(LocalEditTabFragment fragment, int navigation_titleViewId, ViewGroup container) {
        // The container argument is not used here.
        view = fragment.createSwipeBackView(R.layout.news_fragment_edit_news_tab);
        initTitleView(fragment, navigation_titleViewId == 0 ? null : view.findViewById(navigation_titleViewId), null, R.string.news_edit_newsTab_title, -1, new int[]{R.mipmap.app_navigation_icon_close_dark}, null);
    }

    /**
     * A nonzero titleId calls setTitle(int), otherwise setTitle(String) with title. leftId above 0
     * is set as the left image, below 0 passes 0, and 0 leaves it unchanged. rightId and textId
     * are applied only when their length is 1 or 2. A text id of 0 becomes a null string.
     */
    private void initTitleView(LocalEditTabFragment fragment, View titleView, String title, int titleId, int leftId, int[] rightId, int[] textId) {
        if (titleView == null) return;

        // Views whose class name does not end in "TitleView" are neither configured nor registered
        // with the fragment.
        if (!titleView.getClass().getName().endsWith("TitleView")) return;

        fragment.setTitleView(titleView);
        try {
            // getDeclaredMethod sees only methods declared on the view's own class, so an
            // inherited setter throws NoSuchMethodException, which is caught below.
            if (titleId != 0) titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleId);
            else titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);

            if (leftId != 0) {
                if (leftId > 0) titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftId);
                else if (leftId < 0) titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
            }

            if (rightId != null) {
                if (rightId.length == 1) titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightId[0]);
                else if (rightId.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightId[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightId[1]);
                }
            }
            if (textId != null) {
                if (textId.length == 1) titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, textId[0] != 0 ? fragment.getString(textId[0]) : null);
                else if (textId.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, textId[0] != 0 ? fragment.getString(textId[0]) : null);
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, textId[1] != 0 ? fragment.getString(textId[1]) : null);
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            // Any reflection failure skips the remaining setters, but setTitleView has already
            // run.
            e.printStackTrace();
        }

    }

    /**
     * Stays null after either of the first two constructors.
     */
    public View getView() {
        return this.view;
    }
}
