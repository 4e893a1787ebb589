/*
 * Supplies every activity's shared life cycle, so subclasses write only initView and the hooks
 * they override. The reflection work is done by MvpHelper, which finds the presenter and the
 * layout class. The activity keeps the title bar, the optional swipe-back container and one
 * progress dialog reused between calls. Title clicks, swipe opening and finish all end in
 * finish(), which adds the slide-out transition. onDestroy undoes what onCreate registered and
 * defers the view unbinding to the next main-thread message.
 */
package com.pribevan.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. onCreate: registers in AppManager, creates the presenter from the type
 * argument P, builds the layout through the class's _LayoutAnn (else layoutId()), wires the title
 * bar (id xsb_view_title) to onLeftOneClick / onLeftTwoClick / onRightOneClick, binds the
 * _ViewBinding with ButterKnife and calls initView last. onDestroy ends the presenter's requests.
 * Layouts set through createSwipeBackView can be swiped right to close the screen.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity
        implements IBaseView, MySlidingPaneLayout.OnSwipeBackListener, LocationUtils.LocationListener {
    /**
     * Set in onCreate before initView; createPresenter either returns one or throws, so it is
     * never null afterwards.
     */
    public P presenter;
    public TitleView titleView;
    /** The swipe-back container, null when the layout was set without it. */
    public MySlidingPaneLayout slidingPaneLayout;
    /** A second colour a screen may set for its bars (NewsPicBrowseActivity). */
    public int color_2;
    private Unbinder unbinder;
    /**
     * Created on the first show and reused, so repeated calls update one dialog.
     */
    private ProgressDialog progressDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        presenter = (P) MvpHelper.createPresenter(this, BaseActivity.class);
        // A _LayoutAnn wins over layoutId(). With neither, no content view is set and the lookups
        // below find nothing.
        if (!MvpHelper.createLayout(this, BaseActivity.class, R.id.xsb_view_title) && layoutId() != 0) {
            setContentView(layoutId());
        }
        // Skipped when the _LayoutAnn has already set the title view; a null from findViewById is
        // ignored by setTitleView.
        if (titleView == null) setTitleView(findViewById(R.id.xsb_view_title));
        // Must follow the layout: the _ViewBinding searches the decor view and throws on missing
        // required views.
        unbinder = ButterKnife.bind(this);
        if (isOnCallBackLocation()) LocationUtils.addListener(this);
        // Runs last, so the presenter, the title bar and the bound fields are all ready.
        initView(presenter);
    }

    public abstract void initView(P presenter);

    /** Layout used when the class has no _LayoutAnn (0 = none). */
    public int layoutId() {
        return 0;
    }

    /**
     * Wraps the layout in the swipe-back container: [transparent left view, content].
     */
    public View createSwipeBackView(int layoutResId) {
        // SlidingPaneLayout takes the first child as the pane underneath and the second as the
        // sliding content. The listener set below is this activity, whose onPanelOpened finishes
        // it.
        MySlidingPaneLayout pane = new MySlidingPaneLayout(this);
        View left = new View(this);
        left.setBackgroundColor(Color.TRANSPARENT);
        pane.addView(left, new SlidingPaneLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View content = getLayoutInflater().inflate(layoutResId, pane, false);
        // Content without a background gets the window colour, so nothing shows through it while
        // it slides.
        if (content.getBackground() == null) content.setBackgroundResource(R.color.mvp_window_bg);
        pane.addView(content, new SlidingPaneLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pane.setListener(this);
        slidingPaneLayout = pane;
        return pane;
    }

    /** Takes the view as the title bar when it is a TitleView and hooks its clicks. */
    public void setTitleView(View view) {
        if (!(view instanceof TitleView)) return;
        titleView = (TitleView) view;
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftOneClick(View v) {
                BaseActivity.this.onLeftOneClick(v);
            }

            @Override
            public void onLeftTwoClick(View v) {
                BaseActivity.this.onLeftTwoClick(v);
            }

            @Override
            public void onRightOneClick(View v) {
                BaseActivity.this.onRightOneClick(v);
            }
        });
    }

    protected void onLeftOneClick(View view) {
        // Goes through back handling, so fragments and overrides of onBackPressed get a say; the
        // second left button finishes directly.
        onBackPressed();
    }

    protected void onLeftTwoClick(View view) {
        finish();
    }

    protected void onRightOneClick(View view) {
    }

    @Override
    public void onPanelSlide(View contentView, float slideOffset) {
    }

    /** Frame callback of a screen's bar animation (start, current, end); overridden where used. */
    public void onAnimationIng(int start, int current, int end) {
    }

    @Override
    public void onPanelOpened(View view) {
        finish();
    }

    @Override
    public void tryCaptureViewListener(View view) {
    }

    @Override
    public void finish() {
        super.finish();
        // Every way of finishing (title button, swipe or code) gets this exit transition.
        finishAnim();
    }

    /** Exit transition of the screen. */
    public void finishAnim() {
        // No enter animation for the screen below; this one slides out to the right.
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    /** True to receive location results in onLocationCallBack. */
    protected boolean isOnCallBackLocation() {
        return false;
    }

    @Override
    public void onLocationCallBack(AMapLocation location, int errorCode) {
    }

    /** Starts a one-shot location; the result reaches onLocationCallBack. */
    public void startLocation() {
        // Registers the listener even when isOnCallBackLocation() is false; onDestroy removes it
        // either way.
        LocationUtils.addListener(this);
        LocationUtils.startLocation(this);
    }

    @Override
    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable) {
        // No dialog is shown for a screen that is already finishing.
        if (!isFinishing()) progressDialog = MvpHelper.showProgress(this, progressDialog, msg, cancelable);
    }

    @Override
    public void disMissProgress() {
        MvpHelper.dismissProgress(progressDialog);
    }

    @Override
    public void disMissProgressError(String msg, int code) {
        disMissProgress();
        MvpHelper.showError(this, msg);
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location listener is removed and any showing dialog dismissed before the presenter's
        // onDestroy and the AppManager removal.
        LocationUtils.removeListener(this);
        MvpHelper.dismissProgress(progressDialog);
        if (presenter != null) presenter.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        // Deferred so subclass code after super.onDestroy() can still touch its bound fields;
        // unbinder is nulled so nothing unbinds it twice.
        MvpHelper.unbindLater(unbinder);
        unbinder = null;
    }
}
