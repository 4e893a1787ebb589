/*
 * Builds the content view for NewsReplyNewsDetailActivity and sets up its title bar through
 * reflection. The activity-bound constructors pick the layout, prefer the view from
 * createSwipeBackView and call setContentView with it or with the raw layout id. The
 * three-argument constructor inflates without attaching and exposes the result through getView().
 * Every constructor passes the title "写评论" and a close icon to initTitleView. It touches the title
 * view only when a titleViewId was given.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

// LayoutId = com.pribevan.xsb_news.R.layout.news_activity_replay_comment, TitleViewId = 0, LeftImageResId = com.pribevan.xsb_news.R.mipmap.app_navigation_icon_close_dark, TitleResId = 0, Title = "写评论", RightImageResIds = null, RightTextResIds = null
public class NewsReplyNewsDetailActivity_LayoutAnn {
    /**
     * Assigned only by the three-argument constructor, so getView() is null after the others.
     */
    public View view;

    public NewsReplyNewsDetailActivity_LayoutAnn(NewsReplyNewsDetailActivity activity) {
        // Delegates with titleViewId 0, which skips title setup entirely.
        this(activity, 0);
    }

    public NewsReplyNewsDetailActivity_LayoutAnn(NewsReplyNewsDetailActivity activity, int titleViewId) {
        int layoutId = R.layout.news_activity_replay_comment;
        // The activity's own layoutId() is used only if this resource constant is 0.
        if (layoutId == 0) layoutId = activity.layoutId();

        // Null means no wrapping view, so the raw layout id is used below.
        View decoratedView = activity.createSwipeBackView(layoutId);

        // activity自定义了界面布局
        if (decoratedView != null) {
            activity.setContentView(decoratedView);
        } else activity.setContentView(layoutId);

        // Looking up titleViewId after setContentView ensures the title view is searched in the
        // installed layout.
        initTitleView(activity, titleViewId == 0 ? null : activity.findViewById(titleViewId), "写评论", 0, com.pribevan.xsb_news.R.mipmap.app_navigation_icon_close_dark, null, null);
    }

    /**
     * Inflates without setContentView; the caller must attach getView(). If createSwipeBackView
     * returns null, the bare layout is inflated into root's layout params.
     */
    public NewsReplyNewsDetailActivity_LayoutAnn(NewsReplyNewsDetailActivity activity, int titleViewId, ViewGroup root) {
        view = activity.createSwipeBackView(R.layout.news_activity_replay_comment);
        if (view == null) view = activity.getLayoutInflater().inflate(R.layout.news_activity_replay_comment, root, false);
        // Here the title view is searched inside the inflated view, not the activity window.
        initTitleView(activity, titleViewId == 0 ? null : view.findViewById(titleViewId), "写评论", 0, com.pribevan.xsb_news.R.mipmap.app_navigation_icon_close_dark, null, null);
    }

    public View getView() {
        return view;
    }

    /**
     * Returns early unless the runtime class name ends in "TitleView", then registers the view on
     * the activity. Each setter is found with getDeclaredMethod on the exact class, so inherited
     * setters are not found. The first failing call stops the rest; earlier changes remain and the
     * error is printed.
     */
    private void initTitleView(NewsReplyNewsDetailActivity activity, View titleView, String title, int titleResId, int leftImageResId, int[] rightImageResIds, int[] rightTextResIds) {
        if (titleView != null) {
            if (!titleView.getClass().getName().endsWith("TitleView")) return;
            activity.setTitleView(titleView);
            try {
                if (titleResId != 0){
                    // titleResId wins when non-zero; with 0 the title string is applied.
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleResId);
                }else titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);

                // Zero skips the left icon, positive sets it, and negative passes 0.
                if (leftImageResId != 0) {
                    if (leftImageResId > 0) titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView, leftImageResId);
                    else if (leftImageResId < 0) titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView, 0);
                }
                if (rightImageResIds != null) {
                    // Only lengths 1 and 2 do anything; other lengths are skipped.
                    if (rightImageResIds.length == 1) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class)
                                .invoke(titleView, rightImageResIds[0]);
                    } else if (rightImageResIds.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class)
                                .invoke(titleView, rightImageResIds[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class)
                                .invoke(titleView, rightImageResIds[1]);
                    }
                }
                if (rightTextResIds != null) {
                    if (rightTextResIds.length == 1) {
                        // A 0 resource id becomes null text rather than a string lookup.
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class)
                                .invoke(titleView, rightTextResIds[0] == 0 ? null : activity.getString(rightTextResIds[0]));
                    } else if (rightTextResIds.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class)
                                .invoke(titleView, rightTextResIds[0] == 0 ? null : activity.getString(rightTextResIds[0]));
                        titleView.getClass().getDeclaredMethod("setRightTwoText", String.class)
                                .invoke(titleView, rightTextResIds[1] == 0 ? null : activity.getString(rightTextResIds[1]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
