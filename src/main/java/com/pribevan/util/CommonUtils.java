package com.pribevan.util;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class CommonUtils {
    /**
     * A null referent gives a reference whose get() is null.
     */
    public static <T> WeakReference<T> weakRef(T t) {
        return new WeakReference<>(t);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
