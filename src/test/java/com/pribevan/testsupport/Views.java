/*
 * Test helpers that read what a screen shows. They search a view tree depth-first for the first
 * TextView whose text equals a string. They also read the latest toast Robolectric recorded,
 * either from a custom toast layout or as plain toast text.
 */
package com.pribevan.testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** Looking at what a screen shows: a view by its text, the latest toast. */
public final class Views {
    private Views() {
    }

    /** The first view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        // A parent is checked before its children, so a matching parent wins. The text argument
        // must not be null, because equals is called on it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are searched in index order and the first hit returns at once. With
            // duplicate texts, the one met first in depth-first order is the result.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Text of the latest toast (ToastHelper's own view or a plain one), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast without a custom view is a plain text toast, whose text the shadow keeps.
        // Otherwise the text comes from the rtv_showText view inside the custom layout.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(com.pribevan.view.R.id.rtv_showText)).getText().toString();
    }
}
