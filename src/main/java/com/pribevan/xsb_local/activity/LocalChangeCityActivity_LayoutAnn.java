/*
 * Sets up the city picker's layout and optional title view. It first asks the activity for a
 * swipe-back view of news_activity_local_change_city, and otherwise uses a plain inflate or
 * setContentView with the layout id. One constructor keeps the result in the public view field,
 * and the other installs it as the activity's content and leaves view null. A title view found by
 * a nonzero id goes to initTitleView, which checks its class name and calls its setters by
 * reflection. These calls pass the city-change title resource and a left-image argument of 0.
 */
package com.pribevan.xsb_local.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class LocalChangeCityActivity_LayoutAnn {
    public LocalChangeCityActivity_LayoutAnn(LocalChangeCityActivity activity, int titleViewId, ViewGroup parent){
        // The swipe-back wrapper comes first; only when createSwipeBackView returns null is the
        // layout inflated without attaching to parent.
        this.view = activity.createSwipeBackView(R.layout.news_activity_local_change_city);
        if (this.view == null) this.view = activity.getLayoutInflater().inflate(R.layout.news_activity_local_change_city, parent, false);
        View titleView;
        if (titleViewId == 0) {
            titleView = null;
        }else {
             titleView = view.findViewById(titleViewId);
        }
        String titleStr;
        int titleRes ;
        titleStr=null;
        titleRes= R.string.news_activity_local_change_city_title;
        // A left-image argument of 0 means setLeftOneImge is never called for this screen.
        initTitleView(activity,titleView,titleStr,titleRes,0,null,null);
    }

    public LocalChangeCityActivity_LayoutAnn(LocalChangeCityActivity activity){
        // Uses titleViewId 0, so no title view is configured.
        this(activity,0);
    }


    public LocalChangeCityActivity_LayoutAnn(LocalChangeCityActivity activity, int titleViewId) {
        int resId=R.layout.news_activity_local_change_city;
        // Falls back to the activity's own layoutId only when the layout id is 0.
        if(resId==0){
            resId=activity.layoutId();
        }
        View swipeBackView = activity.createSwipeBackView(resId);
        // The content view is the swipe-back wrapper when one exists, otherwise the layout id
        // directly.
        if(swipeBackView!=null){
            activity.setContentView(swipeBackView);
        }else{
            activity.setContentView(resId);
        }
        View titleView;
        if (titleViewId == 0) {
            titleView = null;
        }else {
             // Looked up through the activity after setContentView, so the id must exist in the
             // installed layout.
             titleView = activity.findViewById(titleViewId);
        }
        String titleStr;
        int titleRes ;
        titleStr=null;
        titleRes= R.string.news_activity_local_change_city_title;
        initTitleView(activity,titleView,titleStr,titleRes,0,null,null);
    }

    private void initTitleView(LocalChangeCityActivity activity, View view, String title, int titleRes, int leftOneImgRes, int[] rightImgRes, int[] rightTextRes) {
        // The view must be non-null and its runtime class name must end in "TitleView"; otherwise
        // setTitleView is not called and nothing is set.
        if(view==null){
            return;
        }
        if(!view.getClass().getName().endsWith("TitleView")){
            return;
        }
        activity.setTitleView(view);
        // getDeclaredMethod sees only methods declared on the view's own class, not inherited
        // ones. If any lookup or call throws, the exception is printed and the remaining steps are
        // skipped.
        try {
            // titleRes takes priority over title, so the String setter runs only when titleRes is
            // 0.
            if(titleRes!=0){
                Method titleMethod = view.getClass().getDeclaredMethod("setTitle",Integer.TYPE);
                titleMethod.invoke(view,titleRes);
            }else {
                Method titleMethod = view.getClass().getDeclaredMethod("setTitle", String.class);
                titleMethod.invoke(view,title);
            }
            // 0, as passed here, leaves the left image alone. A positive id sets it, and a
            // negative value calls setLeftOneImge(0).
            if(leftOneImgRes!=0){
                if(leftOneImgRes>0) {
                        Method setLeftOneImge = view.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE);
                        setLeftOneImge.invoke(view, leftOneImgRes);
                }else if(leftOneImgRes<0) {
                        Method setLeftOneImge = view.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE);
                        setLeftOneImge.invoke(view, 0);
                }

            }
            // Only arrays of length 1 or 2 are applied; any other length is ignored.
            if(rightImgRes!=null) {
                if (rightImgRes.length == 1) {
                    //  通过setRightOneImge设置右侧按钮
                    Method setRightOneImge = view.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE);
                    setRightOneImge.invoke(view, rightImgRes[0]);
                } else if (rightImgRes.length == 2) {
                    //  通过setRightOneImge设置右侧第一个按钮
                    Method setRightOneImge = view.getClass().getDeclaredMethod("setRightOneImge", Integer.TYPE);
                    setRightOneImge.invoke(view, rightImgRes[0]);
                    //  通过setRightTwoImge设置右侧第二个按钮（靠近右边的按钮）
                    setRightOneImge = view.getClass().getDeclaredMethod("setRightTwoImge", Integer.TYPE);
                    setRightOneImge.invoke(view, rightImgRes[1]);
                }
            }

            if (rightTextRes != null) {
                if (rightTextRes.length == 1) {
                    //  通过setRightOneText设置右侧按钮
                    Method setTextImage = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                    // A 0 entry passes null text instead of looking up a string resource.
                    setTextImage.invoke(view, rightTextRes[0]==0?null:activity.getString(rightTextRes[0]));
                } else if (rightTextRes.length == 2) {
                    //  通过setRightOneText设置右侧第一个按钮
                    Method setTextImage = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                    setTextImage.invoke(view, rightTextRes[0]==0?null:activity.getString(rightTextRes[0]));
                    //  通过setRightTwoText设置右侧第二个按钮（靠近右边的按钮）
                    setTextImage = view.getClass().getDeclaredMethod("setRightTwoText", String.class);
                    setTextImage.invoke(view, rightTextRes[1]==0?null:activity.getString(rightTextRes[1]));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Set only by the inflating constructor; after the setContentView constructor it stays null.
     */
    public View view;

    public View getView() {
        return view;
    }
}
