/*
 * Sets up the channel-editing dialog's content view and title bar. The one- and two-argument
 * constructors set the edit-tab layout as the fragment's content, using the view from
 * createSwipeBackView when it returns one. The three-argument constructor instead stores the view
 * in the view field for getView. Each constructor then looks up an optional title view by id.
 * initTitleView then uses reflection to give it the title string resource and a single close icon
 * on the right.
 */
package com.pribevan.xsb_news.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class EditNewTabFragment_LayoutAnn {

    /**
     * Set only by the three-argument constructor; it stays null after the other two.
     */
    public View view;
    /**
     * 用于修改顶部栏事件处理
     */
    public EditNewTabFragment_LayoutAnn(EditNewTabFragment fragment) {
        // Title view id 0 means no title view is looked up, so initTitleView returns at once.
        this(fragment,0);
    }

    /**
     * 用于修改顶部栏事件处理
     */
    public EditNewTabFragment_LayoutAnn(EditNewTabFragment fragment, int resTitleViewId) {
        int layoutId;
        layoutId = R.layout.news_fragment_edit_news_tab;
        // A zero layout resource id falls back to the fragment's own layoutId().
        if(layoutId==0){
            layoutId = fragment.layoutId();
        }
        View view = fragment.createSwipeBackView(layoutId);
        // A non-null swipe-back view wraps the layout and becomes the content; otherwise the raw
        // layout id is set directly.
        if (view != null) {
            fragment.setContentView(view);
        } else {
            fragment.setContentView(layoutId);
        }
        String string=null;
        int title=R.string.news_edit_newsTab_title;
        int leftImgId=-1;
        int[] rightTextId=null;
        // The title view is looked up in the fragment's content here, but in the stored view in
        // the three-argument constructor.
        View titleView = resTitleViewId == 0 ? null: fragment.findViewById(resTitleViewId);

        int rightImgId=R.mipmap.app_navigation_icon_close_dark;
        // A one-element array selects the single right-image branch in initTitleView, which calls
        // setRightOneImge.
        initTitleView(fragment,titleView,string,title,leftImgId,new int[]{rightImgId},rightTextId);

    }

    /**
     * 用于添加自定义的布局
     */
    public EditNewTabFragment_LayoutAnn(EditNewTabFragment fragment, int resTitleViewId, ViewGroup viewGroup) {
        int layoutId;
        layoutId = R.layout.news_fragment_edit_news_tab;
        // This variant keeps the view for getView instead of setting it as content; if
        // createSwipeBackView returns null, the layout is inflated into viewGroup's layout params.
        view = fragment.createSwipeBackView(layoutId);
        if (view == null) view = LayoutInflater.from(fragment.getActivity()).inflate(layoutId, viewGroup, false);
        String string=null;
        int title=R.string.news_edit_newsTab_title;
        int leftImgId=-1;
        int[] rightTextId=null;
        // The lookup runs inside the view just created, because in this variant it is not yet the
        // fragment's content.
        View titleView = resTitleViewId == 0 ? null: view.findViewById(resTitleViewId);

        int rightImgId=R.mipmap.app_navigation_icon_close_dark;
        initTitleView(fragment,titleView,string,title,leftImgId,new int[]{rightImgId},rightTextId);
    }

    private void initTitleView(EditNewTabFragment context, View titleView, String title, int titleId, int leftImgId, int[] rightImgIds, int[] rightTextIds) {
        // Only a view whose class name ends in TitleView is registered with the fragment and
        // configured; any other view leaves the title bar untouched.
        if(titleView == null)return;
        if(!titleView.getClass().getName().endsWith("TitleView"))return;
        context.setTitleView(titleView);
        // getDeclaredMethod finds only methods declared on the title view's own class, not
        // inherited ones. If any lookup or call fails, the stack trace is printed and the
        // remaining settings are skipped.
        try {
            // A non-zero titleId is passed as a resource id; 0 falls back to the literal title
            // string.
            if(titleId != 0){
                String methodName = "setTitle";
                Method method = titleView.getClass().getDeclaredMethod(methodName, int.class);
                method.invoke(titleView,titleId);
            }else{
                String methodName = "setTitle";
                Method method = titleView.getClass().getDeclaredMethod(methodName, String.class);
                method.invoke(titleView,title);
            }
            // A positive id sets that left image, a negative one passes 0, and 0 skips the call;
            // the constructors pass -1, which calls setLeftOneImge(0).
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
            // Each text id is turned into a string with getString, and an id of 0 becomes null.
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
