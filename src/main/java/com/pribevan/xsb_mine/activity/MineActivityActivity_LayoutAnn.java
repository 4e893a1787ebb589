/*
 * Sets up MineActivityActivity's list screen from xsb_mine_activity_list and gives it its title.
 * The two-argument path makes the layout the activity's content, using the swipe-back wrapper when
 * createSwipeBackView returns one. The container path only inflates the layout into the view field
 * for getView. Title setup runs through initTitleView, which acts only on a view whose class name
 * ends in TitleView, registers it with the activity and calls its setters by reflection.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

import java.lang.reflect.Method;

/**
 * Description:
 * 我的活动
 */
public class MineActivityActivity_LayoutAnn {
    /**
     * Only the container constructor assigns this; the two-argument one keeps its view in a local,
     * leaving getView null.
     */
    public View view;

    public MineActivityActivity_LayoutAnn(MineActivityActivity activity) {
        this(activity, 0);
    }

    public MineActivityActivity_LayoutAnn(MineActivityActivity activity, int titleViewId) {
        int layoutId = R.layout.xsb_mine_activity_list;
        // The list layout is a generated id, so activity.layoutId() is consulted only when that id
        // is 0.
        if (layoutId == 0) layoutId = activity.layoutId();
        // createSwipeBackView may return null, in which case the plain layout id is passed to
        // setContentView.
        View view = activity.createSwipeBackView(layoutId);
        if (view != null) {
            activity.setContentView(view);
        } else activity.setContentView(layoutId);
        // Title setup needs a non-zero titleViewId; the other arguments are null or 0, so only the
        // title resource is applied.
        initTitleView(activity, titleViewId != 0 ? activity.findViewById(titleViewId) : null, null, R.string.xsb_mine_activity, 0, null, null);
    }



    /**
     * Inflates without calling setContentView so a caller can place the view itself; if
     * createSwipeBackView returns null, the bare layout is inflated into contentContainer's
     * layout params.
     */
    public MineActivityActivity_LayoutAnn(MineActivityActivity activity, int titleViewId, ViewGroup contentContainer) {
        view = activity.createSwipeBackView(R.layout.xsb_mine_activity_list);
        if (view == null) view = activity.getLayoutInflater().inflate(R.layout.xsb_mine_activity_list, contentContainer, false);
        // The title is searched for in the freshly inflated view because that view is not attached
        // to the activity yet.
        initTitleView(activity, titleViewId != 0 ? view.findViewById(titleViewId) : null, null, R.string.xsb_mine_activity, 0, null, null);

    }

    /**
     * Drives the title bar by reflection on methods declared by the view's own class, not its
     * superclasses. The first missing method or failed invoke is printed by the catch and ends the
     * remaining setters.
     */
    private void initTitleView(MineActivityActivity activity, View titleView, String title, int titleID, int leftImgID, int[] rightImgIDArray, int[] rightStrIDArray) {
        if (titleView == null) return;
        if (!titleView.getClass().getName().endsWith("TitleView")) return;
        activity.setTitleView(titleView);
        try {
            // titleID takes precedence; when it is 0, the title String is passed even if it is
            // null.
            if (titleID != 0) {
                Method m = titleView.getClass().getDeclaredMethod("setTitle", new Class[]{int.class});
                m.invoke(titleView, titleID);
            } else {
                Method m = titleView.getClass().getDeclaredMethod("setTitle", new Class[]{String.class});
                m.invoke(titleView, title);
            }

            if (leftImgID != 0) {
                Method m;
                // leftImgID > 0 sets that image, < 0 passes 0 to setLeftOneImge, and 0 leaves the
                // left side untouched.
                if (leftImgID > 0) {
                    m = titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class});
                    m.invoke(titleView, leftImgID);
                } else if (leftImgID < 0) {
                    m = titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class});
                    m.invoke(titleView, 0);
                }
            }
            // The array length decides how many right slots are set: 1 sets one, 2 sets both, and
            // any other length is skipped.
            if (rightImgIDArray != null) {
                if (rightImgIDArray.length == 1) {
                    Method fromHtmlM = titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class});
                    fromHtmlM.invoke(titleView, rightImgIDArray[0]);
                } else if (rightImgIDArray.length == 2) {
                    Method fromHtmlM = titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class});
                    fromHtmlM.invoke(titleView, rightImgIDArray[0]);

                    fromHtmlM = titleView.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{int.class});
                    fromHtmlM.invoke(titleView, rightImgIDArray[1]);
                }
            }
            if (rightStrIDArray != null) {
                if (rightStrIDArray.length == 1) {
                    Method fromHtmlM = titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class});
                    // A zero string id is passed as null text.
                    fromHtmlM.invoke(titleView, (rightStrIDArray[0] != 0) ? activity.getString(rightStrIDArray[0]) : null);
                } else if (rightStrIDArray.length == 2) {
                    Method fromHtmlM = titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class});
                    fromHtmlM.invoke(titleView, rightStrIDArray[0] != 0 ? activity.getString(rightStrIDArray[0]) : null);

                    fromHtmlM = titleView.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class});
                    fromHtmlM.invoke(titleView, rightStrIDArray[1] != 0 ? activity.getString(rightStrIDArray[1]) : null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        return view;
    }
}
