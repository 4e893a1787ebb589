/*
 * Installs the About screen's layout and title bar on AboutUsActivity. The two-argument
 * constructor sets the activity's content view: it uses the swipe-back wrapper from
 * createSwipeBackView when there is one, and the raw layout id otherwise. The three-argument
 * constructor builds a detached view instead. In both cases the optional title view found by id
 * goes to initTitleView. initTitleView sets that view up by reflection, so it works with any class
 * whose name ends in TitleView and that declares the expected setters.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.settings.R;

public class AboutUsActivity_LayoutAnn{
    public View view;

    /**
     * With id 0 no title view is looked up, and initTitleView receives null and does nothing.
     */
    public AboutUsActivity_LayoutAnn(AboutUsActivity _activity) {
        this(_activity, 0);
    }

    public AboutUsActivity_LayoutAnn(AboutUsActivity _activity, int _resId) {
        int layoutId = com.pribevan.xsb.settings.R.layout.settings_activity_about_us;
        if (layoutId == 0) {
            layoutId = _activity.layoutId();
        }
        // A non-null swipe-back view becomes the content view in place of the plain layout.
        View _view = _activity.createSwipeBackView(layoutId);
        if (_view != null) {
            _activity.setContentView(_view);
        } else {
            _activity.setContentView(layoutId);
        }
        // The title is passed as text with resIdTitle 0, so the String overload of setTitle is
        // used. The back-arrow mipmap goes to the left slot, and both right-side arrays are null,
        // so the right slots are left unset.
        initTitleView(_activity, _resId == 0 ? null : _activity.findViewById(_resId), "关于我们", 0, R.mipmap.app_navigation_icon_back_dark, null,null);
    }

    public AboutUsActivity_LayoutAnn(AboutUsActivity _activity, int _resId, ViewGroup parent) {
        // Builds the view without attaching it to the activity; if createSwipeBackView returns null,
        // the bare layout is inflated into parent's layout params.
        view = _activity.createSwipeBackView(com.pribevan.xsb.settings.R.layout.settings_activity_about_us);
        if (view == null) view = _activity.getLayoutInflater().inflate(com.pribevan.xsb.settings.R.layout.settings_activity_about_us, parent, false);
        initTitleView(_activity, _resId == 0 ? null : view.findViewById(_resId), "关于我们", 0, R.mipmap.app_navigation_icon_back_dark, null,null);
    }

    public View getView(){
        return view;
    }

    /**
     * title is used only when resIdTitle is 0. The right-image and right-text arrays take effect
     * only at length 1 or 2; other lengths are skipped.
     */
    private void initTitleView(AboutUsActivity _activity, View _view, String title, int resIdTitle, int resIdLeft, int[] resIdRights, int[] resIdRightTexts) {
        if (_view != null) {
            // A view of any other class is neither registered as the activity's title view nor
            // modified.
            if (!_view.getClass().getName().endsWith("TitleView")) {
                return;
            }
            // Registered before any reflective call, so the activity keeps the reference even if a
            // setter below fails.
            _activity.setTitleView(_view);
            try {
                if (resIdTitle != 0) {
                    // getDeclaredMethod finds only methods declared on the view's own class, not
                    // inherited ones.
                    _view.getClass().getDeclaredMethod("setTitle", new Class[]{int.class}).invoke(_view, new Object[]{resIdTitle});
                } else {
                    _view.getClass().getDeclaredMethod("setTitle", new Class[]{String.class}).invoke(_view, new Object[]{title});
                }
                if (resIdLeft != 0) { //0：不设置左侧图标；负数：清除左侧图标
                    if (resIdLeft > 0) {
                        _view.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(_view, new Object[]{resIdLeft});
                    } else {
                        if (resIdLeft < 0) {
                            _view.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(_view, new Object[]{0});
                        }
                    }
                }
                // Length 1 fills only the first right image; length 2 fills the first and second.
                if (resIdRights != null) {
                    if (resIdRights.length == 1) {
                        _view.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(_view, new Object[]{resIdRights[0]});
                    } else {
                        if (resIdRights.length == 2) {
                            _view.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(_view, new Object[]{resIdRights[0]});
                            _view.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{int.class}).invoke(_view, new Object[]{resIdRights[1]});
                        }
                    }
                }
                if (resIdRightTexts != null) {
                    if (resIdRightTexts.length == 1) {
                        // A text id of 0 is sent as null text; any other id is resolved with
                        // getString first.
                        _view.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(_view, new Object[]{resIdRightTexts[0] == 0 ? null : _activity.getString(resIdRightTexts[0])});
                    } else {
                        if (resIdRightTexts.length == 2) {
                            _view.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(_view, new Object[]{resIdRightTexts[0] == 0 ? null : _activity.getString(resIdRightTexts[0])});
                            _view.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class}).invoke(_view, new Object[]{resIdRightTexts[1] == 0 ? null : _activity.getString(resIdRightTexts[1])});
                        }
                    }
                }
            } catch (Exception e) {
                // The first failing call aborts the remaining setters, and the exception is only
                // printed.
                e.printStackTrace();
            }
        }
    }
}
