/*
 * A plain holder that keeps the view type it was created for, so its owner can tell its own rows
 * apart from the adapter's.
 */
package com.pribevan.view.xrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of XRecyclerView's own rows (headers, refresh header, empty view, load-more footer).
 */
public class XRecycleViewExtraHolder extends RecyclerView.ViewHolder {
    public final int viewType;

    public XRecycleViewExtraHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }
}
