/*
 * Builds the screen for NewsDetailWebActivity: it picks the detail web layout, uses the activity's
 * swipe-back wrapper when one is returned, and sets up a title view by reflection with the share
 * text as its right-hand text. The two-argument constructor sets the activity's content view; the
 * three-argument one inflates the layout without attaching it and keeps it for getView.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsDetailWebActivity_LayoutAnn {
	
	/**
	 * Set only by the three-argument constructor; the others leave it null.
	 */
	public View view;
	
	public NewsDetailWebActivity_LayoutAnn(NewsDetailWebActivity activity){
		this(activity,0);
	}
	
	public NewsDetailWebActivity_LayoutAnn(NewsDetailWebActivity activity,int titleViewId){
		int layoutId = R.layout.news_activity_news_detail_web;
		// Falls back to the activity's own layoutId only when the resource id is 0.
		if(layoutId == 0) layoutId = activity.layoutId();
		View view = activity.createSwipeBackView(layoutId);
		// Without a swipe-back wrapper the content is set from the layout id directly.
		if(view != null)
			activity.setContentView(view);
		else
			activity.setContentView(layoutId);


		// A titleViewId of 0 means no title view, and initTitleView then returns at once.
		View title = titleViewId == 0 ? null : activity.findViewById(titleViewId);
		initTitleView(activity,title,null,0,0,null,new int[]{R.string.news_title_share});
	}

	public NewsDetailWebActivity_LayoutAnn(NewsDetailWebActivity activity,int titleViewId,ViewGroup v){
		int layoutId = R.layout.news_activity_news_detail_web;
		view = activity.createSwipeBackView(layoutId);
		// attachToRoot is false, so the parent only supplies layout params and the caller must add
		// the view.
		if(view == null) view = activity.getLayoutInflater().inflate(layoutId, v, false);

		View title = titleViewId == 0 ? null : view.findViewById(titleViewId);
		initTitleView(activity,title,null,0,0,null,new int[]{R.string.news_title_share});
	}

	/**
	 * Works only on views whose class name ends with "TitleView" and calls its setters by
	 * reflection. A positive btnLeft sets that image, a negative one sets 0, zero leaves it alone;
	 * arrays of length 1 or 2 are used and other lengths ignored; a string id of 0 passes null.
	 */
	private void initTitleView(NewsDetailWebActivity activity,View title, String titleStr, int titleResId, int btnLeft, int[] btnRight, int[] btnRightStr){
		if(title == null) return;
		if(!title.getClass().getName().endsWith("TitleView")) return;
		activity.setTitleView(title);

		try {
			if (titleResId != 0)
				title.getClass().getDeclaredMethod("setTitle", int.class).invoke(title, titleResId);
			else
				title.getClass().getDeclaredMethod("setTitle", String.class).invoke(title, titleStr);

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

			if (btnRightStr != null) {
				if(btnRightStr.length == 1)
					title.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(title, btnRightStr[0] == 0 ? null : activity.getString(btnRightStr[0]));
				else if(btnRightStr.length == 2) {
					title.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(title, btnRightStr[0] == 0 ? null : activity.getString(btnRightStr[0]));
					title.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(title, btnRightStr[1] == 0 ? null : activity.getString(btnRightStr[1]));
				}
			}
		} catch (Exception e) {
			// Any reflection failure is printed and the remaining setters are skipped.
			e.printStackTrace();
		}
	}

	public View getView() {
		return view;
	}
}
