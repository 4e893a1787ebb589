/*
 * Installs the web-view layout for SettingWebActivity and sets up its title bar by reflection. The
 * two-argument constructor sets settings_activity_webview as the content view, wrapped in a
 * swipe-back view when the activity supplies one. The three-argument constructor inflates it into
 * the view field instead. Either way, an optional title view found by id goes to initTitleView,
 * which gets only a close icon and no title resource, so the visible title text comes from
 * SettingWebActivity.initView.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.settings.R;

public class SettingWebActivity_LayoutAnn {
    public View view;
    public SettingWebActivity_LayoutAnn(SettingWebActivity activity){
        this(activity, 0);
    }
    /**
     * With a rootViewId of 0, as in the one-argument constructor, no title view is looked up and
     * initTitleView does nothing.
     */
    public SettingWebActivity_LayoutAnn(SettingWebActivity activity, int rootViewId){
            View contentView;
            int layoutId = R.layout.settings_activity_webview;
            if (layoutId == 0)
                layoutId = activity.layoutId(); //子类重载layoutId方法

            // If no swipe-back wrapper is returned, the plain layout id becomes the content view.
            contentView = activity.createSwipeBackView(layoutId);
            if (contentView != null){
                activity.setContentView(contentView);
            } else {
                activity.setContentView(layoutId);
            }
            View rootView = rootViewId != 0 ? activity.findViewById(rootViewId) : null;

            initTitleView(activity, rootView, null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);
    }

    /**
     * type doubles as the title view id. Because attachToRoot is false, the inflated view is not
     * added to parent, and the caller must place it.
     */
    public SettingWebActivity_LayoutAnn(SettingWebActivity activity, int type, ViewGroup parent){
        view = activity.createSwipeBackView(R.layout.settings_activity_webview);
        if (view == null) view = activity.getLayoutInflater().inflate(R.layout.settings_activity_webview, parent, false);
        int rootViewId = type;
        View rootView = rootViewId != 0 ? view.findViewById(rootViewId) : null;
        initTitleView(activity, rootView, null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);

    }

    /**
     * Runs only for a view whose runtime class name ends with "TitleView". Setters are looked up
     * with getDeclaredMethod, which ignores inherited methods. Any reflection failure is printed,
     * and every setter after it is skipped.
     */
    private void initTitleView(SettingWebActivity activity, View rootView, String title, int titleStrRes, int leftOneRes, int[] rightImgRes, int[] rightTxtRes){
        if (rootView == null)return;
        String rootViewClassName = rootView.getClass().getName();
        if (rootViewClassName.endsWith("TitleView")){
            activity.setTitleView(rootView);
            try {
                // titleStrRes is 0 for this screen, so setTitle(String) is invoked with a null
                // title; the real title is set later by the activity.
                if (titleStrRes != 0){
                    //设置标题
                    rootView.getClass().getDeclaredMethod("setTitle", new Class[]{int.class}).invoke(rootView, titleStrRes);
                } else {
                    rootView.getClass().getDeclaredMethod("setTitle", new Class[]{String.class}).invoke(rootView, title);
                }
                // The close icon id is positive and is passed as is. A negative id would pass 0,
                // and 0 skips the left icon entirely.
                if (leftOneRes != 0){
                    if (leftOneRes > 0) {
                        rootView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(rootView, leftOneRes);
                    } else {
                        rootView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(rootView, 0);
                    }
                }
                // Right-side images are applied only for arrays of length 1 or 2, and both are
                // null for this screen.
                if (rightImgRes != null){
                    if (rightImgRes.length == 1){
                        rootView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(rootView, rightImgRes[0]);
                    } else if (rightImgRes.length == 2){
                        rootView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(rootView, rightImgRes[0]);
                        rootView.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{int.class}).invoke(rootView, rightImgRes[1]);
                    }
                }
                if (rightTxtRes != null){
                    if (rightTxtRes.length == 1) {
                        // A text id of 0 becomes a null string rather than a getString lookup.
                        rootView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(rootView, rightTxtRes[0] == 0 ? null : activity.getString(rightTxtRes[0]));
                    } else if (rightTxtRes.length == 2){
                        rootView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(rootView, rightTxtRes[0] == 0 ? null : activity.getString(rightTxtRes[0]));
                        rootView.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class}).invoke(rootView, rightTxtRes[1] == 0 ? null : activity.getString(rightTxtRes[1]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the view inflated by the three-argument constructor, and null after the others.
     */
    public View getView(){
        return view;
    }
}
