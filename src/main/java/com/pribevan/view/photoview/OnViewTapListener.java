/*
 * Callback for a confirmed single tap, with the tap point in view coordinates.
 */
package com.pribevan.view.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
