/*
 * Common base for title and cell holders, letting callers bind any grid row through
 * bindServiceBean without knowing which kind it is.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * A row of the services grid.
 */
public abstract class ServiceViewHolder extends BaseRecycleViewHolder {
    public ServiceViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    public abstract void bindServiceBean(ServiceBean bean, int position);
}
