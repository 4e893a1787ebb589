/*
 * Sets up the live fragment's layout and optional title view. One constructor inflates
 * news_fragment_live into the public view field without attaching it. The other installs the
 * layout as the fragment's content and leaves view null. Either way, a title view found by a
 * nonzero id goes to initTitleView. That method checks the view's class name and calls its setters
 * by reflection with the live title resource and a left-image argument of -1.
 */
package com.pribevan.xsb_live.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class LiveFragment_LayoutAnn {
    public LiveFragment_LayoutAnn(LiveFragment fragment, int titleViewId, ViewGroup parent){
        // Passing false uses parent only for layout params; attaching the returned view is left to
        // the caller.
        this.view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_live, parent, false);
        View titleView;
        // A titleViewId of 0 means no title view, so initTitleView returns without doing anything.
        if (titleViewId == 0) {
            titleView = null;
        }else {
             titleView = view.findViewById(titleViewId);
        }
        String titleStr;
        int titleRes ;
        titleStr=null;
        titleRes= R.string.news_live_title;
        initTitleView(fragment,titleView,titleStr,titleRes,-1,null,null);
    }

    public LiveFragment_LayoutAnn(LiveFragment fragment){
        // Uses titleViewId 0, so no title view is configured.
        this(fragment,0);
    }


    public LiveFragment_LayoutAnn(LiveFragment fragment, int titleViewId) {
        int resId=R.layout.news_fragment_live;
        // Falls back to the fragment's own layoutId only when the layout id is 0.
        if(resId==0){
            resId=fragment.layoutId();
        }
        fragment.setContentView(resId);
        View titleView;
        if (titleViewId == 0) {
            titleView = null;
        }else {
             // Looked up through the fragment after setContentView, so the id must exist in the
             // installed layout.
             titleView = fragment.findViewById(titleViewId);
        }
        String titleStr;
        int titleRes ;
        titleStr=null;
        titleRes= R.string.news_live_title;
        initTitleView(fragment,titleView,titleStr,titleRes,-1,null,null);
    }

    private void initTitleView(LiveFragment fragment, View view, String title, int titleRes, int leftOneImgRes, int[] rightImgRes, int[] rightTextRes) {
        // The view must be non-null and its runtime class name must end in "TitleView"; otherwise
        // setTitleView is not called and nothing is set.
        if(view==null){
            return;
        }
        if(!view.getClass().getName().endsWith("TitleView")){
            return;
        }
        fragment.setTitleView(view);
        // getDeclaredMethod finds only methods declared on the view's own class, not inherited
        // ones. A missing method throws, the exception is printed, and every later step in this
        // block is skipped.
        try {
            // titleRes takes priority over title; the String setter is used only when titleRes is
            // 0.
            if(titleRes!=0){
                Method titleMethod = view.getClass().getDeclaredMethod("setTitle",Integer.TYPE);
                titleMethod.invoke(view,titleRes);
            }else {
                Method titleMethod = view.getClass().getDeclaredMethod("setTitle", String.class);
                titleMethod.invoke(view,title);
            }
            // 0 leaves the left image untouched and a positive id sets it. Any negative value,
            // such as the -1 passed here, calls setLeftOneImge(0).
            if(leftOneImgRes!=0){
                if(leftOneImgRes>0) {
                        Method setLeftOneImge = view.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE);
                        setLeftOneImge.invoke(view, leftOneImgRes);
                }else if(leftOneImgRes<0) {
                        Method setLeftOneImge = view.getClass().getDeclaredMethod("setLeftOneImge", Integer.TYPE);
                        setLeftOneImge.invoke(view, 0);
                }

            }
            // Only arrays of length 1 or 2 are applied; other lengths are ignored.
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
                    setTextImage.invoke(view, rightTextRes[0]==0?null:fragment.getString(rightTextRes[0]));
                } else if (rightTextRes.length == 2) {
                    //  通过setRightOneText设置右侧第一个按钮
                    Method setTextImage = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                    setTextImage.invoke(view, rightTextRes[0]==0?null:fragment.getString(rightTextRes[0]));
                    //  通过setRightTwoText设置右侧第二个按钮（靠近右边的按钮）
                    setTextImage = view.getClass().getDeclaredMethod("setRightTwoText", String.class);
                    setTextImage.invoke(view, rightTextRes[1]==0?null:fragment.getString(rightTextRes[1]));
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
