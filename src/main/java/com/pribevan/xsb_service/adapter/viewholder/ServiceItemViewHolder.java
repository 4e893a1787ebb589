/*
 * Binds one grid cell: the name is always set, and the icon is shown only for beans that have an
 * id.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.utils.ImageUtils;

/**
 * A service cell, three per row (item_service): icon and name; a blank filler cell shows nothing.
 */
public class ServiceItemViewHolder extends ServiceViewHolder {
    public ServiceItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    public void bindServiceBean(ServiceBean bean, int position) {
        TextView name = getView(R.id.tv_service_name);
        ImageView icon = getView(R.id.iv_service_icon);
        name.setText(bean.name);
        // Filler cells made by the presenter have no id, so their icon is INVISIBLE rather than
        // GONE, which keeps the cell the same size as the others.
        icon.setVisibility(TextUtils.isEmpty(bean.id) ? View.INVISIBLE : View.VISIBLE);
        // Only a non-empty pic_url is passed to the image loader.
        if (!TextUtils.isEmpty(bean.pic_url)) ImageUtils.loadImage(itemView.getContext(), bean.pic_url, icon);
    }
}
