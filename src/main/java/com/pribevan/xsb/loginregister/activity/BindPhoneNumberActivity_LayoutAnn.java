/*
 * Inflates the bind-phone layout for BindPhoneNumberActivity and sets up its title bar through
 * reflection. The two-argument constructor makes the layout the activity's content view. The
 * three-argument constructor only inflates it, unattached, into view for getView to return. Both
 * then pass the title view they find to initTitleView with a close icon and no title text or
 * right-side items.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

public class BindPhoneNumberActivity_LayoutAnn{
    /**
     * Set only by the three-argument constructor; null otherwise.
     */
    public View view;
    public BindPhoneNumberActivity_LayoutAnn(BindPhoneNumberActivity activity){
        this(activity,0);
    }
    public BindPhoneNumberActivity_LayoutAnn(BindPhoneNumberActivity activity,int titleViewId){
        // Uses the activity's own layoutId only if the generated layout constant is 0.
        activity.setContentView(R.layout.loginregister_activity_bind_phone_number == 0 ? activity.layoutId() : R.layout.loginregister_activity_bind_phone_number);
        // An id of 0, as from the one-argument constructor, skips title setup.
        View titleView = titleViewId == 0 ? null : activity.findViewById(titleViewId);
        initTitleView(activity,titleView,null,0,R.mipmap.app_navigation_icon_close_dark,null,null);
    }
    public BindPhoneNumberActivity_LayoutAnn(BindPhoneNumberActivity activity,int titleViewId,ViewGroup rootContainer){
        view = activity.getLayoutInflater().inflate(R.layout.loginregister_activity_bind_phone_number,rootContainer,false);
        View titleView = titleViewId == 0 ? null : view.findViewById(titleViewId);
        initTitleView(activity,titleView,null,0,R.mipmap.app_navigation_icon_close_dark,null,null);
    }
    private void initTitleView(BindPhoneNumberActivity activity,View titleView,String titleText,int titleTextId,int leftImgId,int[] rightImgIds,int [] rightTextIds){
        if(titleView == null){
            return;
        }
        String className = titleView.getClass().getName();
        // Any view whose class name does not end in TitleView is left untouched and not registered
        // with the activity.
        if(!className.endsWith("TitleView")){
            return;
        }
        activity.setTitleView(titleView);
        // getDeclaredMethod finds only methods declared by the title view's exact class; a missing
        // one throws, the exception is printed, and every later step is skipped.
        try{
            //设置标题
            if(titleTextId != 0){
                titleView.getClass().getDeclaredMethod("setTitle",int.class).invoke(titleView,titleTextId);
            }else{
                // With titleTextId 0, as here, setTitle(String) receives titleText, which these
                // constructors pass as null.
                titleView.getClass().getDeclaredMethod("setTitle",String.class).invoke(titleView,titleText);
            }
            //设置左侧返回图片
            if(leftImgId!=0){
                if(leftImgId > 0){//图片
                    titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,leftImgId);
                }else {//“不显示左侧返回键”
                    // A negative id is mapped to 0.
                    titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,0);
                }
            }
            //设置右侧图片
            if(rightImgIds != null){
                // Only arrays of length 1 or 2 are applied; other lengths are ignored.
                if(rightImgIds.length == 1){
                    titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightImgIds[0]);
                }else if(rightImgIds.length == 2){
                    titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightImgIds[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge",int.class).invoke(titleView,rightImgIds[1]);
                }
            }
            //设置右侧文字
            if(rightTextIds != null){
                if(rightTextIds.length == 1){
                    titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,
                            rightTextIds[0] == 0 ? null : activity.getString(rightTextIds[0]));
                }else if(rightTextIds.length == 2){
                    titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,
                            rightTextIds[0] == 0 ? null :activity.getString(rightTextIds[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText",String.class).invoke(titleView,
                            rightTextIds[1] == 0 ? null :activity.getString(rightTextIds[1]));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public View getView(){
        return view;
    }
}
