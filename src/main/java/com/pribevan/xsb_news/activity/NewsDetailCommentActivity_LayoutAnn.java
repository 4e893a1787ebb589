/*
 * Sets up the comment list screen's content view and optional title bar for a
 * NewsDetailCommentActivity. The two-argument constructor installs the layout on the activity
 * itself, using the activity's swipe-back wrapper when one is returned. The three-argument
 * constructor builds the same view tree into the view field without attaching it. In both cases
 * the title view found by id is passed to initTitleView, which registers it on the activity and
 * sets its title through reflection.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class NewsDetailCommentActivity_LayoutAnn {
	/**
	 * 默认使用注解的layoutid
	 */
	public NewsDetailCommentActivity_LayoutAnn(NewsDetailCommentActivity activity){
		this(activity, 0);
	}

	/**
	 * @param titleViewId 有些界面的TitleView是可选的，为0时不初始化TitleView
	 */
	public NewsDetailCommentActivity_LayoutAnn(NewsDetailCommentActivity activity, int titleViewId){
		int layoutId = R.layout.news_activity_news_comment;
		// The resource constant is used unless it is 0, in which case the activity's own
		// layoutId() is taken instead.
		if(layoutId == 0){
			layoutId = activity.layoutId(); //默认layoutId
		}
		
		//是否支持右滑关闭
		View swipeBackView = activity.createSwipeBackView(layoutId);
		// A non-null swipe-back wrapper becomes the content view in place of the bare layout.
		if (swipeBackView != null) {
			activity.setContentView(swipeBackView);
		} else {
			//使用默认界面layoutId
			activity.setContentView(layoutId);
		}
		
		
		View titleView = null;
		if(titleViewId != 0)
			titleView = activity.findViewById(titleViewId);
		// Here titleResId is non-zero, so setTitle(int) receives news_comment_activity_title.
		// leftImgId 0 and the two null arrays skip every image and text setter.
		initTitleView(activity, titleView, null, R.string.news_comment_activity_title, 0, null, null);
		
	}
	
	/**
	 * 支持右滑关闭
	 */
	public NewsDetailCommentActivity_LayoutAnn(NewsDetailCommentActivity activity, int titleViewId, ViewGroup parent){
		// This form never calls setContentView; the caller must attach view. If createSwipeBackView
		// returns null, the bare layout is inflated into parent's layout params.
		view = activity.createSwipeBackView(R.layout.news_activity_news_comment); //是否支持右滑关闭
		if(view == null) view = activity.getLayoutInflater().inflate(R.layout.news_activity_news_comment, parent, false);
		View titleView = null;
		if(titleViewId != 0)
			titleView = view.findViewById(titleViewId);
		
		initTitleView(activity, titleView, null, R.string.news_comment_activity_title, 0, null, null);
	}
	
	/** 初始化titleView
	 * @param title  titleResId为0时使用
	 */
	private void initTitleView(NewsDetailCommentActivity activity, View titleView, String title, int titleResId, int leftImgId, int[] rightImgIds, int[] rightTextIds){
		// A missing title view or one whose class name does not end in TitleView leaves the
		// activity's title view unset.
		if(titleView == null)
			return;
		
		//必须使用TitleView
		if(!titleView.getClass().getName().endsWith("TitleView")){
			return;
		}
		activity.setTitleView(titleView);
		// getDeclaredMethod looks only at methods declared on the view's own class. A missing or
		// inaccessible setter throws, is caught below, and skips every remaining step.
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
	 * Assigned only by the three-argument constructor; after the other constructors getView
	 * returns null.
	 */
	public View view;
	
	public View getView(){
		return view;
	}
}
