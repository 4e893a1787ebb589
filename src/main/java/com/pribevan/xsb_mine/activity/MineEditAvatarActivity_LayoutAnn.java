/*
 * Builds the content view and title bar for MineEditAvatarActivity from the
 * xsb_mine_activity_edit_avatar layout. The title gets the set-avatar string and a single
 * right-side text, the save label. The two-argument constructor sets the content on the activity
 * itself, and the three-argument one keeps a detached view for getView. Each constructor then
 * finds the title view by id, if one is given, and passes it to initTitleView. initTitleView sets
 * it up through reflection only when its class name ends in "TitleView".
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

import java.lang.reflect.Method;

public class MineEditAvatarActivity_LayoutAnn {
    public View view;
    /**
     * 构造拼装视图
     */
    public MineEditAvatarActivity_LayoutAnn(final MineEditAvatarActivity activity) {
        // Title id 0 means no title view is found, so initTitleView returns at once.
        this(activity, 0);
    }

    /**
     * 构造拼装视图
     *
     * @param titleIdRes 标题所在view的id
     */
    public MineEditAvatarActivity_LayoutAnn(final MineEditAvatarActivity activity, int titleIdRes) {
        //拼装视图,添加滑动Back自定义视图,传入注解的layoutId
                int layout = com.pribevan.xsb_mine.R.layout.xsb_mine_activity_edit_avatar;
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
                    // The one-element text array sets only the first right text, resolved from the
                    // save string resource.
                    initTitleView(activity,title,null,com.pribevan.xsb_mine.R.string.xsb_mine_info_set_avatar,0,null,new int[]{com.pribevan.xsb_mine.R.string.xsb_mine_save});
                }
    }

    /**
     * 构造拼装视图
     *
     * @param titleIdRes    标题所在view的id
     */
    public MineEditAvatarActivity_LayoutAnn(final MineEditAvatarActivity activity, int titleIdRes, ViewGroup buttomBarView) {
        //拼装视图,添加滑动Back自定义视图,传入注解的layoutId
                view = activity.createSwipeBackView(com.pribevan.xsb_mine.R.layout.xsb_mine_activity_edit_avatar);
                // Inflated against buttomBarView for layout params only; attaching the view is
                // left to the caller.
                if (view == null) view = activity.getLayoutInflater().inflate(com.pribevan.xsb_mine.R.layout.xsb_mine_activity_edit_avatar, buttomBarView, false);
        //初始化标题
                View title = titleIdRes == 0 ? null : view.findViewById(titleIdRes);
        if (true)
            initTitleView(activity,title,null,com.pribevan.xsb_mine.R.string.xsb_mine_info_set_avatar,0,null,new int[]{com.pribevan.xsb_mine.R.string.xsb_mine_save});
    }

    public View getView() {
        return view;
    }

    /**
     * The title is set by resource id when strId is non-zero, else from the string. A positive
     * leftImg sets that image, a negative one clears it with 0, and 0 leaves it alone. Only right
     * arrays of length 1 or 2 are used. getDeclaredMethod finds methods declared on the view's own
     * class only.
     */
    private void initTitleView(MineEditAvatarActivity activity, View view, String title, int strId, int leftImg, int[] rightTwoImg, int[] rightTwoText) {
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
                    // A text id of 0 becomes null, otherwise the string resource is resolved, e.g.
                    // the save label here.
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
            // Any reflection failure is only printed, so later setters after the failing one are
            // skipped silently.
            e.printStackTrace();
        }
    }

}
