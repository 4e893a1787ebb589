/*
 * Lays out the SMS-code screen and, when a title bar is found, configures it through reflective
 * setter calls. The two-argument constructor calls setContentView on the activity. The container
 * constructor inflates an unattached view that is reachable through getView. Both constructors
 * delegate to initTitleView, where each setter name is resolved at run time, so a missing setter
 * surfaces only when it is invoked.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

public class ResetInputSmsActivity_LayoutAnn {
    /**
     * Remains null when the activity's content view was set instead.
     */
    public View view;

    public ResetInputSmsActivity_LayoutAnn(ResetInputSmsActivity activity) {
        // Passes id 0, which yields no title view, so only the layout is applied.
        this(activity, 0);
    }

    public ResetInputSmsActivity_LayoutAnn(ResetInputSmsActivity activity, int titleViewId) {
        int layoutId = R.layout.loginregister_activity_input_sms;
        activity.setContentView(layoutId == 0 ? activity.layoutId() : layoutId);
        View titleView = titleViewId == 0 ? null : activity.findViewById(titleViewId);
        initTitleView(activity, titleView, null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    public ResetInputSmsActivity_LayoutAnn(ResetInputSmsActivity activity, int titleViewId, ViewGroup container) {
        // With attachToRoot false, adding the view to container is left to the caller.
        this.view = activity.getLayoutInflater().inflate(R.layout.loginregister_activity_input_sms, container, false);
        View titleView = titleViewId == 0 ? null : view.findViewById(titleViewId);
        initTitleView(activity, titleView, null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    /**
     * A non-zero titleId overrides title. A leftbackId of 0 changes nothing, a positive value is
     * applied, and a negative value applies 0. rightId and rightTextId are used only at length 1
     * or 2, and any other length or null is skipped. A zero text id is turned into null rather
     * than looked up.
     */
    private void initTitleView(ResetInputSmsActivity activity, View titleView, String title, int titleId, int leftbackId, int[] rightId, int[] rightTextId) {
        // Checks the class name rather than instanceof; views that fail the check never reach
        // setTitleView.
        if (titleView == null || !titleView.getClass().getName().endsWith("TitleView")) {
            return;
        }
        activity.setTitleView(titleView);
        try {
            if (titleId != 0) {
                // Reflection here finds only methods the runtime class itself declares, so an
                // inherited setter throws.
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
            // Once one call fails the later setters are not attempted; calls already made keep
            // their effect.
            e.printStackTrace();
        }
    }


    public View getView() {
        return view;
    }
}
