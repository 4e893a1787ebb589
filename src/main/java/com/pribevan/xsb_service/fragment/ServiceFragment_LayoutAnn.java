/*
 * Sets the service fragment's layout, hands it an optional title view and configures that view by
 * reflection. The one- and two-argument constructors set the fragment's content view. The
 * three-argument constructor inflates the layout into the view field without attaching it to
 * container. Each constructor then passes the view found by titleViewId, or null for id 0, to
 * initTitleView with a fixed title and a left image of -1.
 */
package com.pribevan.xsb_service.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_service.R;

import java.lang.reflect.Method;

/**
 * Desc: 为对应Fragment设置布局，并通过反射初始化标题栏.
 */
public class ServiceFragment_LayoutAnn {
    /**
     * Set only by the three-argument constructor, null otherwise.
     */
    public View view;

    public ServiceFragment_LayoutAnn(ServiceFragment fragment) {
        this(fragment, 0);
    }

    public ServiceFragment_LayoutAnn(ServiceFragment fragment, int titleViewId) {
        // Uses R.layout.fragment_service unless that id is 0, in which case fragment.layoutId()
        // supplies the layout.
        fragment.setContentView(R.layout.fragment_service == 0 ? fragment.layoutId() : R.layout.fragment_service);

        // A title view id of 0 means no title view is looked up, and initTitleView then returns at
        // once.
        initTitleView(fragment, titleViewId == 0 ? null : fragment.findViewById(titleViewId),
                "服务", 0, -1, null, null);
    }

    public ServiceFragment_LayoutAnn(ServiceFragment fragment, int titleViewId, ViewGroup container) {
        view = fragment.getLayoutInflater().inflate(R.layout.fragment_service, container, false);
        initTitleView(fragment, titleViewId == 0 ? null: view.findViewById(titleViewId),
                "服务", 0, -1, null, null);
    }

    /**
     * 通过反射设置标题栏属性
     * @param fragment
     * @param titleView 标题的View，类名须以TitleView结尾
     * @param title
     * @param titleResId
     * @param leftImage > 0为根据指定的资源显示，< 0为设置为0，== 0为不处理
     * @param rightImages 右侧一个或两个图片资源
     * @param rightTexts 右侧一个或两个文字资源，0为null
     */
    private void initTitleView(ServiceFragment fragment, View titleView, String title, int titleResId, int leftImage,
                                   int[] rightImages, int[] rightTexts) {
        // Only a view whose class name ends in TitleView is registered with the fragment and
        // configured. Anything else, including null, ends the method.
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            fragment.setTitleView(titleView);
        } else {
            return;
        }

        Method method = null;
        try {
            if (titleResId != 0) {
                // getDeclaredMethod finds only methods declared on the view's own class, not
                // inherited ones. A missing method throws, and the catch below then skips every
                // later step.
                method = titleView.getClass().getDeclaredMethod("setTitle", int.class);
                method.invoke(titleView, titleResId);
            } else {
                method = titleView.getClass().getDeclaredMethod("setTitle", String.class);
                method.invoke(titleView, title);
            }

            // -1, which every constructor passes, calls setLeftOneImge(0). A value of 0 leaves the
            // left image untouched.
            if (leftImage != 0) {
                if (leftImage > 0) {
                    method = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    method.invoke(titleView, leftImage);
                } else if (leftImage < 0) {
                    method = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    method.invoke(titleView, 0);
                }
            }

            // Arrays whose length is neither 1 nor 2 are ignored.
            if (rightImages != null) {
                if (rightImages.length == 1) {
                    method = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    method.invoke(titleView, rightImages[0]);
                } else if (rightImages.length == 2){
                    method = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    method.invoke(titleView, rightImages[0]);
                    method = titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                    method.invoke(titleView, rightImages[1]);
                }
            }

            // A text id of 0 is passed as a null text. Lengths other than 1 or 2 are ignored.
            if (rightTexts != null) {
                if (rightTexts.length == 1) {
                    method = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
                    method.invoke(titleView, rightTexts[0] == 0 ? null : fragment.getString(rightTexts[0]));
                } else if (rightTexts.length == 2){
                    method = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
                    method.invoke(titleView, rightTexts[0] == 0 ? null : fragment.getString(rightTexts[0]));
                    method = titleView.getClass().getDeclaredMethod("setRightTwoText", String.class);
                    method.invoke(titleView, rightTexts[1] == 0 ? null : fragment.getString(rightTexts[1]));
                }
            }
        } catch (Exception ex) {
            // Any reflection failure is printed and swallowed, so the title view may be left only
            // partly configured.
            ex.printStackTrace();
        }
    }

    public View getView() {
        return  view;
    }
}
