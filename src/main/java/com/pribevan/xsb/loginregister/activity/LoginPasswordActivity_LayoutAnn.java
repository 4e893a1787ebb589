/*
 * Sets up the login-password screen's layout and title bar, either as the activity's content view
 * or as a detached view for a parent. Both paths end in initTitleView, which reaches the title
 * widget's setters by reflection, so the widget only needs methods with the expected names and
 * parameter types.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

import java.lang.reflect.Method;

public class LoginPasswordActivity_LayoutAnn {
  public View view;

  public LoginPasswordActivity_LayoutAnn(LoginPasswordActivity activity) {
    // Passing a title id of 0 sets the layout but configures no title view.
    this(activity, 0);
  }

  public LoginPasswordActivity_LayoutAnn(LoginPasswordActivity activity, int titleViewId) {
    // The activity's own layoutId() is used only if the layout constant is 0.
    activity.setContentView(R.layout.loginregister_activity_login_password == 0 ? activity.layoutId() : R.layout.loginregister_activity_login_password );
    initTitleView(activity, titleViewId==0? null : activity.findViewById(titleViewId),null,0,R.mipmap.app_navigation_icon_close_dark, null, null);
  }

  public LoginPasswordActivity_LayoutAnn(LoginPasswordActivity activity, int titleViewId, ViewGroup parent) {
    // Inflated with attachToRoot false, so the caller must add view to parent itself. Only this
    // constructor fills view, so getView returns null after the other two.
    this.view = activity.getLayoutInflater().inflate(R.layout.loginregister_activity_login_password, parent, false);
    initTitleView(activity, titleViewId==0? null : this.view.findViewById(titleViewId),null,0,R.mipmap.app_navigation_icon_close_dark, null, null);
  }

  private void initTitleView(LoginPasswordActivity activity, View titleView, String title, @StringRes int titleRes, int leftImgRes, int[] rightImgRes, int[] rightTextRes) {
    // A missing title view, or one whose class name does not end in TitleView, is skipped without
    // any error.
    if (titleView == null )return;
    //检查titleview类型
    if (!titleView.getClass().getName().endsWith("TitleView")) return;

    activity.setTitleView(titleView);
    try {
      // A nonzero string resource is used when given; otherwise the String overload is called,
      // which both callers here do with null.
      if (titleRes != 0){
        // getDeclaredMethod only finds methods declared by the view's exact class, not ones it
        // inherits.
        titleView.getClass().getDeclaredMethod("setTitle",int.class)
                .invoke(titleView,titleRes);
      }else{
        titleView.getClass().getDeclaredMethod("setTitle",String.class)
                .invoke(titleView,title);
      }

      // The sign selects the action: a positive id sets that image, a negative one passes 0 to
      // clear it, and 0 leaves the left image alone.
      if (leftImgRes != 0){
        if (leftImgRes > 0)
            titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class)
                    .invoke(titleView,leftImgRes);
        else if (leftImgRes < 0){
            titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class)
                    .invoke(titleView,0);
        }
      }

      if (rightImgRes != null){
        // Only arrays of length one or two are applied; any other length is ignored.
        if (rightImgRes.length == 1){
            titleView.getClass().getDeclaredMethod("setRightOneImge",int.class)
                    .invoke(titleView,rightImgRes[0]);
        }else if (rightImgRes.length == 2){
            titleView.getClass().getDeclaredMethod("setRightOneImge",int.class)
                    .invoke(titleView,rightImgRes[0]);
            titleView.getClass().getDeclaredMethod("setRightTwoImge",int.class)
                    .invoke(titleView,rightImgRes[1]);
        }
      }

      if (rightTextRes != null){
        if (rightTextRes.length == 1){
            // A resource id of 0 becomes a null text instead of a string lookup.
            titleView.getClass().getDeclaredMethod("setRightOneText",String.class)
                    .invoke(titleView,(rightTextRes[0] == 0?null:activity.getString(rightTextRes[0])));
        }else if (rightTextRes.length == 2){
            titleView.getClass().getDeclaredMethod("setRightOneText",String.class)
                    .invoke(titleView,(rightTextRes[0] == 0?null:activity.getString(rightTextRes[0])));
            titleView.getClass().getDeclaredMethod("setRightTwoText",String.class)
                    .invoke(titleView,(rightTextRes[1] == 0?null:activity.getString(rightTextRes[1])));
        }
      }
    } catch (Exception e) {
      // Any reflection failure skips all remaining setters and is only printed.
      e.printStackTrace();
    }
  }

  public View getView() {
    return this.view;
  }
}
