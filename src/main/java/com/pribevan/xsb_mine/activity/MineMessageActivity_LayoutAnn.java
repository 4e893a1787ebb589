/*
 * Sets the message-center layout on the activity and prepares its title bar. The activity
 * constructors call setContentView, using a swipe-back container when createSwipeBackView returns
 * one and the bare layout otherwise. The three-argument constructor inflates the same layout into
 * the view field instead. Both paths pass a view found by rootView to initTitleView, which sets
 * the title text through reflection.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_mine.R;

import java.lang.reflect.Method;

public class MineMessageActivity_LayoutAnn {
    public View view;
    public View getView() {
        return view;
    }

    public MineMessageActivity_LayoutAnn(MineMessageActivity target) {
      this(target,0);
    }

    
    public MineMessageActivity_LayoutAnn(MineMessageActivity target, int rootView) {
        int layoutId =  R.layout.xsb_mine_activity_message_center;
        // Falls back to the activity's own layoutId() only when the constant is 0.
        if(layoutId==0){
            layoutId = target.layoutId();
        }
        View container = target.createSwipeBackView(layoutId);
        if(container!=null) {
            target.setContentView(container);
        }else{
            target.setContentView(layoutId);
        }
        // A rootView of 0 means no title view is looked up, and the one-argument constructor
        // always passes 0, so that path skips title setup.
        container = rootView==0?null:target.findViewById(rootView);
        initTitleView(target, container,null, R.string.xsb_mine_message_center,0,null,null);

    }

    /**
     * Inflates into the view field without setting the activity's content view; if
     * createSwipeBackView returns null, the bare layout is inflated into the container's layout
     * params.
     */
    public MineMessageActivity_LayoutAnn(MineMessageActivity target, int rootView, ViewGroup container) {
        view = target.createSwipeBackView( R.layout.xsb_mine_activity_message_center);
        if(view==null){
            view = target.getLayoutInflater().inflate(R.layout.xsb_mine_activity_message_center, container, false);
        }
        initTitleView(target, rootView==0?null:view.findViewById(rootView),null, R.string.xsb_mine_message_center,0,null,null);
    }


    /**
     * Acts only on a view whose class name ends in "TitleView". A nonzero titleRes wins over the
     * title string. For singleLeftRes, a positive value sets that image, a negative one passes 0,
     * and 0 leaves it unchanged. Arrays are used only at length 1 or 2, and a 0 text entry becomes
     * null. getDeclaredMethod finds only methods declared on the view's own class, so a missing
     * setter throws; the exception is caught and skips the remaining setters. The calls above
     * supply only titleRes, so only setTitle(int) runs.
     */
    private void initTitleView(MineMessageActivity target,View view,String title,int titleRes,
                               int singleLeftRes,int[] rightImageResArray,int[] rightTextResArray){
        if(view!=null){
            if(!view.getClass().getName().endsWith("TitleView")){
                return;
            }
            target.setTitleView(view);
            try {
                if(titleRes!=0){
                    Method setTitle = view.getClass().getDeclaredMethod("setTitle", int.class);
                    setTitle.invoke(view, titleRes);
                }else{
                    Method setTitle = view.getClass().getDeclaredMethod("setTitle", String.class);
                    setTitle.invoke(view, title);
                }

                if(singleLeftRes!=0){
                    if(singleLeftRes>0){
                        Method setLeftOneImge = view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                        setLeftOneImge.invoke(view, singleLeftRes);
                    }else if(singleLeftRes<0){
                        Method setLeftOneImge = view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                        setLeftOneImge.invoke(view, 0);
                    }
                }

                if(rightImageResArray!=null){
                    if(rightImageResArray.length==1){
                        Method setRightOneImge = view.getClass().getDeclaredMethod("setRightOneImge", int.class);
                        setRightOneImge.invoke(view, rightImageResArray[0]);
                    }else if(rightImageResArray.length==2){
                        Method setRightOneImge = view.getClass().getDeclaredMethod("setRightOneImge", int.class);
                        setRightOneImge.invoke(view, rightImageResArray[0]);
                        Method setRightTwoImge = view.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                        setRightTwoImge.invoke(view, rightImageResArray[1]);

                    }
                }

                if(rightTextResArray!=null){
                    if(rightTextResArray.length==1){
                        Method setRightOneText = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                        setRightOneText.invoke(view,rightTextResArray[0]==0?null:target.getString(rightTextResArray[0]));
                    }else if(rightTextResArray.length==2){
                        Method setRightOneText = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                        setRightOneText.invoke(view,rightTextResArray[0]==0?null:target.getString(rightTextResArray[0]));
                        Method setRightTwoText = view.getClass().getDeclaredMethod("setRightTwoText", String.class);
                        setRightTwoText.invoke(view,rightTextResArray[1]==0?null:target.getString(rightTextResArray[1]));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
