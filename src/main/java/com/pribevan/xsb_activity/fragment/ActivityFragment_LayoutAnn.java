/*
 * Gives an ActivityFragment its layout and title bar. The two-argument constructor sets the layout
 * as the fragment's content view and looks up the title view in the fragment. The three-argument
 * one inflates the layout unattached, keeps it for getView, and looks up the title view inside it.
 * Either way, initTitleView registers the title view with the fragment and sets its text through
 * reflection, clearing the left icon.
 */
package com.pribevan.xsb_activity.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * 绑定布局，并通过反射初始化标题栏
 */
public class ActivityFragment_LayoutAnn {
    /**
     * Set only by the three-argument constructor; stays null after the other two.
     */
    public View view;

    public ActivityFragment_LayoutAnn(ActivityFragment baseFragment) {
        this(baseFragment, 0);
    }

    /**
     * A zero titleViewId means no title view, and the title setup is skipped.
     */
    public ActivityFragment_LayoutAnn(ActivityFragment baseFragment, int titleViewId) {
        {
            int resId = R.layout.news_fragment_live;
            // layoutId() would be used only if resId were 0.
            baseFragment.setContentView(resId == 0 ? baseFragment.layoutId() : resId);
        }
        {
            View view = titleViewId == 0 ? null : baseFragment.findViewById(titleViewId);
            // titleId is non-zero, so the int setTitle is chosen and the null title string is
            // ignored; iconId -1 clears the left icon; no right icons or texts are passed.
            initTitleView(baseFragment, view, null, R.string.news_activity_title, -1, null, null);
        }
    }

    public ActivityFragment_LayoutAnn(ActivityFragment baseFragment, int titleViewId, ViewGroup viewGroup) {
        {
            int resId = R.layout.news_fragment_live;
            // attachToRoot is false, so viewGroup only supplies layout parameters and the caller
            // must add the view itself.
            this.view = baseFragment.getLayoutInflater().inflate(resId, viewGroup, false);
        }
        {
            View view = titleViewId == 0 ? null : this.view.findViewById(titleViewId);
            initTitleView(baseFragment, view, null, R.string.news_activity_title, -1, null, null);
        }
    }

    /**
     * Each method is found with getDeclaredMethod, so it must be declared on the view's own class
     * and not inherited; any reflection failure is printed and the remaining steps are skipped.
     */
    private void initTitleView(ActivityFragment base, View view, String title, int titleId, int iconId, int[] iconRes, int[] textRes) {
        if (view == null) return;
        String viewName = view.getClass().getName();
        // A view whose class name does not end with TitleView is neither registered nor
        // configured.
        if (viewName.endsWith("TitleView")) {
            base.setTitleView(view);
            try {
                if (titleId != 0) {
                    view.getClass().getDeclaredMethod("setTitle", int.class).invoke(view, titleId);
                } else {
                    view.getClass().getDeclaredMethod("setTitle", String.class).invoke(view, title);
                }
                if (iconId != 0) {
                    // A positive iconId sets that image, a negative one passes 0 (for example -1
                    // gives setLeftOneImge(0)), and zero leaves the left icon alone.
                    if (iconId > 0) {
                        view.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(view, iconId);
                    } else if (iconId < 0) {
                        view.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(view, 0);
                    }
                }
                if (iconRes != null) {
                    // Only arrays of length 1 or 2 are applied; any other length is ignored.
                    if (iconRes.length == 1) {
                        view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, iconRes[0]);
                    } else if (iconRes.length == 2) {
                        view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, iconRes[0]);
                        view.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(view, iconRes[1]);
                    }
                }
                if (textRes == null) return;
                if (textRes.length == 1) {
                    // A 0 entry sets null text instead of resolving a string resource.
                    view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, textRes[0] == 0 ? null : base.getString(textRes[0]));
                } else if (textRes.length == 2) {
                    view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, textRes[0] == 0 ? null : base.getString(textRes[0]));
                    view.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(view, textRes[1] == 0 ? null : base.getString(textRes[1]));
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
