/*
 * Builds the submit screen's layout and, when a title view is found, fills it by reflection. The
 * constructors either set the layout as the activity's content or inflate it into a parent. They
 * look up an optional view by id, and only a view whose class name ends in "TitleView" is handed
 * to the activity and to initTitleView, which calls setter methods by name.
 */
package com.pribevan.xsb_mine.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

public class MineSubmitActivity_LayoutAnn {
    /**
     * Only the three-argument constructor fills this; the others leave it null, so getView returns
     * null for them.
     */
    public View view;

    public View getView() {
        return view;
    }

    public MineSubmitActivity_LayoutAnn(MineSubmitActivity act) {
        // With id 0 no title view is looked up, so initTitleView returns at once.
        this(act, 0);
    }

    public MineSubmitActivity_LayoutAnn(MineSubmitActivity act, int viewId) {
        final int layoutResID = R.layout.xsb_mine_activity_submit;
        // The layout id is fixed and non-zero, so the submit layout is always the one set.
        act.setContentView(layoutResID == 0 ? act.layoutId() : layoutResID);
        final int resId = viewId;
        View view;
        View titleView;
        if (resId == 0) {
            view = null;
        } else {
            view = act.findViewById(resId);
        }
        // The view is matched by class-name suffix, not by type, and only a match is registered
        // with the activity.
        if (view != null && view.getClass().getName().endsWith("TitleView")) {
            act.setTitleView(view);
            titleView = view;
        } else {
            titleView = null;
        }

        // With these arguments initTitleView sets a null String title, skips the icons, and sets
        // the single right text from R.string.xsb_mine_submit.
        initTitleView(act, titleView, null, 0, 0, null, new int[]{R.string.xsb_mine_submit});
    }

    public MineSubmitActivity_LayoutAnn(MineSubmitActivity act, int viewId, ViewGroup parent) {
        int layoutResId = R.layout.xsb_mine_activity_submit;
        LayoutInflater inflater = act.getLayoutInflater();
        // Inflated without attaching; the local view below shadows this field, which is why the
        // lookup uses this.view.
        view = inflater.inflate(layoutResId, parent, false);
        final int resId = viewId;
        View view;
        View titleView;
        if (resId == 0) {
            view = null;
        } else {
            view = this.view.findViewById(resId);
        }
        if (view != null && view.getClass().getName().endsWith("TitleView")) {
            act.setTitleView(view);
            titleView = view;
        } else {
            titleView = null;
        }
        initTitleView(act, titleView, null, 0, 0, null, new int[]{R.string.xsb_mine_submit});
    }

    /**
     * Null and non-TitleView views are ignored. Each setter is found by exact name and parameter
     * type through getDeclaredMethod, so methods that are only inherited are not found.
     */
    private void initTitleView(MineSubmitActivity act, View view, String title, int titleRes, int leftIcon, int[] rightIcons, int[] rightTexts) {
        if (view == null) {
            return;
        }
        if (!view.getClass().getName().endsWith("TitleView")) {
            return;
        }
        try {
            // A non-zero resource id wins; otherwise the String overload is called, even with
            // null.
            if (titleRes != 0) {
                view.getClass().getDeclaredMethod("setTitle", Integer.TYPE).invoke(view, titleRes);
            } else {
                view.getClass().getDeclaredMethod("setTitle", String.class).invoke(view, title);
            }
            if (leftIcon != 0) {
                // A positive id sets the left icon, a negative one passes 0, and 0 leaves the icon
                // untouched.
                if (leftIcon > 0) {
                    view.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE).invoke(view, leftIcon);
                } else if (leftIcon < 0) {
                    view.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE).invoke(view, 0);
                }
            }
            if (rightIcons != null) {
                // Only arrays of length 1 or 2 are applied; any other length is ignored, and the
                // same holds for rightTexts.
                if (rightIcons.length == 1) {
                    view.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE).invoke(view, rightIcons[0]);
                } else if (rightIcons.length == 2) {
                    view.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE).invoke(view, rightIcons[0]);
                    view.getClass().getDeclaredMethod("setRightTwoImge", Integer.TYPE).invoke(view, rightIcons[1]);
                }
            }
            if (rightTexts != null) {
                if (rightTexts.length == 1) {
                    // A zero resource id is passed as a null text instead of being looked up.
                    view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, rightTexts[0] == 0 ? null : act.getString(rightTexts[0]));
                } else if (rightTexts.length == 2) {
                    view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, rightTexts[0] == 0 ? null : act.getString(rightTexts[0]));
                    view.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(view, rightTexts[1] == 0 ? null : act.getString(rightTexts[1]));
                }
            }
        } catch (Exception e) {
            // Any lookup or invocation failure is only printed, and setters after the failing one
            // are skipped.
            e.printStackTrace();
        }
    }

}
