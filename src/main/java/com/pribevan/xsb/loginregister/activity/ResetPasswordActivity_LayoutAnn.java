/*
 * Sets the reset-password layout on the activity. If titleId names a TitleView in that layout, it
 * registers that view as the activity's title and sets its text and back icon.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;

public class ResetPasswordActivity_LayoutAnn {

	public ResetPasswordActivity_LayoutAnn(ResetPasswordActivity activity, int titleId) {
		activity.setContentView(R.layout.loginregister_activity_reset_password);
		// setContentView must come first or findViewById finds nothing. titleId 0, a missing view
		// or a non-TitleView all fail the instanceof check and skip the title setup.
		View titleView = titleId == 0 ? null : activity.findViewById(titleId);
		if (titleView instanceof TitleView) {
			activity.setTitleView(titleView);
			((TitleView) titleView).setTitle(R.string.loginregister_title_reset_pwd);
			((TitleView) titleView).setLeftOneImge(R.mipmap.app_navigation_icon_back_dark);
		}
	}
}
