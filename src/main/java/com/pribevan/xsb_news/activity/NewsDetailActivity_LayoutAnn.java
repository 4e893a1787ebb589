/*
 * Sets up the news detail screen's content view and optional title bar for a NewsDetailActivity.
 * The two-argument constructor installs the layout on the activity itself, using the activity's
 * swipe-back wrapper when one is returned. The three-argument constructor builds the same view
 * tree into the view field and leaves attaching it to the caller. Both constructors pass the found
 * title view to initTitleView, which registers it on the activity and configures it by calling its
 * setters through reflection.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class NewsDetailActivity_LayoutAnn {
	/**
	 * 默认使用注解的layoutid
	 */
	public NewsDetailActivity_LayoutAnn(NewsDetailActivity activity){
		this(activity, 0);
	}

	/**
	 * @param titleViewId 有些界面的TitleView是可选的，为0时不初始化TitleView
	 */
	public NewsDetailActivity_LayoutAnn(NewsDetailActivity activity, int titleViewId){
		int layoutId = R.layout.news_activity_news_detail;
		// The resource constant is used unless it is 0, in which case the activity's own
		// layoutId() is taken instead.
		if(layoutId == 0){
			layoutId = activity.layoutId(); //默认layoutId
		}
		
		//是否支持右滑关闭
		View swipeBackView = activity.createSwipeBackView(layoutId);
		if (swipeBackView != null) {
			activity.setContentView(swipeBackView);
		} else {
			//使用默认界面layoutId
			activity.setContentView(layoutId);
		}
		
		
		View titleView = null;
		if(titleViewId != 0)
			titleView = activity.findViewById(titleViewId);
		// With these arguments only two reflective calls happen. title is null and titleResId is
		// 0, so setTitle(String) receives null. leftImgId 0 and a null rightImgIds skip the
		// images, and the one-element rightTextIds sends the news_title_share string to
		// setRightOneText.
		initTitleView(activity, titleView, null, 0, 0, null, new int[]{R.string.news_title_share});
		
	}
	
	/**
	 * 支持右滑关闭
	 */
	public NewsDetailActivity_LayoutAnn(NewsDetailActivity activity, int titleViewId, ViewGroup parent){
		// This form never calls setContentView; the caller must attach view itself. If
		// createSwipeBackView returns null, the bare layout is inflated into parent's layout params.
		view = activity.createSwipeBackView(R.layout.news_activity_news_detail); //是否支持右滑关闭
		if(view == null) view = activity.getLayoutInflater().inflate(R.layout.news_activity_news_detail, parent, false);
		View titleView = null;
		if(titleViewId != 0)
			titleView = view.findViewById(titleViewId);
		
		initTitleView(activity, titleView, null, 0, 0, null, new int[]{R.string.news_title_share});
	}
	
	/** 初始化titleView
	 * @param title  titleResId为0时使用
	 */
	private void initTitleView(NewsDetailActivity activity, View titleView, String title, int titleResId, int leftImgId, int[] rightImgIds, int[] rightTextIds){
		// A title view that is missing (titleViewId 0 or not found) or whose class name does not
		// end in TitleView leaves the activity's title view unset.
		if(titleView == null)
			return;
		
		//必须使用TitleView
		if(!titleView.getClass().getName().endsWith("TitleView")){
			return;
		}
		activity.setTitleView(titleView);
		// getDeclaredMethod finds only methods declared on the view's own class, not inherited
		// ones. A missing or inaccessible setter throws, is caught below, and skips every later
		// step in this block.
		try {
			Method m;
			if(titleResId != 0){
				m = titleView.getClass().getDeclaredMethod("setTitle", int.class);
				m.invoke(titleView, titleResId);
			}
			else {
				m = titleView.getClass().getDeclaredMethod("setTitle", String.class);
				m.invoke(titleView, title);
			}
			//左右控件使用资源id
			if(leftImgId != 0){
				// A positive id sets the left image; a negative value clears it by passing 0.
				if(leftImgId > 0){
					m = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
					m.invoke(titleView, leftImgId);
				}
				else if(leftImgId < 0){
					m = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
					m.invoke(titleView, 0);
				}
			}
			
			// Only arrays of length 1 or 2 are applied; null, empty or longer arrays are ignored.
			if(rightImgIds != null && rightImgIds.length == 1){
				m = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
				m.invoke(titleView, rightImgIds[0]);
			} 
			else if(rightImgIds != null && rightImgIds.length == 2){
				m = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
				m.invoke(titleView, rightImgIds[0]);
				m = titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class);
				m.invoke(titleView, rightImgIds[1]);
			}
			
			if(rightTextIds != null && rightTextIds.length == 1){
				m = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
				// A zero text id passes null instead of resolving a string.
				m.invoke(titleView, rightTextIds[0] != 0 ? activity.getString(rightTextIds[0]) : null);
			}
			else if(rightTextIds != null && rightTextIds.length == 2){
				m = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
				m.invoke(titleView, rightTextIds[0] != 0 ? activity.getString(rightTextIds[0]) : null);
				m = titleView.getClass().getDeclaredMethod("setRightTwoText", String.class);
				m.invoke(titleView, rightTextIds[1] != 0 ? activity.getString(rightTextIds[1]) : null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Assigned only by the three-argument constructor; after the other constructors it stays null.
	 */
	public View view;
	
	public View getView(){
		return view;
	}
}
