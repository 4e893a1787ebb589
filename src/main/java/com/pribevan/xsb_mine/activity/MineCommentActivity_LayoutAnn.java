/*
 * Builds the content view and title bar for MineCommentActivity from the xsb_mine_activity_list
 * layout. The two-argument constructor sets the content on the activity itself, and the
 * three-argument one builds a detached view that getView returns. Each constructor then finds the
 * title view by id, if one is given, and passes it to initTitleView. initTitleView sets up that
 * view through reflection only when its class name ends in "TitleView". The one-argument
 * constructor passes 0, so no title view is found and the title step does nothing.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

import java.lang.reflect.Method;

public class MineCommentActivity_LayoutAnn {
    public View view;
    /**
     * 构造拼装视图
     */
    public MineCommentActivity_LayoutAnn(final MineCommentActivity activity) {
        this(activity, 0);
    }

    /**
     * 构造拼装视图
     *
     * @param titleIdRes 标题所在view的id
     */
    public MineCommentActivity_LayoutAnn(final MineCommentActivity activity, int titleIdRes) {
        //拼装视图,添加滑动Back自定义视图,传入注解的layoutId
                int layout = com.pribevan.xsb_mine.R.layout.xsb_mine_activity_list;
                // A resource id of 0 falls back to the activity's own layoutId().
                if (layout == 0) {
                    layout = activity.layoutId();
                }
                // A null result from createSwipeBackView means there is no wrapper, so the plain
                // layout is set instead.
                View contentView = activity.createSwipeBackView(layout);
                if (contentView != null)
                    activity.setContentView(contentView);
                else
                    activity.setContentView(layout);
        //初始化标题
                View title = titleIdRes == 0?null:activity.findViewById(titleIdRes);
        if (true){
                    // Title from a string resource, no left image and no right-side images or
                    // text.
                    initTitleView(activity,title,null,com.pribevan.xsb_mine.R.string.xsb_mine_comment,0,null,null);
                }
    }

    /**
     * 构造拼装视图
     *
     * @param titleIdRes    标题所在view的id
     */
    public MineCommentActivity_LayoutAnn(final MineCommentActivity activity, int titleIdRes, ViewGroup buttomBarView) {
        //拼装视图,添加滑动Back自定义视图,传入注解的layoutId
                view = activity.createSwipeBackView(com.pribevan.xsb_mine.R.layout.xsb_mine_activity_list);
                // Inflated with buttomBarView as parent for layout params but not attached; the
                // caller must add the view from getView to a parent itself.
                if (view == null) view = activity.getLayoutInflater().inflate(com.pribevan.xsb_mine.R.layout.xsb_mine_activity_list, buttomBarView, false);
        //初始化标题
                View title = titleIdRes == 0 ? null : view.findViewById(titleIdRes);
        if (true)
            initTitleView(activity,title,null,com.pribevan.xsb_mine.R.string.xsb_mine_comment,0,null,null);
    }

    public View getView() {
        return view;
    }

    /**
     * The title is set from the resource id when strId is non-zero, else from the title string.
     * leftImg > 0 sets that image, leftImg < 0 clears it with 0, and 0 leaves it alone. Right
     * image and text arrays act only at length 1 or 2; other lengths are skipped, and a text id of
     * 0 becomes null. getDeclaredMethod looks only at the view's own class, not its superclasses.
     * setTitleView runs first, so it holds even when a later reflective call throws and the rest
     * is skipped.
     */
    private void initTitleView(MineCommentActivity activity, View view, String title, int strId, int leftImg, int[] rightTwoImg, int[] rightTwoText) {
        if (view == null || !view.getClass().getName().endsWith("TitleView")) {
            return;
        }
        activity.setTitleView(view);
        Method m;
        try {
            if (strId != 0)
                m = view.getClass().getDeclaredMethod("setTitle", Integer.TYPE);
            else
                m = view.getClass().getDeclaredMethod("setTitle", String.class);
            if (strId != 0)
                m.invoke(view, strId);
            else
                m.invoke(view, title);

            if (leftImg != 0) if (leftImg > 0) {
                m = view.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE);
                m.invoke(view, leftImg);
            } else if (leftImg < 0) {
                m = view.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE);
                m.invoke(view, 0);
            }
            if (rightTwoImg != null) {
                if (rightTwoImg.length == 1) {
                    m = view.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE);
                    m.invoke(view, rightTwoImg[0]);

                } else if (rightTwoImg.length == 2) {
                    m = view.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE);
                    m.invoke(view, rightTwoImg[0]);
                    m = view.getClass().getDeclaredMethod("setRightTwoImge", Integer.TYPE);
                    m.invoke(view, rightTwoImg[1]);
                }
            }
            if (rightTwoText != null) {
                if (rightTwoText.length == 1) {
                    m = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                    m.invoke(view, rightTwoText[0] == 0 ? null : activity.getString(rightTwoText[0]));
                } else if (rightTwoText.length == 2) {
                    m = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                    m.invoke(view, rightTwoText[0] == 0 ? null : activity.getString(rightTwoText[0]));
                    m = view.getClass().getDeclaredMethod("setRightTwoText", String.class);
                    m.invoke(view, rightTwoText[1] == 0 ? null : activity.getString(rightTwoText[1]));
                }
            }
        } catch (Exception e) {
            // Any reflection failure is only printed; the activity keeps running with a partly set
            // title bar.
            e.printStackTrace();
        }
    }

}
