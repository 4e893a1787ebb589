/*
 * Builds the photo browser's content view and title bar. The layout is
 * xsb_mine_activity_photo_browser, or the activity's layoutId() when that id is zero. The layout
 * is wrapped in the activity's swipe-back view whenever createSwipeBackView returns one. The first
 * two constructors set the result as the activity's content view. The third only inflates it into
 * the view field for the caller to attach. initTitleView then sets up a view found by titleViewId
 * through reflection: a close icon on the left, a delete icon on the right and no title text.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

import java.lang.reflect.Method;

public class MinePhotoBrowserActivity_LayoutAnn{
    /**
     * Only the three-argument constructor assigns this field. The two-argument constructor uses a
     * local variable of the same name, so the field stays null there.
     */
    public View view;

    /**
     * 使用布局xsb_mine_activity_photo_browser（为0时取Activity的layoutId()），不在布局中查找TitleView
     */
    public MinePhotoBrowserActivity_LayoutAnn(MinePhotoBrowserActivity minePhotoBrowserActivity) {
        // A titleViewId of 0 means no title view is looked up, so initTitleView does nothing.
        this(minePhotoBrowserActivity, 0);
    }

    /**
     * 使用布局xsb_mine_activity_photo_browser（为0时取Activity的layoutId()），如果titleViewId不为0，会在布局中查找titleView
     */
    public MinePhotoBrowserActivity_LayoutAnn(MinePhotoBrowserActivity minePhotoBrowserActivity, int titleViewId) {
        int layoutRes = com.pribevan.xsb_mine.R.layout.xsb_mine_activity_photo_browser;
        if(layoutRes == 0){
            layoutRes = minePhotoBrowserActivity.layoutId();
        }
        // A non-null swipe-back view becomes the content view. Otherwise the plain layout id is
        // set.
        View view = minePhotoBrowserActivity.createSwipeBackView(layoutRes);
        if (view != null) {
            minePhotoBrowserActivity.setContentView(view);
        } else {
            minePhotoBrowserActivity.setContentView(layoutRes);
        }

        View titleView;
        if(titleViewId == 0){
            titleView = null;
        }else{
            // The lookup runs after setContentView, since the id only exists in the activity's
            // hierarchy once its content is set.
            titleView = minePhotoBrowserActivity.findViewById(titleViewId);
        }
        // The arguments pass a null title string, titleRes 0, the close icon on the left, the
        // delete icon as the single right icon and no right text.
        initTitleView(minePhotoBrowserActivity, titleView,null, 0, com.pribevan.xsb_mine.R.mipmap.app_navigation_icon_close_dark,new int[]{com.pribevan.xsb_mine.R.mipmap.photopreviewpage_navigation_delete},null);
    }

    /**
     * 此构造器只创建布局视图并保存到view，不设置给Activity
     */
    public MinePhotoBrowserActivity_LayoutAnn(MinePhotoBrowserActivity minePhotoBrowserActivity, int titleViewId, ViewGroup viewGroup) {
        int layoutRes = com.pribevan.xsb_mine.R.layout.xsb_mine_activity_photo_browser;
        View view = minePhotoBrowserActivity.createSwipeBackView(layoutRes);
        // attachToRoot is false, so viewGroup only supplies layout parameters and the caller must
        // add the view itself.
        if(view == null) view = minePhotoBrowserActivity.getLayoutInflater().inflate(layoutRes, viewGroup, false);
        this.view = view;

        View titleView;
        if(titleViewId == 0){
            titleView = null;
        }else{
            // The search runs in the new view, because it is not attached to the activity.
            titleView = view.findViewById(titleViewId);
        }
        initTitleView(minePhotoBrowserActivity, titleView,null, 0, com.pribevan.xsb_mine.R.mipmap.app_navigation_icon_close_dark,new int[]{com.pribevan.xsb_mine.R.mipmap.photopreviewpage_navigation_delete},null);
    }

    private void initTitleView(MinePhotoBrowserActivity minePhotoBrowserActivity, View titleView,String titleStr,int titleRes,int leftImageRes,int[] rightImageResArr,int[] rightStringResArr) {
        // Only views whose class name ends in "TitleView" are handled. Any other view is ignored,
        // and setTitleView is not called for it.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            minePhotoBrowserActivity.setTitleView(titleView);
            try {
                //设置标题
                if(titleRes != 0){
                    // getDeclaredMethod finds only methods declared on the exact class, not
                    // inherited ones. A NoSuchMethodException jumps to the catch and skips every
                    // later setter.
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleRes);
                }else{
                    // With titleRes 0, the string overload receives titleStr, which both
                    // constructors pass as null.
                    titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, titleStr);
                }
                //设置左边的图标
                if(leftImageRes != 0) {
                    // A positive id sets that icon and a negative one passes 0; a zero id makes no
                    // call at all.
                    if (leftImageRes > 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImageRes);
                    } else if (leftImageRes < 0){//如果是负数，传0给图标
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                    }
                }
                //设置右边的图标
                if(rightImageResArr != null){
                    // Only arrays of length 1 or 2 are applied; any other length sets no right
                    // icons.
                    if(rightImageResArr.length == 1){
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImageResArr[0]);
                    }else if(rightImageResArr.length == 2){
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImageResArr[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImageResArr[1]);
                    }
                }
                //设置右边的文字
                if(rightStringResArr == null){
                    return;
                }
                if(rightStringResArr.length == 1){
                    // An entry of 0 is passed as a null string instead of being resolved with
                    // getString.
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightStringResArr[0] == 0 ? null : minePhotoBrowserActivity.getString(rightStringResArr[0]));
                }else if(rightStringResArr.length == 2){
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightStringResArr[0] == 0 ? null : minePhotoBrowserActivity.getString(rightStringResArr[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightStringResArr[1] == 0 ? null : minePhotoBrowserActivity.getString(rightStringResArr[1]));
                }
                return;
            } catch (Exception e) {
                // A failure is only printed, so the title bar is left with whatever setters ran
                // before it.
                e.printStackTrace();
            }
        }
    }

    public View getView() {
        return view;
    }
}
