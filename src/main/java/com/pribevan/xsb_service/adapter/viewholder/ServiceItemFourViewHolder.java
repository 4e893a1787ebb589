/*
 * Binds exactly as the three-per-row holder does; only the layout it is inflated from differs.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

/**
 * A service cell, four per row (item_service_four, same views as item_service).
 */
public class ServiceItemFourViewHolder extends ServiceItemViewHolder {
    public ServiceItemFourViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
