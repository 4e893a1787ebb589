/*
 * Sets up the news fragment's layout, either as the target's content view or as an inflated view
 * kept in the public field. When a title view id is given, it hands that view to the target and
 * configures it by reflection.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * 描述：自定义标题模式
 *
 */
public class NewsFragment_LogoTitle_LayoutAnn {
    public View view;

    public View getView() {
        return view;
    }


    /**
     * Delegates with title id 0, so no title view is looked up and initTitleView receives null and
     * does nothing.
     */
    public NewsFragment_LogoTitle_LayoutAnn(NewsFragment_LogoTitle target){//no titleLayout
        this(target,0);
    }

    /**
     * The 0 test falls back to target.layoutId() only if the resource constant were 0. The title
     * lookup runs after setContentView, so it searches the newly set layout.
     */
    public NewsFragment_LogoTitle_LayoutAnn(NewsFragment_LogoTitle target,@IdRes  int titleId){//with titleLayout
        int layoutId = R.layout.news_fragment_news;
        //布局id为0时使用目标自身的布局
        target.setContentView(layoutId == 0 ? target.layoutId() : layoutId);
        View titleView=titleId==0?null:target.findViewById(titleId);
        initTitleView(target,titleView,null,0,0,null,null);
    }

    /**
     * Inflates without attaching to root (attachToRoot false), keeps the result in view for
     * getView, and searches the title only inside that inflated tree. The other constructors leave
     * view null.
     */
    public NewsFragment_LogoTitle_LayoutAnn(NewsFragment_LogoTitle target,@IdRes  int titleId,ViewGroup root){
        view= target.getLayoutInflater().inflate(com.pribevan.xsb_news.R.layout.news_fragment_news, root, false);
        View titleView=titleId==0?null:view.findViewById(titleId);
        initTitleView(target,titleView,null,0,0,null,null);
    }


    /**
     * Acts only on a non-null view whose class name ends in TitleView. getDeclaredMethod finds
     * only methods declared on that exact class, not inherited ones. One try block covers every
     * call, so the first failure is printed and skips all later calls. Right-side arrays apply
     * only at length 1 or 2; other lengths are ignored. Every caller here passes null text and
     * zero ids, so only setTitle(String) runs, with null.
     */
    private void initTitleView(NewsFragment_LogoTitle target, View titleView, String text, int textId, int leftImgId, int[] rightImgIds, int[] rightTextIds) {
        if(null!=titleView&&titleView.getClass().getName().endsWith("TitleView")) {
            target.setTitleView(titleView);
            try {
                if (0 != textId) {
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, textId);
                } else {
                    titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, text);
                }
            if (0 != leftImgId) {
                if (leftImgId > 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImgId);
                } else if (leftImgId < 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                }
            }
            if (null != rightImgIds) {
                if (rightImgIds.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgIds[0]);
                } else if (rightImgIds.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgIds[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImgIds[1]);
                }
            }
            if (null != rightTextIds) {
                if (rightTextIds.length == 1) {
                    // A text id of 0 becomes a null string; other ids are resolved through
                    // target.getString.
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextIds[0] == 0 ? null : target.getString(rightTextIds[0]));
                } else if (rightTextIds.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextIds[0] == 0 ? null : target.getString(rightTextIds[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTextIds[1] == 0 ? null : target.getString(rightTextIds[1]));
                }
            }
         }catch (Exception e){e.printStackTrace();}
      }
   }
}
