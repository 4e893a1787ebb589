/*
 * Binds ResetInputNewPwdActivity's password field and OK button from a view tree and forwards OK
 * clicks to onViewClick. Both lookups are required and fail if an id is missing. unbind nulls the
 * fields, detaches the listener and throws if called twice.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.EasyEditText;

public class ResetInputNewPwdActivity_ViewBinding implements Unbinder {
    private ResetInputNewPwdActivity target;

    /**
     * Held so that unbind can remove the click listener.
     */
    private View okButtonView;

    @UiThread
    public ResetInputNewPwdActivity_ViewBinding(ResetInputNewPwdActivity target) {
        // Uses the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetInputNewPwdActivity_ViewBinding(final ResetInputNewPwdActivity target, View source) {
        this.target = target;

        View view;
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EasyEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
        okButtonView = view;
        // Debounced: a second click that arrives before the main thread re-enables the listener is
        // ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ResetInputNewPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a later call to unbind fails the check above.
        this.target = null;

        target.et_password = null;
        target.mBtnOk = null;

        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
