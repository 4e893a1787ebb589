/*
 * Tests that the base screen classes build their parts before initView runs: the presenter, the
 * layout and the view bindings. Activities also get a title bar and a swipe-back wrapper.
 * Screen_LayoutAnn, Screen_ViewBinding, Page_LayoutAnn and Page_ViewBinding are helpers that the
 * base classes must pick up by name for Screen and Page, since only they set the title text and
 * the text field. Each test drives a screen through Robolectric's lifecycle, then checks the
 * fields the base classes filled and how the title bar's buttons behave.
 */
package com.pribevan.mvp;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The base screens build presenter, layout (_LayoutAnn), bindings (_ViewBinding) and title bar. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Minimal presenter; the tests only read the view it was given, through the field v.
     */
    public static class Presenter extends IBasePresenter<IBaseView> {
        public Presenter(IBaseView v) {
            super(v);
        }
    }

    public static class Screen extends BaseActivity<Presenter> {
        TextView text;
        boolean boundBeforeInit;
        int rightClicks;

        @Override
        public void initView(Presenter presenter) {
            // True only when binding ran before initView (text already set) and the argument is
            // the same object the base class stored in presenter.
            boundBeforeInit = text != null && presenter == this.presenter;
        }

        @Override
        protected void onRightOneClick(View view) {
            // Counts calls so the test can show that a click on the right title text reaches this
            // hook, exactly once.
            rightClicks++;
        }
    }

    /** Inherits Screen's presenter type and _LayoutAnn. */
    public static class SubScreen extends Screen {
    }

    /** Raw screen without _LayoutAnn: plain presenter, layoutId() layout. */
    @SuppressWarnings("rawtypes")
    public static class RawScreen extends BaseActivity {
        @Override
        public void initView(IBasePresenter presenter) {
        }

        @Override
        public int layoutId() {
            return R.layout.xsb_view_layout_toast;
        }
    }

    /** Like the generated ones: swipe-back content, then the title bar by the id given. */
    public static class Screen_LayoutAnn {
        public Screen_LayoutAnn(Screen activity, int titleViewId) {
            // createSwipeBackView must return a ViewGroup whose second child holds the content, or
            // the casts below fail.
            View view = activity.createSwipeBackView(R.layout.xsb_view_layout_toast);
            TitleView title = new TitleView(activity);
            title.setId(R.id.xsb_view_title);
            ((ViewGroup) ((ViewGroup) view).getChildAt(1)).addView(title);
            activity.setContentView(view);
            // The lookup finds the bar only because it already has R.id.xsb_view_title and the
            // content view was set first; titleViewId is whatever id BaseActivity passes in.
            activity.setTitleView(activity.findViewById(titleViewId));
            // Set after setTitleView, so the test reading the title through screen.titleView sees
            // "Screen".
            title.setTitle("Screen");
        }
    }

    public static class Screen_ViewBinding implements Unbinder {
        private Screen target;

        public Screen_ViewBinding(Screen target, View source) {
            this.target = target;
            target.text = Utils.findRequiredViewAsType(source, R.id.rtv_showText, "field 'text'", TextView.class);
        }

        @Override
        public void unbind() {
            // Clears the bound field so that nothing still points at the unbound view.
            target.text = null;
        }
    }

    public static class Page extends BaseFragment<Presenter> {
        TextView text;
        View initRoot;

        @Override
        public void initView(View root, Presenter presenter) {
            initRoot = root;
        }
    }

    public static class Page_LayoutAnn {
        public Page_LayoutAnn(Page fragment, int titleViewId) {
            // The title id is ignored here; a fragment gets no title bar of its own.
            fragment.setContentView(R.layout.xsb_view_layout_toast);
        }
    }

    public static class Page_ViewBinding implements Unbinder {
        public Page_ViewBinding(Page target, View source) {
            target.text = Utils.findRequiredViewAsType(source, R.id.rtv_showText, "field 'text'", TextView.class);
        }

        @Override
        public void unbind() {
        }
    }

    @Test
    public void activityGetsPresenterLayoutBindingsAndTitleBar() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertTrue(screen.presenter instanceof Presenter);
        assertSame(screen, screen.presenter.v);
        assertTrue(screen.boundBeforeInit);
        // Two children show that the swipe-back layout wraps the content.
        assertEquals(2, screen.slidingPaneLayout.getChildCount());
        assertEquals("Screen", screen.titleView.getXsb_title_text().getText().toString());
        // Creating the screen registers it with AppManager as the current activity.
        assertSame(screen, AppManager.getAppManager().currentActivity());

        screen.titleView.setRightOneText("share");
        screen.titleView.getTv_right_one().performClick();
        assertEquals(1, screen.rightClicks);
        // With no left-click listener set, the first left button finishes the screen.
        screen.titleView.getImb_left_one().performClick();
        assertTrue(screen.isFinishing());

        controller.destroy();
        // Destroying the screen removes it from AppManager's current slot.
        assertFalse(screen == AppManager.getAppManager().currentActivity());
    }

    @Test
    public void leftClickListenerReplacesBack() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        final int[] index = {-1};
        // Setting a listener replaces the default finish on the left button.
        screen.titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int i) {
                index[0] = i;
            }
        });
        screen.titleView.getImb_left_one().performClick();
        // Index 0 identifies the first left button.
        assertEquals(0, index[0]);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void subclassesAndRawScreensResolveTheirParts() {
        // SubScreen has no helpers of its own, so this passes only if lookup walks up to Screen's.
        SubScreen sub = Robolectric.buildActivity(SubScreen.class).setup().get();
        assertTrue(sub.presenter instanceof Presenter);
        assertNotNull(sub.text);
        assertNotNull(sub.titleView);

        RawScreen raw = Robolectric.buildActivity(RawScreen.class).setup().get();
        // Without a presenter type argument the base class builds a plain IBasePresenter.
        assertEquals(IBasePresenter.class, raw.presenter.getClass());
        assertSame(raw, raw.presenter.v);
        assertNotNull(raw.findViewById(R.id.rtv_showText));
        // A layout taken from layoutId() gets no swipe-back wrapper.
        assertNull(raw.slidingPaneLayout);
    }

    @Test
    public void fragmentGetsPresenterLayoutAndBindings() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Page page = new Page();
        // commitNow runs the fragment through view creation before the asserts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertSame(page, page.presenter.v);
        assertNotNull(page.text);
        // initView receives the fragment's own root view.
        assertSame(page.getView(), page.initRoot);
        assertSame(page.text, page.findViewById(R.id.rtv_showText));
        assertSame(host, page.getMyContext());
    }
}
