/*
 * Attaches the layout to a CommunityFragment and prepares its title bar. One route sets the layout
 * as the fragment's content view and searches the fragment for the title view. The other inflates
 * the layout detached, stores it for getView, and searches inside it. initTitleView then registers
 * a matching title view with the fragment and configures it through reflection.
 */
package com.pribevan.xsb_community.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * 绑定布局，并通过反射初始化标题栏
 */
public class CommunityFragment_LayoutAnn {
    /**
     * Only the three-argument constructor assigns this; otherwise getView returns null.
     */
    public View view;

    public CommunityFragment_LayoutAnn(CommunityFragment baseFragment) {
        // Passing 0 means no title view is searched for.
        this(baseFragment, 0);
    }

    /**
     * A zero titleViewId skips the title setup; the layout is always the fixed resId.
     */
    public CommunityFragment_LayoutAnn(CommunityFragment baseFragment, int titleViewId) {
        {
            int resId = R.layout.news_fragment_live;
            baseFragment.setContentView(resId == 0 ? baseFragment.layoutId() : resId);
        }
        {
            View view = titleViewId == 0 ? null : baseFragment.findViewById(titleViewId);
            // A non-zero titleId selects setTitle(int) over the null string, and -1 for iconId
            // clears the left icon.
            initTitleView(baseFragment, view, null, R.string.news_community_title, -1, null, null);
        }
    }

    public CommunityFragment_LayoutAnn(CommunityFragment baseFragment, int titleViewId, ViewGroup viewGroup) {
        {
            int resId = R.layout.news_fragment_live;
            // Not attached: viewGroup only lends layout parameters, and adding the view is left to
            // the caller.
            this.view = baseFragment.getLayoutInflater().inflate(resId, viewGroup, false);
        }
        {
            // The title view is searched for inside the inflated view, not the fragment.
            View view = titleViewId == 0 ? null : this.view.findViewById(titleViewId);
            initTitleView(baseFragment, view, null, R.string.news_community_title, -1, null, null);
        }
    }

    /**
     * getDeclaredMethod sees only methods declared directly on the view's class; the first
     * exception is printed and every later setter call is skipped.
     */
    private void initTitleView(CommunityFragment base, View view, String title, int titleId, int iconId, int[] iconRes, int[] textRes) {
        if (view == null) return;
        String viewName = view.getClass().getName();
        // Views of any class whose name lacks the TitleView suffix are left untouched and
        // unregistered.
        if (viewName.endsWith("TitleView")) {
            base.setTitleView(view);
            try {
                if (titleId != 0) {
                    view.getClass().getDeclaredMethod("setTitle", int.class).invoke(view, titleId);
                } else {
                    view.getClass().getDeclaredMethod("setTitle", String.class).invoke(view, title);
                }
                if (iconId != 0) {
                    // iconId > 0 sets that image, iconId < 0 passes 0 (so -1 clears it), and 0
                    // makes no call.
                    if (iconId > 0) {
                        view.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(view, iconId);
                    } else if (iconId < 0) {
                        view.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(view, 0);
                    }
                }
                if (iconRes != null) {
                    // One entry sets the first right image, two entries set both, and other
                    // lengths do nothing.
                    if (iconRes.length == 1) {
                        view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, iconRes[0]);
                    } else if (iconRes.length == 2) {
                        view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, iconRes[0]);
                        view.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(view, iconRes[1]);
                    }
                }
                // Returning here ends the method; no text setters run when textRes is null.
                if (textRes == null) return;
                if (textRes.length == 1) {
                    // A 0 resource id passes null instead of a looked-up string.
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
