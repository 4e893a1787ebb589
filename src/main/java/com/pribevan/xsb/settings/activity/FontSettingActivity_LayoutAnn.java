/*
 * Installs the font-settings layout and title bar on FontSettingActivity. The flow matches the
 * About screen's helper, except that the title is a string resource. The two-argument constructor
 * sets the content view, preferring createSwipeBackView's wrapper over the raw layout. The
 * three-argument constructor builds a detached view. Both hand the optional title view to
 * initTitleView, which sets it up by reflection.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.settings.R;

public class FontSettingActivity_LayoutAnn{
    public View view;

    public FontSettingActivity_LayoutAnn(FontSettingActivity _activity) {
        // With id 0 no title view is looked up, so title setup is skipped.
        this(_activity, 0);
    }

    public FontSettingActivity_LayoutAnn(FontSettingActivity _activity, int _resId) {
        int layoutId = com.pribevan.xsb.settings.R.layout.settings_activity_font_settings;
        if (layoutId == 0) {
            layoutId = _activity.layoutId();
        }
        // A non-null swipe-back view is used as content; otherwise the layout id is set directly.
        View _view = _activity.createSwipeBackView(layoutId);
        if (_view != null) {
            _activity.setContentView(_view);
        } else {
            _activity.setContentView(layoutId);
        }
        // resIdTitle is non-zero here, so the int overload of setTitle receives
        // settings_title_font_settings and the null title text is never used.
        initTitleView(_activity, _resId == 0 ? null : _activity.findViewById(_resId), null, com.pribevan.xsb.settings.R.string.settings_title_font_settings, R.mipmap.app_navigation_icon_back_dark, null,null);
    }

    public FontSettingActivity_LayoutAnn(FontSettingActivity _activity, int _resId, ViewGroup parent) {
        view = _activity.createSwipeBackView(com.pribevan.xsb.settings.R.layout.settings_activity_font_settings);
        if (view == null) view = _activity.getLayoutInflater().inflate(com.pribevan.xsb.settings.R.layout.settings_activity_font_settings, parent, false);
        // Creates a detached view for embedding in a parent; parent only gives the layout params
        // when createSwipeBackView returns null and the bare layout is inflated.
        initTitleView(_activity, _resId == 0 ? null : view.findViewById(_resId), null, com.pribevan.xsb.settings.R.string.settings_title_font_settings, R.mipmap.app_navigation_icon_back_dark, null,null);
    }

    public View getView(){
        return view;
    }

    /**
     * title is read only when resIdTitle is 0. The right-side arrays count only at length 1 or 2.
     */
    private void initTitleView(FontSettingActivity _activity, View _view, String title, int resIdTitle, int resIdLeft, int[] resIdRights, int[] resIdRightTexts) {
        if (_view != null) {
            // A view of any other class is neither registered nor modified.
            if (!_view.getClass().getName().endsWith("TitleView")) {
                return;
            }
            // Registered before the reflective calls, so it stays set even if one of them throws.
            _activity.setTitleView(_view);
            try {
                if (resIdTitle != 0) {
                    // getDeclaredMethod looks only at methods declared on the view's own class.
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
                // Length 1 sets the first right image, length 2 sets both, and other lengths do
                // nothing.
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
                        // A text id of 0 becomes null text; other ids are resolved through
                        // getString.
                        _view.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(_view, new Object[]{resIdRightTexts[0] == 0 ? null : _activity.getString(resIdRightTexts[0])});
                    } else {
                        if (resIdRightTexts.length == 2) {
                            _view.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(_view, new Object[]{resIdRightTexts[0] == 0 ? null : _activity.getString(resIdRightTexts[0])});
                            _view.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class}).invoke(_view, new Object[]{resIdRightTexts[1] == 0 ? null : _activity.getString(resIdRightTexts[1])});
                        }
                    }
                }
            } catch (Exception e) {
                // A failure stops the remaining setters and is only printed.
                e.printStackTrace();
            }
        }
    }
}
