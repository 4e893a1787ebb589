/*
 * Builds the video detail layout in code and sets up its title bar. The two-argument constructor
 * sets the activity's content view, using the wrapper from createSwipeBackView when there is one
 * and the plain layout otherwise. The three-argument constructor only inflates the layout into the
 * view field for getView. Both pass the title view, when an id is given, to initTitleView with one
 * right-side text, news_title_share.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * 布局代码初始化
 */
public class NewsDetailVideoActivity_LayoutAnn {
    public View view;

    public NewsDetailVideoActivity_LayoutAnn(NewsDetailVideoActivity activity) {
        this(activity, 0);
    }

    public NewsDetailVideoActivity_LayoutAnn(NewsDetailVideoActivity activity, int titleViewId) {
        int layoutId = com.pribevan.xsb_news.R.layout.news_activity_news_detail_video;
        // Falls back to the activity's own layoutId() when the constant is 0.
        if (layoutId == 0)
            layoutId = activity.layoutId();
        View contentView = activity.createSwipeBackView(layoutId);
        if (contentView != null) activity.setContentView(contentView);
        else activity.setContentView(layoutId);
        initTitleView(activity, titleViewId == 0 ? null : activity.findViewById(titleViewId),
                null, 0, 0, null, new int[]{com.pribevan.xsb_news.R.string.news_title_share});
    }

    public NewsDetailVideoActivity_LayoutAnn(NewsDetailVideoActivity activity, int titleViewId, ViewGroup parent) {
        view = activity.createSwipeBackView(com.pribevan.xsb_news.R.layout.news_activity_news_detail_video);
        if (view == null)
            view = activity.getLayoutInflater().inflate(com.pribevan.xsb_news.R.layout.news_activity_news_detail_video, parent, false);
        initTitleView(activity, titleViewId == 0 ? null : view.findViewById(titleViewId), null, 0, 0, null, new int[]{com.pribevan.xsb_news.R.string.news_title_share});
    }

    /**
     * 初始化标题栏按钮
     *
     * @param textTitle     标题文本
     * @param textTitleId   标题文本id，优先级高于textTitle
     * @param leftImage     左一按钮图片，>0表示资源id，<0表示不显示，等于0表示左一不处理
     * @param rightImage    右边按钮图标
     * @param rightTextArrs 右边按钮文本数组，引用字符串id
     */
    private void initTitleView(NewsDetailVideoActivity activity, View titleView, String textTitle, int textTitleId, int leftImage, int[] rightImage, int[] rightTextArrs) {
        // A zero id or a class whose name does not end in TitleView skips everything, including
        // setTitleView.
        if (titleView == null) return;
        if (!titleView.getClass().getName().endsWith("TitleView")) return;
        //父类处理标题栏初始化
        activity.setTitleView(titleView);
        //设置标题或图片按钮属性等
        try {
            // getDeclaredMethod finds only methods declared on the exact runtime class, not
            // inherited ones. A missing method throws, is caught below, and skips the remaining
            // setters. The constructors pass textTitleId 0, so setTitle(String) gets null.
            if (textTitleId != 0)
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, textTitleId);
            else
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, textTitle);

            if (leftImage != 0)
                if (leftImage > 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImage);
                } else if (leftImage < 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                }

            if (rightImage != null)
                if (rightImage.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImage[0]);
                } else if (rightImage.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImage[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImage[1]);
                }

            if (rightTextArrs == null) return;
            // Arrays of any other length are ignored, and a 0 id becomes null text.
            if (rightTextArrs.length == 1) {
                titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextArrs[0] == 0 ? null : activity.getString(rightTextArrs[0]));
            } else if (rightTextArrs.length == 2) {
                titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextArrs[0] == 0 ? null : activity.getString(rightTextArrs[0]));
                titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTextArrs[1] == 0 ? null : activity.getString(rightTextArrs[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null unless the three-argument constructor was used.
     */
    public View getView() {
        return view;
    }
}
