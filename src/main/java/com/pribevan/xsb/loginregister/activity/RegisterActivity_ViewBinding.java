/*
 * Connects RegisterActivity's fields to views in a given view tree and routes clicks on the
 * send-SMS and user-protocol views to onViewClick. The constructor needs the layout already in
 * place, because each lookup is required and fails when its id is absent. unbind undoes every
 * assignment and listener and may be called only once.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as released.
     */
    private RegisterActivity target;

    /**
     * Kept so that unbind can detach the listeners after the target's fields are nulled.
     */
    private View sendSmsView;
    private View userProtocolView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Binds against the whole window, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClick'");
        target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
        sendSmsView = view;
        // The debouncing listener drops any click that arrives before the main thread has
        // re-enabled it after the previous click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pin_entry_border, "field 'pinEntryView'", PinEntryView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_protocol_2, "method 'onViewClick'");
        userProtocolView = view;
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
        RegisterActivity target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phonenum = null;
        target.mTvSendSms = null;
        target.pinEntryView = null;

        sendSmsView.setOnClickListener(null);
        sendSmsView = null;
        userProtocolView.setOnClickListener(null);
        userProtocolView = null;
    }
}
