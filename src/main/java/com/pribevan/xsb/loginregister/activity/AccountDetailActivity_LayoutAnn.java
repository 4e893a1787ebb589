/*
 * Builds AccountDetailActivity's content from the loginregister_activity_account_info layout,
 * using the activity's swipe-back view when createSwipeBackView returns one, and then sets up the
 * title bar. The first two constructors install the result with setContentView; the third only
 * builds a view for a given parent and exposes it through getView. Title setup looks the title
 * view up by resource id, registers it with the activity, and configures it through reflective
 * calls to setters declared on the view's own class.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

import java.lang.reflect.Method;

public class AccountDetailActivity_LayoutAnn {

    /**
     * Set only by the parent-view constructor; stays null when either of the other constructors is
     * used.
     */
    public View view;

    public AccountDetailActivity_LayoutAnn(AccountDetailActivity AccountDetailActivity) {
        // A title id of 0 makes initTitleView receive null and return at once, so no title view is
        // registered.
        this(AccountDetailActivity, 0);
    }

    public AccountDetailActivity_LayoutAnn(AccountDetailActivity AccountDetailActivity, int titleViewResId) {
        int layoutId = R.layout.loginregister_activity_account_info;
        // The layout id is a fixed resource, so the fallback to the activity's layoutId() runs
        // only if that resource id is 0.
        if (layoutId == 0) {
            layoutId = AccountDetailActivity.layoutId();
        }
        View swipeBackView = AccountDetailActivity.createSwipeBackView(layoutId);
        if (swipeBackView != null) {
            AccountDetailActivity.setContentView(swipeBackView);
        } else {
            AccountDetailActivity.setContentView(layoutId);
        }
        // Title text is passed as null with no string resource, so setTitle(String) gets null; the
        // back icon id is positive, so it becomes the left image; both right arrays are null, so
        // setup ends after the left image.
        initTitleView(AccountDetailActivity, (titleViewResId == 0 ? null : AccountDetailActivity.findViewById(titleViewResId)), null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    public AccountDetailActivity_LayoutAnn(AccountDetailActivity AccountDetailActivity, int titleViewResId, ViewGroup parentView) {
        // This constructor builds the view for an outside parent and never calls setContentView.
        // It returns the view through getView; if createSwipeBackView returns null, the raw layout is inflated.
        this.view = AccountDetailActivity.createSwipeBackView(R.layout.loginregister_activity_account_info);
        if (this.view == null) {
            this.view = LayoutInflater.from(AccountDetailActivity).inflate(R.layout.loginregister_activity_account_info, parentView, false);
        }
        initTitleView(AccountDetailActivity, (titleViewResId == 0 ? null : view.findViewById(titleViewResId)), null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    public View getView() {
        return view;
    }

    private void initTitleView(AccountDetailActivity AccountDetailActivity, final View titleView, String titleStr, int titleResId, int leftRes, int[] rightRes, int[] rightTxtRes) {
        Method method;
        if (titleView == null) {
            return;
        }
        // Views are accepted by class name alone: any class whose name ends in TitleView passes,
        // and anything else is ignored without error.
        if (!titleView.getClass().getName().endsWith("TitleView")) {
            return;
        }
        // The activity gets the title view before any reflective call, so it stays registered even
        // if a later call throws.
        AccountDetailActivity.setTitleView(titleView);
        try {
            if (titleResId != 0) {
                // getDeclaredMethod finds only methods declared on the view's exact class, not
                // inherited ones; a missing setter throws, is caught below, and skips every later
                // step.
                method = titleView.getClass().getDeclaredMethod("setTitle", new Class[]{Integer.TYPE});
                method.invoke(titleView, new Object[]{Integer.valueOf(titleResId)});
            } else {
                method = titleView.getClass().getDeclaredMethod("setTitle", new Class[]{String.class});
                method.invoke(titleView, new Object[]{titleStr});
            }
            if (leftRes != 0) {
                // A positive id is shown as the left image, a negative one clears it by passing 0,
                // and 0 leaves the left image untouched.
                if (leftRes > 0) {
                    method = titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{Integer.TYPE});
                    method.invoke(titleView, new Object[]{Integer.valueOf(leftRes)});
                } else if (leftRes < 0) {
                    method = titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{Integer.TYPE});
                    method.invoke(titleView, new Object[]{Integer.valueOf(0)});
                }
            }
            if (rightRes != null) {
                // Only arrays of length 1 or 2 are applied; other lengths, including empty arrays,
                // change nothing, and the same holds for rightTxtRes below.
                if (rightRes.length == 1) {
                    method = titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{Integer.TYPE});
                    method.invoke(titleView, new Object[]{Integer.valueOf(rightRes[0])});
                } else if (rightRes.length == 2) {
                    method = titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{Integer.TYPE});
                    method.invoke(titleView, new Object[]{Integer.valueOf(rightRes[0])});
                    method = titleView.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{Integer.TYPE});
                    method.invoke(titleView, new Object[]{Integer.valueOf(rightRes[1])});
                }
            }
            if (rightTxtRes == null) {
                return;
            }
            if (rightTxtRes.length == 1) {
                method = titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class});
                Object[] strArr = new Object[1];
                // A 0 entry becomes a null text instead of a string lookup.
                strArr[0] = rightTxtRes[0] != 0 ? AccountDetailActivity.getString(rightTxtRes[0]) : null;
                method.invoke(titleView, strArr);
            } else if (rightTxtRes.length == 2) {
                method = titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class});
                method.invoke(titleView, new Object[]{rightTxtRes[0] != 0 ? AccountDetailActivity.getString(rightTxtRes[0]) : null});
                method = titleView.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class});
                Object[] strArr = new Object[1];
                strArr[0] = rightTxtRes[1] != 0 ? AccountDetailActivity.getString(rightTxtRes[1]) : null;
                method.invoke(titleView, strArr);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
