/*
 * Keeps a submit view enabled only while every watched TextView holds text. addViews attaches this
 * watcher to each view and checks at once, and every text change re-runs the check. clearViews
 * detaches all views and stops checking, leaving the submit view in its last state. With dimming
 * on, alpha switches between 1 and disabledAlpha on each change of enabled state.
 */
package com.pribevan.xsb.loginregister.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SubmitButtonWatcher implements TextWatcher {
    private List<TextView> views;
    private View submitView;
    private boolean dimWhenDisabled;
    /**
     * The shorter constructors pass 0f, so a dimmed disabled view becomes fully transparent.
     */
    private float disabledAlpha;

    public SubmitButtonWatcher(View view) {
        this(view, false, 0f);
    }

    public SubmitButtonWatcher(View view, boolean dimWhenDisabled) {
        this(view, dimWhenDisabled, 0f);
    }

    public SubmitButtonWatcher(View view, boolean dimWhenDisabled, float alpha) {
        if (view == null) {
            throw new IllegalArgumentException("submit view is null");
        }
        submitView = view;
        this.dimWhenDisabled = dimWhenDisabled;
        disabledAlpha = alpha;
    }

    public void addViews(TextView... vv) {
        if (vv == null) {
            return;
        }

        if (views == null) {
            views = new ArrayList<>(vv.length - 1);
        }

        for (TextView v : vv) {
            v.addTextChangedListener(this);
            views.add(v);
        }

        // The Editable argument is unused, so passing null just forces a check over all watched
        // views.
        afterTextChanged(null);
    }

    public void clearViews() {
        if (views == null) {
            return;
        }

        for (TextView v : views) {
            v.removeTextChangedListener(this);
        }

        views.clear();
        views = null;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    synchronized public void afterTextChanged(Editable s) {
        if (views == null) {
            return;
        }

        for (TextView v : views) {
            // Only length counts, so text of spaces still enables the button; the first empty view
            // disables it and ends the loop.
            if (TextUtils.isEmpty(v.getText().toString())) {
                setSubmitEnabled(false);
                return;
            }
        }

        setSubmitEnabled(true);
    }

    public void setDisabledAlpha(float alpha) {
        disabledAlpha = alpha;
    }

    public void setSubmitEnabled(boolean enabled) {
        // Returns early when the state is unchanged, so a new disabledAlpha only shows on the next
        // switch to disabled.
        if (enabled == submitView.isEnabled()) {
            return;
        }

        if (enabled) {
            submitView.setEnabled(true);
            if (dimWhenDisabled) {
                submitView.setAlpha(1f);
            }
        } else {
            submitView.setEnabled(false);
            if (dimWhenDisabled) {
                submitView.setAlpha(1f * disabledAlpha);
            }
        }
    }
}
