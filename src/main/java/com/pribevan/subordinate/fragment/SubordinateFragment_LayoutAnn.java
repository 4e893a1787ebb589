/*
 * Sets up the layout and title view for a SubordinateFragment. One constructor makes
 * news_fragment_local the fragment's content view, the other inflates it against a parent and
 * keeps it in view; both then look up the optional title view by id and pass it to initTitleView,
 * which registers it and configures it through reflection.
 */
package com.pribevan.subordinate.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class SubordinateFragment_LayoutAnn {
    public View view;
    public SubordinateFragment_LayoutAnn(SubordinateFragment mainFragment) {
        // A title view id of 0 means no title view is looked up.
        this(mainFragment, 0);
    }
    public SubordinateFragment_LayoutAnn(SubordinateFragment mainFragment, int titleViewId) {

        int layoutId=R.layout.news_fragment_local;
        mainFragment.setContentView(layoutId==0?mainFragment.layoutId():layoutId);

        this.initTitleView( mainFragment, titleViewId == 0 ? null : mainFragment.findViewById(titleViewId), null, 0, 0, null, (int[])null);
    }
    public SubordinateFragment_LayoutAnn(SubordinateFragment mainFragment, int titleViewId, ViewGroup viewGroup) {

        // Inflated with attachToRoot false, so the view is not yet added to viewGroup; getView
        // returns it.
        view = mainFragment.getLayoutInflater().inflate(R.layout.news_fragment_local, viewGroup, false);
        this.initTitleView(mainFragment, titleViewId == 0 ? null : view.findViewById(titleViewId), null, 0, 0, null, (int[])null);
    }

    private void initTitleView(SubordinateFragment mainFragment, View titleView, String title, int titleId, int leftId, int[] rightImageIds, int[] rightTextIds) {
        if (titleView != null) {
            // Only views whose class name ends in TitleView are configured; any other view is
            // ignored and not registered.
            if (!titleView.getClass().getName().endsWith("TitleView")) {
                return;
            }

         mainFragment.setTitleView(titleView);

            try {
                if (titleId != 0) {
                    // getDeclaredMethod finds only methods declared on the view's own class, not
                    // inherited ones. A titleId of 0 calls setTitle(String) instead; the
                    // constructors here pass 0 and a null title.
                    titleView.getClass().getDeclaredMethod("setTitle", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{titleId});
                } else {
                    titleView.getClass().getDeclaredMethod("setTitle", new Class[]{String.class}).invoke(titleView, new Object[]{title});
                }

                if (leftId != 0) {
                    // A positive leftId is passed as the image, a negative one passes 0 instead,
                    // and 0 leaves the left image untouched.
                    if (leftId > 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{leftId});
                    } else if (leftId < 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{Integer.valueOf(0)});
                    }
                }

                if (rightImageIds != null) {
                    // Arrays of one or two ids fill the first and second right slots; any other
                    // length is ignored.
                    if (rightImageIds.length == 1) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{Integer.valueOf(rightImageIds[0])});
                    } else if (rightImageIds.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{Integer.valueOf(rightImageIds[0])});
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{Integer.valueOf(rightImageIds[1])});
                    }
                }

                if (rightTextIds != null) {
                    if (rightTextIds.length == 1) {
                        // A text id of 0 becomes null text; other ids are resolved with getString.
                        titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, new Object[]{rightTextIds[0] == 0?null:mainFragment.getString(rightTextIds[0])});
                    } else if (rightTextIds.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, new Object[]{rightTextIds[0] == 0?null:mainFragment.getString(rightTextIds[0])});
                        titleView.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class}).invoke(titleView, new Object[]{rightTextIds[1] == 0?null:mainFragment.getString(rightTextIds[1])});
                    }
                }
            } catch (Exception e) {
                // Any lookup or invocation error is printed and stops configuration at that step,
                // leaving later setters uncalled while the title view stays registered.
                e.printStackTrace();
            }
        }

    }


    public View getView() {
        return view;
    }
}
