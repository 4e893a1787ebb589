/*
 * Hides an activity's soft keyboard through InputMethodManager.
 */
package com.pribevan.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class PanelHelper {
    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void closePanel(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view lends its window token, so hideSoftInputFromWindow
        // always gets a token from this window.
        View v = focus != null ? focus : activity.getWindow().getDecorView();
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
