/*
 * RecyclerView adapter for the service list. Layout resource ids double as view types: header
 * beans get the title layout, and other beans get the three-column or four-column item layout
 * depending on the string resource service_item_count. Only item rows get a click listener, which
 * passes the row's bean and position to onItemClickListener.
 */
package com.pribevan.xsb_service.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemFourViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceTitleViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceViewHolder;
import com.pribevan.xsb_service.bean.ServiceBean;

public class ServiceAdapter extends BaseRecyclerAdapter<ServiceBean, ServiceViewHolder> {
    /**
     * Because each view type is a layout id, onCreateViewHolder can inflate the viewType directly.
     */
    public final static int TYPE_TITLE = R.layout.item_service_title;
    public final static int TYPE_ITEM = R.layout.item_service;
    public final static int TYPE_ITEM_FOUR = R.layout.item_service_four;

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == TYPE_TITLE) return new ServiceTitleViewHolder(itemView, viewType);
        if (viewType == TYPE_ITEM) return new ServiceItemViewHolder(itemView, viewType);
        // Any view type other than the title and three-column item gets the four-column holder.
        return new ServiceItemFourViewHolder(itemView, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With no data every position reports TYPE_ITEM.
        if (getData() == null || getData().isEmpty()) return TYPE_ITEM;
        ServiceBean data = getData().get(position);
        if (data.isHeader) return TYPE_TITLE;
        String count = XSBCoreApplication.getInstance().getResources().getString(R.string.service_item_count);
        // Any value other than "3", e.g. "4", selects the four-column layout for all non-header
        // rows.
        if (!TextUtils.equals(count, "3")) return TYPE_ITEM_FOUR;
        return TYPE_ITEM;
    }

    @Override
    protected void setViewData(final ServiceViewHolder holder, ServiceBean data, final int position) {
        // The bean is stored on the item view so the click handler reads it from the tag at click
        // time.
        holder.itemView.setTag(R.id.item_data, data);
        holder.bindServiceBean(data, position);
        // Headers have their own view type, so a recycled title holder never holds an item click
        // listener.
        if (getItemViewType(position) == TYPE_ITEM || getItemViewType(position) == TYPE_ITEM_FOUR) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked when the click happens, so it can be set after
                    // binding.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(holder.itemView, holder.itemView.getTag(R.id.item_data), position);
                }
            });
        }
    }
}
