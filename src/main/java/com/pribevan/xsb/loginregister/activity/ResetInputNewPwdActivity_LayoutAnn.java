/*
 * Sets up the new-password screen's layout and, if a title bar is present, configures it by
 * calling its setters through reflection. One constructor installs the layout as the activity's
 * content view. The constructor that takes a container inflates a separate view that getView
 * returns. Either path passes the title view to initTitleView, which resolves each setter by name
 * only when it runs.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

public class ResetInputNewPwdActivity_LayoutAnn {
    /**
     * Set only by the container constructor; otherwise null.
     */
    public View view;

    public ResetInputNewPwdActivity_LayoutAnn(ResetInputNewPwdActivity activity) {
        // With id 0 no title view is found, so initTitleView returns at once.
        this(activity, 0);
    }

    public ResetInputNewPwdActivity_LayoutAnn(ResetInputNewPwdActivity activity, int titleViewId) {
        int layoutId = R.layout.loginregister_activity_reset_new_password;
        activity.setContentView(layoutId == 0 ? activity.layoutId() : layoutId);
        View titleView = titleViewId == 0 ? null : activity.findViewById(titleViewId);
        initTitleView(activity, titleView, null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    public ResetInputNewPwdActivity_LayoutAnn(ResetInputNewPwdActivity activity, int titleViewId, ViewGroup container) {
        // The view is not attached to container; only the container's layout params apply.
        this.view = activity.getLayoutInflater().inflate(R.layout.loginregister_activity_reset_new_password, container, false);
        View titleView = titleViewId == 0 ? null : view.findViewById(titleViewId);
        initTitleView(activity, titleView, null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    /**
     * A non-zero titleId takes precedence over title. For leftbackId, 0 leaves the left image
     * untouched, a positive value sets it, and a negative value passes 0. The right arrays act
     * only at length 1 or 2. A rightTextId entry of 0 sends null; for example, {0, id} gives
     * setRightOneText(null) and then setRightTwoText(getString(id)).
     */
    private void initTitleView(ResetInputNewPwdActivity activity, View titleView, String title, int titleId, int leftbackId, int[] rightId, int[] rightTextId) {
        // Any view whose class name ends in "TitleView" passes; setTitleView is reached only past
        // this check.
        if (titleView == null || !titleView.getClass().getName().endsWith("TitleView")) {
            return;
        }
        activity.setTitleView(titleView);
        try {
            if (titleId != 0) {
                // Only methods declared directly on the runtime class are found; an inherited
                // setter raises NoSuchMethodException.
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
            // The error is printed and the rest of the setup is skipped, while earlier setter
            // calls remain in effect.
            e.printStackTrace();
        }
    }


    public View getView() {
        return view;
    }
}
