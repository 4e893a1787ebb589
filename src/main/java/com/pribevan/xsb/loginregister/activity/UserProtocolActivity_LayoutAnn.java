/*
 * Sets the agreement layout and, if titleId resolves to a TitleView, makes it the activity's title
 * bar with a fixed title string and a back icon.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;

public class UserProtocolActivity_LayoutAnn {

	public UserProtocolActivity_LayoutAnn(UserProtocolActivity activity, int titleId) {
		activity.setContentView(R.layout.loginregister_activity_user_protocol);
		// 0 skips the lookup; any other id that is missing or not a TitleView leaves the title
		// untouched.
		View titleView = titleId == 0 ? null : activity.findViewById(titleId);
		if (titleView instanceof TitleView) {
			activity.setTitleView(titleView);
			((TitleView) titleView).setTitle("用户协议");
			((TitleView) titleView).setLeftOneImge(R.mipmap.app_navigation_icon_back_dark);
		}
	}
}
