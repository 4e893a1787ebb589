/*
 * Helper that sets the login-SMS layout as an activity's content and configures its title bar
 * through reflection. One constructor pair calls setContentView on the activity; the third
 * inflates the layout under a parent without attaching it and exposes it through getView.
 * initTitleView acts only on a view whose class name ends with "TitleView". It registers that view
 * with target.setTitleView, then invokes its setters by name, and any reflection failure is
 * printed and ends the remaining setters.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

public class LoginInputSmsActivity_LayoutAnn {
	/**
	 * Set only by the three-argument constructor; stays null after the other two.
	 */
	public View view;
	public LoginInputSmsActivity_LayoutAnn(LoginInputSmsActivity target) {
		this(target, 0);
	}

	public LoginInputSmsActivity_LayoutAnn(LoginInputSmsActivity target, int titleId) {
		// target.layoutId() is used only if the layout resource id is 0.
		target.setContentView(R.layout.loginregister_activity_input_sms != 0 ? R.layout.loginregister_activity_input_sms : target.layoutId());
		// A titleId of 0 means no title view. All constructors pass text null, textId 0, the dark
		// back icon and no right items, so setTitle(String) receives null.
		initTitleView(target, titleId==0?null:target.findViewById(titleId), null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
	}

	public LoginInputSmsActivity_LayoutAnn(LoginInputSmsActivity target, int titleId, ViewGroup parent) {
		// attachToRoot false lets parent supply layout params, but the caller must add the view
		// itself.
		view = target.getLayoutInflater().inflate(R.layout.loginregister_activity_input_sms, parent, false);
		initTitleView(target, titleId==0?null:view.findViewById(titleId), null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
	}

	private void initTitleView(LoginInputSmsActivity target, View view, String text, int textId, int one, int[] twoImg, int[] twoText) {
		// Matching on the class name suffix, not on a type, lets any class named like TitleView
		// qualify.
		if (view == null || !view.getClass().getName().endsWith("TitleView"))
				return;
		target.setTitleView(view);
		try {
			// getDeclaredMethod finds only methods declared on the view's own class, not inherited
			// ones, so a subclass lacking them throws into the catch.
			if (textId != 0)
				view.getClass().getDeclaredMethod("setTitle", int.class).invoke(view, textId);
			else
				view.getClass().getDeclaredMethod("setTitle", String.class).invoke(view, text);
			// A positive value is an icon resource, a negative value clears the icon by passing 0,
			// and 0 leaves the default untouched.
			if (one != 0) {
				if (one > 0)
					view.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(view, one);
				else if (one < 0)
					view.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(view, 0);
			}
			// Only arrays of length 1 or 2 are applied; any other length is ignored.
			if (twoImg != null) {
				if (twoImg.length == 1)
					view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, twoImg[0]);
				else if (twoImg.length == 2) {
					view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, twoImg[0]);
					view.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(view, twoImg[1]);
				}
			}
			if (twoText != null) {
				if (twoText.length == 1) {
					// String resource ids are resolved here; an id of 0 becomes a null text.
					view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, twoText[0]!=0?target.getString(twoText[0]):null);
				}
				else if (twoText.length == 2) {
					view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, twoText[0]!=0?target.getString(twoText[0]):null);
					view.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(view, twoText[1]!=0?target.getString(twoText[1]):null);
				}
			}
		} catch (Exception e) {
			// An exception aborts the remaining setters, so settings after the failing call are
			// not applied.
			e.printStackTrace();
		}
	}

	public View getView() {
		return view;
	}
}
