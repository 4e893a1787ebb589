/*
 * Binds the three browser views from a source view into the activity's fields; the one-argument
 * constructor uses the window's decor view as the source. unbind clears the fields and drops the
 * activity reference, and a second call throws because that reference is already null.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_mine.R;

public class MinePhotoBrowserActivity_ViewBinding implements Unbinder {
    private MinePhotoBrowserActivity activity;

    @UiThread
    public MinePhotoBrowserActivity_ViewBinding(MinePhotoBrowserActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MinePhotoBrowserActivity_ViewBinding(MinePhotoBrowserActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType fails at bind time if the id is missing or has another type,
        // rather than leaving the field null.
        activity.mVpPhoto = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'mVpPhoto'", MyViewPager.class);
        activity.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
        activity.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePhotoBrowserActivity activity = this.activity;
        if (activity == null) {
            // Guards against unbinding twice.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;

            activity.mVpPhoto = null;
            activity.mTvCurrent = null;
            activity.mTvTotal = null;
        }
    }
}
