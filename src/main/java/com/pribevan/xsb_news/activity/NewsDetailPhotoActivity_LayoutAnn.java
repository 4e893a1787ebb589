/*
 * Puts the album layout on screen for NewsDetailPhotoActivity and sets up its title view. The two
 * activity constructors use the swipe-back wrapper from createSwipeBackView when it returns one,
 * and otherwise set the layout directly. The third constructor instead inflates the layout into a
 * parent without attaching it, and keeps the result for getView. In every case, the view found by
 * the given id is passed to initTitleView, which configures it through reflection.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsDetailPhotoActivity_LayoutAnn {
    /**
     * Only the constructor that takes a parent sets this; the other two leave it null.
     */
    public View view;
    public NewsDetailPhotoActivity_LayoutAnn(NewsDetailPhotoActivity activity) {
        // With an id of 0, no title view is looked up, so initTitleView returns at once.
        this(activity, 0);
    }
    public NewsDetailPhotoActivity_LayoutAnn(NewsDetailPhotoActivity activity, int titleId) {
        int layoutId = R.layout.news_activity_news_detail_photo;
        if (layoutId == 0)
            layoutId = activity.layoutId();
        View view = activity.createSwipeBackView(layoutId);
        if (view != null) {
            activity.setContentView(view);
        } else {
            activity.setContentView(layoutId);
        }
        View child = titleId == 0 ? null : activity.findViewById(titleId);
        String title = null;
        int resTitle = 0;
        // Passes no title, no icons and one right-hand text, the share string.
        initTitleView(activity, child, title, resTitle, 0, null, new int[]{R.string.news_title_share});
    }

    public NewsDetailPhotoActivity_LayoutAnn(NewsDetailPhotoActivity activity, int id, ViewGroup parent) {
        view = activity.createSwipeBackView(R.layout.news_activity_news_detail_photo);
        if (view == null) view = activity.getLayoutInflater().inflate(R.layout.news_activity_news_detail_photo, parent, false);
        View child = id == 0 ? null : view.findViewById(id);
        initTitleView(activity, child, null, 0, 0, null, new int[]{R.string.news_title_share});
    }

    /**
     * Acts only on a view whose class name ends in "TitleView". It registers that view with the
     * activity, then calls its setters by reflection. getDeclaredMethod finds only methods
     * declared on that exact class, not inherited ones. Any failure is printed and skips the
     * setters still to come. A positive leftOneImge sets that image, a negative one sets 0, and 0
     * leaves the icon alone. The right-hand arrays are used only when they hold one or two
     * entries, and a text id of 0 becomes null text.
     */
    private void initTitleView(NewsDetailPhotoActivity activity, View child, String title, int resTitle, int leftOneImge, int[] rightResIds, int[] rightTextRes) {
        if (child == null)
            return;
        String className = child.getClass().getName();
        if (!className.endsWith("TitleView"))
            return;
        activity.setTitleView(child);
        try {
            if (resTitle != 0) {
                child.getClass().getDeclaredMethod("setTitle", new Class[]{int.class}).invoke(child, resTitle);
            } else {
                child.getClass().getDeclaredMethod("setTitle", new Class[]{String.class}).invoke(child, title);
            }
            if (leftOneImge != 0) {
                if (leftOneImge > 0) {
                    child.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(child, leftOneImge);
                } else if (leftOneImge < 0) {
                    child.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(child, 0);
                }
            }

            if (rightResIds != null) {
                if (rightResIds.length == 1) {
                    child.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(child, rightResIds[0]);
                } else if (rightResIds.length == 2) {
                    child.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(child, rightResIds[0]);
                    child.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{int.class}).invoke(child, rightResIds[1]);
                }
            }
            if (rightTextRes != null) {
                if (rightTextRes.length == 1) {
                    child.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(child, rightTextRes[0] == 0 ? null : activity.getString(rightTextRes[0]));
                } else if (rightTextRes.length == 2) {
                    child.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(child, rightTextRes[0] == 0 ? null : activity.getString(rightTextRes[0]));
                    child.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class}).invoke(child, rightTextRes[1] == 0 ? null : activity.getString(rightTextRes[1]));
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
