/*
 * Tab pages built on the same MvpHelper.Page steps as BaseDialogFragment. onCreateView resets the
 * page, makes the presenter once and builds the layout from the _LayoutAnn or layoutId(). It then
 * takes the title bar, binds the views and returns the root. The presenter and any location
 * registration outlive a destroyed view; only onDestroy releases them. Left title buttons act on
 * the host activity, and notifyFragmentFlash is the hook for a re-selected tab.
 */
package com.pribevan.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;

/**
 * Base of the tab pages. onCreateView creates the presenter (once) from the type argument P and
 * the layout through the class's _LayoutAnn (else layoutId()), wires the title bar (id
 * xsb_view_title) and binds the _ViewBinding; initView(root, presenter) follows in onViewCreated.
 * onDestroy ends the presenter's requests.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements IBaseView, LocationUtils.LocationListener {
    public P presenter;
    public TitleView titleView;
    private final MvpHelper.Page page = new MvpHelper.Page();

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Forgets the previous view and remembers the container for inflation.
        page.start(container);
        // A recreated view must hook its own title bar, not the old one.
        titleView = null;
        // Made once per fragment instance; later onCreateView calls reuse it.
        if (presenter == null) presenter = (P) MvpHelper.createPresenter(this, BaseFragment.class);
        if (!MvpHelper.createLayout(this, BaseFragment.class, R.id.xsb_view_title) && layoutId() != 0) {
            setContentView(layoutId());
        }
        // Null when neither a _LayoutAnn nor layoutId() gave a layout, or when the _LayoutAnn used
        // createSwipeBackView. The fragment then has no view and initView is never called.
        if (page.rootView == null) return null;
        if (titleView == null) setTitleView(page.rootView.findViewById(R.id.xsb_view_title));
        // Rebinding here drops the previous view's bindings first.
        return page.bind(this, isOnCallBackLocation());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, presenter);
    }

    public abstract void initView(View root, P presenter);

    /** Layout used when the class has no _LayoutAnn (0 = none). */
    public int layoutId() {
        return 0;
    }

    public void setContentView(int layoutResId) {
        // Inflated against the container without attaching; the framework attaches the returned
        // view.
        page.inflate(this, layoutResId);
    }

    public void setContentView(View view) {
        page.rootView = view;
    }

    /** Looks in the page's layout. */
    public View findViewById(int id) {
        return page.findViewById(id);
    }

    /** Pages have no swipe-back. */
    public View createSwipeBackView(int layoutResId) {
        return null;
    }

    public void setTitleView(View view) {
        if (!(view instanceof TitleView)) return;
        titleView = (TitleView) view;
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftOneClick(View v) {
                BaseFragment.this.onLeftOneClick(v);
            }

            @Override
            public void onLeftTwoClick(View v) {
                BaseFragment.this.onLeftTwoClick(v);
            }

            @Override
            public void onRightOneClick(View v) {
                BaseFragment.this.onRightOneClick(v);
            }
        });
    }

    /**
     * Null until a layout with a TitleView has been created.
     */
    public TitleView getTitleView() {
        return titleView;
    }

    protected void onLeftOneClick(View view) {
        // Does nothing once detached, when getActivity() is null.
        if (getActivity() != null) getActivity().onBackPressed();
    }

    protected void onLeftTwoClick(View view) {
        // Finishes the whole host activity, not only this page.
        if (getActivity() != null) getActivity().finish();
    }

    protected void onRightOneClick(View view) {
    }

    /** Called when the page's tab is selected again (refresh). */
    public void notifyFragmentFlash() {
    }

    protected boolean isOnCallBackLocation() {
        return false;
    }

    @Override
    public void onLocationCallBack(AMapLocation location, int errorCode) {
    }

    @Override
    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable) {
        // Shows nothing while the fragment is not attached.
        page.showProgress(getActivity(), msg, cancelable);
    }

    @Override
    public void disMissProgress() {
        page.dismissProgress();
    }

    @Override
    public void disMissProgressError(String msg, int code) {
        disMissProgress();
        MvpHelper.showError(getActivity(), msg);
    }

    /** The host activity. */
    @Override
    public Context getMyContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the dialog is dismissed along with the view.
        page.dismissProgress();
    }

    /** Bound views stay until here (or the next onCreateView): pages release them in onDestroy. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the location listener, ends the presenter and posts the unbind of the last
        // bindings.
        page.destroy(this, presenter);
    }
}
