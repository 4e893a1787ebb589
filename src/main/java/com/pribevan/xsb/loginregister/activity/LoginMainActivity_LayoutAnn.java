/*
 * Sets LoginMainActivity's content to the SMS login layout, wrapped in the activity's swipe-back
 * view when one is returned. It then sets up an optional title view by reflection with a close
 * icon. The one- and two-argument constructors install the content on the activity. The ViewGroup
 * constructor only builds a root view, keeps it in view, and leaves attaching it to the caller.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

import java.lang.reflect.Method;

public  class LoginMainActivity_LayoutAnn {

	/**
	 * Only the ViewGroup constructor assigns this; after the other constructors it stays null.
	 */
	public  View view;

	public LoginMainActivity_LayoutAnn(LoginMainActivity activity) {
		// A title view id of 0 means no title view is looked up or set up.
		this(activity,0);
	}

	public LoginMainActivity_LayoutAnn(LoginMainActivity activity,int buildInviewId) {
		int rootLayout =  R.layout.loginregister_activity_sms_login;
		// activity.layoutId() is used only when the layout constant is 0.
		if(rootLayout == 0) {
			rootLayout = activity.layoutId();
		}
        // When createSwipeBackView returns null, the bare layout resource is set as the content
        // instead.
        View rootView = activity.createSwipeBackView(rootLayout);
        if(rootView!=null){
            activity.setContentView(rootView);
        }else {
	        activity.setContentView(rootLayout);
        }


		// The lookup runs after setContentView so that findViewById searches the hierarchy just
		// installed.
		View titleView = buildInviewId == 0 ? null : activity.findViewById(buildInviewId);
 		int leftImage =  R.mipmap.app_navigation_icon_close_dark;//对应方法：setLeftOneImge
		// With a null title and a title resource of 0, initTitleView calls setTitle(String) with
		// null.
		initTitleView(activity,titleView,null,0,leftImage,null,null);




	}

	public LoginMainActivity_LayoutAnn(LoginMainActivity activity,int buildInviewId, ViewGroup group) {
		view = activity.createSwipeBackView(R.layout.loginregister_activity_sms_login);
		if(view==null){
			// The layout is inflated with attachToRoot false, so group only supplies layout params
			// and the caller must add the view.
			view = activity.getLayoutInflater().inflate(R.layout.loginregister_activity_sms_login, group, false);
		}
		View titleView = buildInviewId == 0 ? null : view.findViewById(buildInviewId);
		int leftImage =  R.mipmap.app_navigation_icon_close_dark;//对应方法：setLeftOneImge
		initTitleView(activity,titleView,null,0,leftImage,null,null);
	}


	/**
	 * 设置标题栏（titleView 的类名须以 TitleView 结尾）
	 * @param activity
	 * @param titleView 标题栏View，为null时不做处理
	 * @param title 标题String
	 * @param testResId	标题资源
	 * @param leftImageResId 左1图标资源
	 * @param rightImageResId 右1，右2图标数组
	 * @param rightTextResId 右1，右2标题资源数组
	 */
	private void initTitleView(LoginMainActivity activity, View titleView, String title, int testResId, int leftImageResId, int[] rightImageResId, int[] rightTextResId) {
		// A null title view gets no setup at all.
		if(titleView==null){

		}else{
			String titleViewClassName = titleView.getClass().getName();
			// Views whose class name does not end in TitleView are neither registered with the
			// activity nor set up.
			if(titleViewClassName.endsWith("TitleView")){
				activity.setTitleView(titleView);
				try {
					// A nonzero title resource takes precedence, and the String title is then
					// ignored.
					if(testResId!=0){
						Method  setTitleMethod = titleView.getClass().getDeclaredMethod("setTitle", int.class);
						setTitleMethod.invoke(titleView,testResId);
					}else{
						Method  setTitleMethod = titleView.getClass().getDeclaredMethod("setTitle", String.class);
						setTitleMethod.invoke(titleView,title);
					}

					if(leftImageResId!=0){
						// A negative icon id passes 0 to setLeftOneImge, while 0 skips the call
						// entirely.
						if(leftImageResId>0){
							Method  setLeftOneImgeMethod = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
							setLeftOneImgeMethod.invoke(titleView,leftImageResId);
						}else if(leftImageResId<0){
							Method  setLeftOneImgeMethod = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
							setLeftOneImgeMethod.invoke(titleView,0);
						}
					}

					if(rightImageResId!=null){
						// Arrays whose length is neither 1 nor 2 are ignored.
						if(rightImageResId.length==1){
							Method  setRightOneImgeMethod = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
							setRightOneImgeMethod.invoke(titleView,rightImageResId[0]);

						}else if (rightImageResId.length==2){
							Method  setRightOneImgeMethod = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
							setRightOneImgeMethod.invoke(titleView,rightImageResId[0]);
							Method  setRightTwoImgeMethod = titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class);
							setRightTwoImgeMethod.invoke(titleView,rightImageResId[1]);
						}
					}

					if(rightTextResId!=null){
						if(rightTextResId.length==1){
							Method  setRightOneTextMethod = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
							// An entry of 0 is passed as null text instead of a looked-up string.
							setRightOneTextMethod.invoke(titleView,rightTextResId[0]==0?null:activity.getString(rightTextResId[0]));

						}else if (rightTextResId.length==2){
							Method  setRightOneTextMethod = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
							setRightOneTextMethod.invoke(titleView,rightTextResId[0]==0?null:activity.getString(rightTextResId[0]));
							Method  setRightTwoTextMethod = titleView.getClass().getDeclaredMethod("setRightTwoText", String.class);
							setRightTwoTextMethod.invoke(titleView,rightTextResId[1]==0?null:activity.getString(rightTextResId[1]));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		}
	}

	/**
	 * 获取根布局（仅由带 ViewGroup 参数的构造方法赋值）
	 * @return 根布局
	 */
	public View getView() {
		return view;
	}
}
