/*
 * Sets up NewsFragment's content from news_fragment_news, or from the fragment's layoutId() when
 * that resource id is 0, and optionally hooks a title view. The two-argument constructor sets the
 * fragment's content view, while the three-argument one inflates into the view field without
 * attaching to container. Title setup calls setter methods on the title view by name through
 * reflection.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsFragment_LayoutAnn {
    public View view;

    public NewsFragment_LayoutAnn(NewsFragment fragment){//等同于无参数构造器
        this(fragment,0);
    }
    public NewsFragment_LayoutAnn(NewsFragment fragment,int titleId){
        // A layout id of 0 falls back to whatever layoutId() the fragment reports.
        if (R.layout.news_fragment_news == 0)
            fragment.setContentView(fragment.layoutId());
        else
            fragment.setContentView(R.layout.news_fragment_news);

        if(titleId!=0)
            initTitleView(fragment,fragment.findViewById(titleId),null,0,0,null,null);
        else
            initTitleView(fragment,null,null,0,0,null,null);
    }
    public NewsFragment_LayoutAnn(NewsFragment fragment,int titleId,ViewGroup container){
        // Inflated without attaching, so the caller receives it through getView.
        view=fragment.getLayoutInflater().inflate(R.layout.news_fragment_news,container,false);
        if(titleId!=0)
            initTitleView(fragment,view.findViewById(titleId),null,0,0,null,null);
        else
            initTitleView(fragment,null,null,0,0,null,null);
    }
    /**
     * As called in this class, title, titleRes, leftRes and both arrays are always null or 0, so
     * only setTitle(String) runs, with null.
     */
    private void initTitleView(NewsFragment fragment,View titleView,String title,int titleRes,int leftRes,int[] rightRes,int[] rightTextRes){
        if(titleView!=null){
            // The class name must end in TitleView; otherwise nothing happens, not even
            // setTitleView.
            if(!titleView.getClass().getName().endsWith("TitleView"))return;//类名规则
            fragment.setTitleView(titleView);
            // getDeclaredMethod finds only methods declared on the title view's exact class. A
            // missing one throws, is caught and printed, and the remaining setters are skipped.
            try {
                if(titleRes!=0)
                    titleView.getClass().getDeclaredMethod("setTitle",int.class).invoke(titleView,titleRes);
                else
                    titleView.getClass().getDeclaredMethod("setTitle",String.class).invoke(titleView,title);
                if(leftRes!=0){
                    // A positive leftRes sets that image, and a negative one passes 0 instead.
                    if(leftRes>0)
                        titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,leftRes);
                    else if(leftRes<0)
                        titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,0);
                }
                if(rightRes!=null)
                    if(rightRes.length==1)
                        titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightRes[0]);
                    else if(rightRes.length==2){
                        titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightRes[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge",int.class).invoke(titleView,rightRes[1]);
                    }
                if(rightTextRes!=null)
                    if(rightTextRes.length==1)
                        titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,rightTextRes[0]!=0?fragment.getString(rightTextRes[0]):null);
                    else if(rightTextRes.length==2){
                        titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,rightTextRes[0]!=0?fragment.getString(rightTextRes[0]):null);
                        titleView.getClass().getDeclaredMethod("setRightTwoText",String.class).invoke(titleView,rightTextRes[1]!=0?fragment.getString(rightTextRes[1]):null);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public View getView(){return view;}
}
