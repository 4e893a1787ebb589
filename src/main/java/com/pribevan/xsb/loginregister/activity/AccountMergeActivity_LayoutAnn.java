/*
 * Sets up the merge screen's layout, either as the activity's content view or inflated into a
 * given parent and kept in the view field, then configures its title bar by reflection. Both
 * constructors pass no title text, no right-side images or texts, and a back-arrow icon.
 * initTitleView leaves the title alone unless the view's class name ends in "TitleView", and any
 * reflection failure is printed and swallowed.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

public class AccountMergeActivity_LayoutAnn {
	/**
	 * Set only by the three-argument constructor; stays null when the layout was placed into the
	 * activity.
	 */
	public View view;

	public AccountMergeActivity_LayoutAnn(AccountMergeActivity activity) {
		this(activity, 0);
	}

	public AccountMergeActivity_LayoutAnn(AccountMergeActivity activity, int titleId) {
		// A zero layout id falls back to the activity's own layoutId().
		activity.setContentView(R.layout.loginregister_activity_account_merge == 0 ? activity.layoutId() : R.layout.loginregister_activity_account_merge);
		initTitleView(activity, titleId == 0 ? null : activity.findViewById(titleId), null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
	}

	public AccountMergeActivity_LayoutAnn(AccountMergeActivity activity, int titleId, ViewGroup viewGroup) {
		// Inflated with attachToRoot false, so the caller must add the returned view to a parent
		// itself.
		view = activity.getLayoutInflater().inflate(R.layout.loginregister_activity_account_merge, viewGroup, false);
		initTitleView(activity, titleId == 0 ? null : view.findViewById(titleId), null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
	}

	private void initTitleView(AccountMergeActivity activity, View titleView, String title, int titleResId, int leftOneImageResId, int[] rightImageResIds, int[] rightTextResIds) {
		// A zero titleId becomes a null view here, so no title setup happens.
		if(titleView == null) return;
		if(!titleView.getClass().getName().endsWith("TitleView")) return;
		activity.setTitleView(titleView);
		try {
			// With titleResId 0 the String overload is called, which both constructors hit with a
			// null title.
			if(titleResId != 0)
				titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleResId);/*反射调用TitleView的setTitle(int textResId)方法*/
			else
				titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);/*反射调用TitleView的setTitle(String text)方法*/
			// A positive icon id is passed through, a negative one passes 0, and 0 leaves the left
			// icon untouched.
			if(leftOneImageResId != 0) {
				if(leftOneImageResId > 0)
					titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftOneImageResId);/*反射调用TitleView的setLeftOneImge(int drawableId)方法*/
				else if(leftOneImageResId < 0)
					titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);/*反射调用TitleView的setLeftOneImge(int drawableId)方法*/
			}
			// Only arrays of length 1 or 2 are applied; other lengths are ignored, and the text
			// branch below works the same way with 0 meaning no text.
			if(rightImageResIds != null) {
				if(rightImageResIds.length == 1)
					titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImageResIds[0]);/*反射调用TitleView的setRightOneImge(int drawableId)方法*/
				else if(rightImageResIds.length == 2) {
					titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImageResIds[0]);/*反射调用TitleView的setRightOneImge(int drawableId)方法*/
					titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImageResIds[1]);/*反射调用TitleView的setRightTwoImge(int drawableId)方法*/
				}
			}
			if(rightTextResIds != null) {
				if(rightTextResIds.length == 1)
					titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextResIds[0] == 0 ? null : activity.getString(rightTextResIds[0]));/*反射调用TitleView的setRightOneText(String text)方法*/
				else if(rightTextResIds.length == 2) {
					titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextResIds[0] == 0 ? null : activity.getString(rightTextResIds[0]));/*反射调用TitleView的setRightOneText(String text)方法*/
					titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTextResIds[1] == 0 ? null : activity.getString(rightTextResIds[1]));/*反射调用TitleView的setRightTwoText(String text)方法*/
				}
			}
		} catch (Exception e) {
			// Any reflection failure, such as a missing method, stops the remaining setup but does
			// not reach the caller.
			e.printStackTrace();
		}
	}

	public View getView() {
		return view;
	}
}
