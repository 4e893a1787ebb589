/*
 * Thin forwarders to ViewUtils that pass their arguments through unchanged, so behaviour on null
 * or empty input is whatever ViewUtils does.
 */
package com.pribevan.util;

import android.view.View;

import com.pribevan.share.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;

/**
 * Short forms of the matching {@link ViewUtils} members.
 */
public class CommonUtils {
    /**
     * A null referent gives a reference whose get() is null.
     */
    public static <T> WeakReference<T> weakRef(T t) {
        return ViewUtils.toWeakReference(t);
    }

    public static void setVisibility(View view, int visibility) {
        ViewUtils.setViewVisibility(view, visibility);
    }

    public static boolean isEmpty(Collection collection) {
        return ViewUtils.isEmpty(collection);
    }
}
