/*
 * Sets up the register screen's layout and, when a title bar is found, configures that bar through
 * reflection. The two-argument constructor makes the layout the activity's content view. The
 * three-argument constructor inflates the layout into a detached view that getView returns. Both
 * constructors pass any title view to initTitleView, which looks up each setter by name at run
 * time, so a missing setter fails only when it is called.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

public class RegisterActivity_LayoutAnn {
    /**
     * Stays null unless the container constructor ran.
     */
    public View view;

    public RegisterActivity_LayoutAnn(RegisterActivity activity) {
        // A title view id of 0 means no title view is looked up, so only the layout is set.
        this(activity, 0);
    }

    public RegisterActivity_LayoutAnn(RegisterActivity activity, int titleViewId) {
        int layoutId = R.layout.loginregister_activity_register;
        activity.setContentView(layoutId == 0 ? activity.layoutId() : layoutId);
        View titleView = titleViewId == 0 ? null : activity.findViewById(titleViewId);
        initTitleView(activity, titleView, null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    public RegisterActivity_LayoutAnn(RegisterActivity activity, int titleViewId, ViewGroup container) {
        // attachToRoot is false, so the caller must add the view to container itself.
        this.view = activity.getLayoutInflater().inflate(R.layout.loginregister_activity_register, container, false);
        View titleView = titleViewId == 0 ? null : view.findViewById(titleViewId);
        initTitleView(activity, titleView, null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    /**
     * Argument rules: a non-zero titleId wins over title; a leftbackId of 0 skips the left image,
     * a positive one sets it, and a negative one passes 0; rightId and rightTextId arrays of
     * length 1 or 2 fill one or two slots, while null or any other length is skipped; a text id of
     * 0 becomes a null text.
     */
    private void initTitleView(RegisterActivity activity, View titleView, String title, int titleId, int leftbackId, int[] rightId, int[] rightTextId) {
        // Matches on the class name rather than the type, and setTitleView is called only for a
        // matching view.
        if (titleView == null || !titleView.getClass().getName().endsWith("TitleView")) {
            return;
        }
        activity.setTitleView(titleView);
        try {
            if (titleId != 0) {
                // getDeclaredMethod sees only methods declared on the runtime class, not inherited
                // ones.
                titleView.getClass().getDeclaredMethod("setTitle", new Class[]{int.class}).invoke(titleView, new Object[]{titleId});
            } else {
                titleView.getClass().getDeclaredMethod("setTitle", new Class[]{String.class}).invoke(titleView, new Object[]{title});
            }
            if (leftbackId == 0) {
                // 不设置左边图片
            } else {
                if (leftbackId > 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(titleView, new Object[]{leftbackId});
                } else if (leftbackId < 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(titleView, new Object[]{0});
                }
            }

            if (rightId == null) {
                // 不设置右边图片
            } else if (rightId.length == 1) {
                titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(titleView, new Object[]{rightId[0]});
            } else if (rightId.length == 2) {
                titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(titleView, new Object[]{rightId[0]});
                titleView.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{int.class}).invoke(titleView, new Object[]{rightId[1]});
            }

            if (rightTextId == null) {
                // 不设置右边文字
            } else if (rightTextId.length == 1) {
                titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, new Object[]{rightTextId[0] == 0 ? null : activity.getString(rightTextId[0])});
            } else if (rightTextId.length == 2) {
                titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, new Object[]{rightTextId[0] == 0 ? null : activity.getString(rightTextId[0])});
                titleView.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class}).invoke(titleView, new Object[]{rightTextId[1] == 0 ? null : activity.getString(rightTextId[1])});
            }

        } catch (Exception e) {
            // A failure skips the remaining setters, and those already invoked stay applied.
            e.printStackTrace();
        }
    }


    public View getView() {
        return view;
    }
}
