/*
 * Hides the soft keyboard through PanelHelper when a press lands outside the visible bounds of the
 * focused EditText.
 */
package com.pribevan.share;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class KeyboardHelper {
    /**
     * A touch going down outside the focused text field hides the keyboard.
     */
    public static void hideKeyboardOnTouch(View focused, MotionEvent ev, Activity activity) {
        // Only finger-down is checked, and only when the focused view is an EditText; moves, ups
        // and other focus owners are ignored.
        if (ev.getAction() != MotionEvent.ACTION_DOWN || !(focused instanceof EditText)) return;
        Rect rect = new Rect();
        focused.getGlobalVisibleRect(rect);
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            PanelHelper.closePanel(activity);
        }
    }
}
