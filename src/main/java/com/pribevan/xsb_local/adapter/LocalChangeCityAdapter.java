/*
 * Recycler adapter over NewsTab items that fills each row's city name from item.name, using the
 * layout given to the constructor; the data list and click handling stay in BaseRecyclerAdapter.
 */
package com.pribevan.xsb_local.adapter;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * The cities (or areas) of the picker, one name per row; clicks come from the base adapter.
 */
public class LocalChangeCityAdapter extends BaseRecyclerAdapter<NewsTab, BaseRecycleViewHolder> {
    public LocalChangeCityAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsTab item, int position) {
        holder.setText(R.id.tv_city_name, item.name);
    }
}
