/*
 * Binds a category header bean; the presenter stores the category name in the bean's name field,
 * so that field becomes the row's title.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * The title row of a category (item_service_title).
 */
public class ServiceTitleViewHolder extends ServiceViewHolder {
    public ServiceTitleViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    public void bindServiceBean(ServiceBean bean, int position) {
        TextView title = getView(R.id.tv_service_title);
        title.setText(bean.name);
    }
}
