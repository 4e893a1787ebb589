/*
 * Builds the screen for NewsPicBrowseActivity: it picks the picture-browse layout, uses the
 * swipe-back wrapper when the activity returns one, and sets up a title view by reflection with no
 * title text, a left image of 0 and no right buttons. The two-argument constructor sets the
 * activity's content; the three-argument one inflates without attaching and keeps the view for
 * getView.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsPicBrowseActivity_LayoutAnn {
	
	/**
	 * Only the three-argument constructor fills this; otherwise getView returns null.
	 */
	public View view;
	
	public NewsPicBrowseActivity_LayoutAnn(NewsPicBrowseActivity activity){
		this(activity,0);
	}
	
	public NewsPicBrowseActivity_LayoutAnn(NewsPicBrowseActivity activity,int titleViewId){
		int layoutId = R.layout.news_activity_news_detail_pic_browse;
		// The activity's own layoutId is used only if the resource id is 0.
		if(layoutId == 0) layoutId = activity.layoutId();
		View view = activity.createSwipeBackView(layoutId);
		if(view != null)
			activity.setContentView(view);
		else
			activity.setContentView(layoutId);


		View title = titleViewId == 0 ? null : activity.findViewById(titleViewId);
		// btnLeft -1 leads initTitleView to call setLeftOneImge with 0.
		initTitleView(activity,title,null,0,-1,null,null);
	}

	public NewsPicBrowseActivity_LayoutAnn(NewsPicBrowseActivity activity,int titleViewId,ViewGroup v){
		int layoutId = R.layout.news_activity_news_detail_pic_browse;
		view = activity.createSwipeBackView(layoutId);
		// Inflated with attachToRoot false; the parent only supplies layout params.
		if(view == null) view = activity.getLayoutInflater().inflate(layoutId, v, false);

		View title = titleViewId == 0 ? null : view.findViewById(titleViewId);
		initTitleView(activity,title,null,0,-1,null,null);
	}

	/**
	 * Returns unless the view's class name ends with "TitleView"; setters are found by reflection,
	 * so a renamed method lands in the catch.
	 */
	private void initTitleView(NewsPicBrowseActivity activity,View title, String titleStr, int titleResId, int btnLeft, int[] btnRight, int[] btnRightStr){
		if(title == null) return;
		if(!title.getClass().getName().endsWith("TitleView")) return;
		activity.setTitleView(title);

		try {
			if (titleResId != 0)
				title.getClass().getDeclaredMethod("setTitle", int.class).invoke(title, titleResId);
			else
				title.getClass().getDeclaredMethod("setTitle", String.class).invoke(title, titleStr);

			// Positive btnLeft sets that image, negative sets 0, zero leaves the left button as
			// is.
			if (btnLeft != 0) {
				if (btnLeft > 0)
					title.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(title, btnLeft);
				else if (btnLeft < 0)
					title.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(title, 0);
			}

			if (btnRight != null) {
				if(btnRight.length == 1)
					title.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(title, btnRight[0]);
				else if (btnRight.length == 2) {
					title.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(title, btnRight[0]);
					title.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(title, btnRight[1]);
				}
			}

			// Only arrays of length 1 or 2 are applied; a string id of 0 passes null.
			if (btnRightStr != null) {
				if(btnRightStr.length == 1)
					title.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(title, btnRightStr[0] == 0 ? null : activity.getString(btnRightStr[0]));
				else if(btnRightStr.length == 2) {
					title.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(title, btnRightStr[0] == 0 ? null : activity.getString(btnRightStr[0]));
					title.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(title, btnRightStr[1] == 0 ? null : activity.getString(btnRightStr[1]));
				}
			}
		} catch (Exception e) {
			// A failed lookup or call is printed and the later setters are skipped.
			e.printStackTrace();
		}
	}

	public View getView() {
		return view;
	}
}
