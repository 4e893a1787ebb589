/*
 * Callback for a tapped list item, receiving its view, data and position.
 */
package com.pribevan.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int pos);
}
