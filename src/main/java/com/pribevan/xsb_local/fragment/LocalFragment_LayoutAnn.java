/*
 * Builds the local fragment's content view from the news_fragment_local layout. The two-argument
 * constructor sets it straight onto the fragment. The three-argument constructor inflates it into
 * the view field for getView. Every call passes zeros and nulls to initTitleView, so a matching
 * title view only gets a null string title.
 */
package com.pribevan.xsb_local.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class LocalFragment_LayoutAnn {
    public View view;

    /**
     * Passes 0 as the title view id, so initTitleView returns at once.
     */
    public LocalFragment_LayoutAnn(LocalFragment fragment) {
        this(fragment, 0);
    }

    public LocalFragment_LayoutAnn(LocalFragment fragment, int navigation_titleViewId) {
        int layoutId = R.layout.news_fragment_local != 0 ? R.layout.news_fragment_local : fragment.layoutId();
        // Unlike the edit-tab layout, no swipe-back wrapper is tried here.
        fragment.setContentView(layoutId);
        // titleId 0 selects setTitle(String) with null. leftId 0 and null arrays leave the icons
        // and texts unchanged.
        initTitleView(fragment, navigation_titleViewId == 0 ? null : fragment.findViewById(navigation_titleViewId), null, 0, 0, null, null);
    }

    public LocalFragment_LayoutAnn(LocalFragment fragment, int navigation_titleViewId, ViewGroup container) {
        // attachToRoot false gives the container's layout params to the view but does not add it,
        // leaving that to the caller.
        view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_local, container, false);
        initTitleView(fragment, navigation_titleViewId == 0 ? null : view.findViewById(navigation_titleViewId), null, 0, 0, null, null);
    }

    /**
     * titleId, leftId, rightId and textId follow the same rules as in the edit-tab version.
     * Lengths other than 1 or 2 for rightId and textId are ignored.
     */
    private void initTitleView(LocalFragment fragment, View titleView, String title, int titleId, int leftId, int[] rightId, int[] textId) {
        if (titleView == null) return;

        // Views whose class name does not end in "TitleView" are skipped and not registered with
        // the fragment.
        if (!titleView.getClass().getName().endsWith("TitleView")) return;

        fragment.setTitleView(titleView);
        try {
            // getDeclaredMethod finds only setters declared on the view's own class; inherited
            // ones throw and are caught below.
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
            // After a failure the later setters are skipped; setTitleView has already run.
            e.printStackTrace();
        }

    }

    /**
     * Null unless the three-argument constructor was used.
     */
    public View getView() {
        return this.view;
    }
}
