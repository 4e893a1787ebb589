/*
 * Sets the search screen's content view and optionally configures a title view for it. The first
 * two constructors put the layout, wrapped by createSwipeBackView when that returns a view, into
 * the activity. The third only inflates it, without attaching, into the view field for getView.
 * Every constructor then calls initTitleView with a null title, zero resources and null arrays.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsSearchActivity_LayoutAnn {
    public View view;

    public NewsSearchActivity_LayoutAnn(NewsSearchActivity activity) {
        this(activity, 0);
    }

    public NewsSearchActivity_LayoutAnn(NewsSearchActivity activity, int titleViewId) {
        int layoutId = R.layout.news_activity_news_search;
        // Falls back to the activity's own layout id only if the fixed layout resource is 0.
        if (layoutId == 0) layoutId = activity.layoutId();
        View createSwipeBackView = activity.createSwipeBackView(layoutId);
        if (createSwipeBackView != null) {
            activity.setContentView(createSwipeBackView);
        } else {
            // With no swipe-back wrapper the plain layout id is used.
            activity.setContentView(layoutId);
        }
        // titleViewId 0 means no title view, so the title setup below is skipped.
        initTitleView(activity, (titleViewId == 0) ? null : activity.findViewById(titleViewId), null, 0, 0, null, null);
    }

    /**
     * Inflates with attachToRoot false, so rootView only supplies layout parameters and the caller
     * must add the view itself.
     */
    public NewsSearchActivity_LayoutAnn(NewsSearchActivity activity, int titleViewId, ViewGroup rootView) {
        view = activity.createSwipeBackView(R.layout.news_activity_news_search);
        if (view == null) view = activity.getLayoutInflater().inflate(R.layout.news_activity_news_search, rootView, false);
        initTitleView(activity, (titleViewId == 0) ? null : view.findViewById(titleViewId), null, 0, 0, null, null);
    }

    private void initTitleView(NewsSearchActivity activity, View titleView, String title, int title_res, int leftImage_res, int[] rightImages_res, int[] rightText_res) {
        // Runs only when the view's class name ends in "TitleView". Every setter is then called
        // reflectively by name. Any reflection failure is printed and skips the remaining setters.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            //赋值全局titleView
            activity.setTitleView(titleView);
            try {
                if (title_res != 0)
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, title_res);
                else
                    titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);

                if (leftImage_res != 0) {
                    // A positive image id sets that image and a negative one passes 0; 0 leaves
                    // the left image untouched.
                    if (leftImage_res > 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImage_res);
                    } else if (leftImage_res < 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                    }
                }

                if (rightImages_res != null) {
                    // Only arrays of length 1 or 2 are applied; other lengths are ignored.
                    if (rightImages_res.length == 1) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImages_res[0]);
                    } else if (rightImages_res.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImages_res[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImages_res[1]);
                    }
                }

                if (rightText_res != null) {
                    if (rightText_res.length == 1) {
                        // A text resource id of 0 becomes a null text instead of a string lookup.
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightText_res[0] == 0 ? null : activity.getString(rightText_res[0]));
                    } else if (rightText_res.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightText_res[0] == 0 ? null : activity.getString(rightText_res[0]));
                        titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightText_res[1] == 0 ? null : activity.getString(rightText_res[1]));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public View getView() {
        return view;
    }
}
