/*
 * Sets up MineInfoActivity's screen from its fixed layout and configures an optional title view by
 * reflection. The activity constructors set the content view, using the host's swipe-back wrapper
 * when createSwipeBackView returns one and the plain layout otherwise. The ViewGroup constructor
 * instead keeps the inflated tree in view for getView without attaching it to the activity. Each
 * constructor ends in initTitleView, which does nothing when no title view id is given.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

public class MineInfoActivity_LayoutAnn {
    public View view;

    public MineInfoActivity_LayoutAnn(MineInfoActivity host) {
        this(host,0);
    }

    public MineInfoActivity_LayoutAnn(MineInfoActivity host, @IdRes int titleViewId) {
        int layoutId = R.layout.xsb_mine_activity_mine_info;
        // The host's own layoutId is used only when the resource id is 0.
        if (layoutId == 0){
            layoutId = host.layoutId();
        }

        View rootView;
        if ((rootView = host.createSwipeBackView(layoutId)) != null){
            host.setContentView(rootView);
        }else {
            host.setContentView(layoutId);
        }
        // A title id of 0 gives a null title view, so no title setup happens.
        initTitleView(host,titleViewId == 0 ? null : host.findViewById(titleViewId),null,R.string.xsb_mine_info,0,null,null);
    }

    public MineInfoActivity_LayoutAnn(MineInfoActivity host, @IdRes int titleViewId, ViewGroup tempview) {
        view = host.createSwipeBackView(R.layout.xsb_mine_activity_mine_info);
        if (view == null) {
            // tempview only supplies layout parameters; the tree is not attached to it.
            view = LayoutInflater.from(host).inflate(R.layout.xsb_mine_activity_mine_info, tempview, false);
        }
        initTitleView(host,titleViewId == 0 ? null : view.findViewById(titleViewId),null,R.string.xsb_mine_info,0,null,null);
    }

    // 标题栏的方法通过反射调用
    private void initTitleView(MineInfoActivity host, View titleView,String titleText,@StringRes int titleRes,@DrawableRes int leftOneRes,int[] rightOneRes,int[] rightTwoRes) {
        if (titleView!=null){
            // Only classes whose name ends in TitleView are configured; any other view is ignored
            // and is not registered with the host.
            if (!titleView.getClass().getName().endsWith("TitleView")) {
                return;
            }

            host.setTitleView(titleView);

            try{
                // A title resource takes priority over the text; this class always passes the
                // xsb_mine_info string.
                if (titleRes != 0) {
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleRes);
                } else {
                    titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, titleText);
                }

                // A positive id sets the left image, a negative one passes 0, and 0 leaves the
                // image as it is.
                if (leftOneRes != 0) {
                    if (leftOneRes > 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftOneRes);
                    } else if (leftOneRes < 0){
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                    }
                }

                if (rightOneRes != null) {
                    // Arrays of length 1 or 2 set one or two right images; other lengths are
                    // ignored.
                    if (rightOneRes.length == 1) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightOneRes[0]);
                    } else if (rightOneRes.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightOneRes[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightOneRes[1]);
                    }
                }


                if (rightTwoRes == null) {
                    return;
                }

                if (rightTwoRes.length == 1) {
                    // Entries of 0 become null text instead of being looked up as strings.
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTwoRes[0]!=0?host.getString(rightTwoRes[0]):null);
                } else if (rightTwoRes.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView,rightTwoRes[0]!=0?host.getString(rightTwoRes[0]):null);
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView,rightTwoRes[1]!=0?host.getString(rightTwoRes[1]):null);
                }
            }catch (Exception e){
                // A missing method or failed call is printed, and the remaining title steps are
                // skipped.
                e.printStackTrace();
            }
        }

    }

    public View getView() {
        return view;
    }
}
