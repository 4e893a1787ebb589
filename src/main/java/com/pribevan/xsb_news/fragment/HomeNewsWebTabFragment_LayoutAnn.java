/*
 * Sets up the web home tab fragment's content and title bar from the web tab layout. The
 * two-argument constructor sets that layout as the fragment's content. The three-argument
 * constructor inflates it against the given parent without attaching it and stores it for getView.
 * Both pass the activity title resource, a negative left image and no right items to
 * initTitleView, which configures a title view by reflection.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class HomeNewsWebTabFragment_LayoutAnn {

    /**
     * Set only by the three-argument constructor; null after the other two.
     */
    public View view;
    /**
     * 用于修改顶部栏事件处理
     */
    public HomeNewsWebTabFragment_LayoutAnn(HomeNewsWebTabFragment fragment) {
        // Title view id 0 skips the lookup, so initTitleView returns immediately.
        this(fragment,0);
    }

    /**
     * 用于修改顶部栏事件处理
     */
    public HomeNewsWebTabFragment_LayoutAnn(HomeNewsWebTabFragment fragment, int resTitleViewId) {
        int layoutId;
        layoutId = R.layout.news_fragment_news_hometab_web;
        // A zero layout resource id falls back to the fragment's own layoutId().
        if(layoutId==0){
            layoutId = fragment.layoutId();
        }
        fragment.setContentView(layoutId);
        String string=null;
        int title=R.string.news_activity_title;
        int leftImgId=-1;
        int[] rightTextId=null;
        View titleView = resTitleViewId == 0 ? null: fragment.findViewById(resTitleViewId);

        int[] rightImgeId=null;
        // Null image and text arrays mean only the title and left image are touched.
        initTitleView(fragment,titleView,string,title,leftImgId,rightImgeId,rightTextId);

    }

    /**
     * 用于添加自定义的布局
     */
    public HomeNewsWebTabFragment_LayoutAnn(HomeNewsWebTabFragment fragment, int resTitleViewId, ViewGroup viewGroup) {
        int layoutId;
        layoutId = R.layout.news_fragment_news_hometab_web;
        // Inflated with attachToRoot false, so viewGroup supplies layout params only and the
        // caller must attach the view.
        view = fragment.getLayoutInflater().inflate(layoutId,viewGroup,false);
        String string=null;
        int title=R.string.news_activity_title;
        int leftImgId=-1;
        int[] rightTextId=null;
        // The title view is searched in the newly inflated view, not the fragment's content.
        View titleView = resTitleViewId == 0 ? null: view.findViewById(resTitleViewId);

        int[] rightImgeId=null;
        initTitleView(fragment,titleView,string,title,leftImgId,rightImgeId,rightTextId);
    }

    private void initTitleView(HomeNewsWebTabFragment context, View titleView, String title, int titleId, int leftImgId, int[] rightImgIds, int[] rightTextIds) {
        if(titleView == null)return;
        // Only a view whose class name ends in TitleView is registered with the fragment and
        // configured.
        if(!titleView.getClass().getName().endsWith("TitleView"))return;
        context.setTitleView(titleView);
        // getDeclaredMethod sees only methods declared on the title view's own class. Any failure
        // prints its stack trace and skips the rest.
        try {
            // A non-zero titleId is passed as a resource id; 0 uses the literal title string.
            if(titleId != 0){
                String methodName = "setTitle";
                Method method = titleView.getClass().getDeclaredMethod(methodName, int.class);
                method.invoke(titleView,titleId);
            }else{
                String methodName = "setTitle";
                Method method = titleView.getClass().getDeclaredMethod(methodName, String.class);
                method.invoke(titleView,title);
            }
            // A positive id sets that image, a negative one passes 0, and 0 skips the call; the -1
            // passed here calls setLeftOneImge(0).
            if(leftImgId!=0){
                if(leftImgId>0){
                    String methodName = "setLeftOneImge";
                    Method method = titleView.getClass().getDeclaredMethod(methodName, int.class);
                    method.invoke(titleView,leftImgId);
                }else if(leftImgId<0){
                    String methodName = "setLeftOneImge";
                    Method method = titleView.getClass().getDeclaredMethod(methodName, int.class);
                    method.invoke(titleView,0);
                }
            }
            // Arrays of length one or two set one or two right images; other lengths set nothing.
            if(rightImgIds!=null){
                if(rightImgIds.length==1){
                    String methodName = "setRightOneImge";
                    Method method = titleView.getClass().getDeclaredMethod(methodName, int.class);
                    method.invoke(titleView,rightImgIds[0]);
                }else if(rightImgIds.length==2){
                    String methodName = "setRightOneImge";
                    Method method = titleView.getClass().getDeclaredMethod(methodName, int.class);
                    method.invoke(titleView,rightImgIds[0]);

                    String methodName2 = "setRightTwoImge";
                    Method method2 = titleView.getClass().getDeclaredMethod(methodName2, int.class);
                    method2.invoke(titleView,rightImgIds[1]);
                }
            }
            // Text ids are resolved with getString, and 0 maps to null.
            if(rightTextIds!=null){
                if(rightTextIds.length==1){
                    String methodName = "setRightOneText";
                    Method method = titleView.getClass().getDeclaredMethod(methodName, String.class);
                    method.invoke(titleView,rightTextIds[0] != 0?context.getString(rightTextIds[0]):null);
                }else if(rightTextIds.length==2){
                    String methodName = "setRightOneText";
                    Method method = titleView.getClass().getDeclaredMethod(methodName, String.class);
                    method.invoke(titleView,rightTextIds[0] == 0 ?null:context.getString(rightTextIds[0]));

                    String methodName2 = "setRightTwoText";
                    Method method2 = titleView.getClass().getDeclaredMethod(methodName2, String.class);
                    method2.invoke(titleView,rightTextIds[1] != 0 ?context.getString(rightTextIds[1]):null);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public View getView() {
        return view;
    }

}
