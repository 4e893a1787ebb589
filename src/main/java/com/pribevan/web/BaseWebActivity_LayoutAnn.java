/*
 * Sets up BaseWebActivity's content and title bar in code rather than through annotations. It
 * inflates the news web layout, wrapped in a swipe-back view when the activity supplies one, then
 * configures a title view found by id. The title setup uses reflection, so it works with any view
 * whose class name ends in "TitleView" and that declares the matching setter methods. A missing
 * method or a failing call is printed and stops the rest of the setup. The two-argument
 * constructor sets the activity's content, while the three-argument one only inflates into view
 * for the caller to attach.
 */
package com.pribevan.web;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class BaseWebActivity_LayoutAnn  {

    public View view;

    public BaseWebActivity_LayoutAnn(BaseWebActivity baseActivity) {
        // A titleLayoutId of 0 means no title view is looked up.
        this(baseActivity, 0);
    }

    public BaseWebActivity_LayoutAnn(BaseWebActivity baseActivity, int titleLayoutId) {
        int layoutId=R.layout.news_activity_web;
        if(layoutId==0){
            layoutId=baseActivity.layoutId();
        }
        // A non-null swipe-back wrapper becomes the content; otherwise the layout id is set
        // directly.
        View view = baseActivity.createSwipeBackView(layoutId);
        if (view != null) {
            baseActivity.setContentView(view);
        } else {
            baseActivity.setContentView(layoutId);
        }
        // Every call passes a null title, no left icon, no right images and a single right text,
        // the share label.
        initTitleView(baseActivity,titleLayoutId==0?null:baseActivity.findViewById(titleLayoutId),null,0,0,null,new int[]{R.string.news_title_share});
    }

    public BaseWebActivity_LayoutAnn(BaseWebActivity baseActivity, int titleLayoutId, ViewGroup parent) {
        int sourceLayoutId=R.layout.news_activity_web;
        this.view=baseActivity.createSwipeBackView(sourceLayoutId);
        // Inflated with attachToRoot false, so parent only supplies layout parameters and the
        // caller must add view itself.
        if(this.view==null)this.view=baseActivity.getLayoutInflater().inflate(sourceLayoutId,parent,false);
        // Searches for the title view inside the newly inflated view, not in the activity window.
        initTitleView(baseActivity,titleLayoutId==0?null:view.findViewById(titleLayoutId),null,0,0,null,new int[]{R.string.news_title_share});
    }

    private void initTitleView(BaseWebActivity baseActivity, View titleView,String title,int titleId, int leftOneImgId, int[] rightImg, int[] rightText) {
        if(titleView==null)return;
        // Views not named like a title view are ignored, and the activity's titleView stays
        // unchanged.
        if(!titleView.getClass().getName().endsWith("TitleView"))return;
        baseActivity.setTitleView(titleView);
        try {
            // A titleId of 0 selects the String setter, so a null title is passed through as is.
            if (titleId != 0) {
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleId);
            } else {
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
            }
            if (leftOneImgId != 0) {
                // A positive id sets the first left icon, a negative one clears it with 0, and 0
                // leaves it alone.
                if (leftOneImgId > 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftOneImgId);
                } else if (leftOneImgId < 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,0);
                }
            }

            if (rightImg != null) {
                // Only arrays of length one or two are applied and other lengths are ignored; the
                // right texts follow the same rule, where an entry of 0 becomes null text instead
                // of a string lookup.
                if (rightImg.length==1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImg[0]);
                } else if (rightImg.length==2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImg[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImg[1]);
                }
            }

            if (rightText != null) {
                if (rightText.length==1) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightText[0]==0?null:baseActivity.getString(rightText[0]));
                } else if (rightText.length==2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightText[0]==0?null:baseActivity.getString(rightText[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightText[1]==0?null:baseActivity.getString(rightText[1]));
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public View getView() {
        return view;
    }
}
