/*
 * Feeds the tab layout a count and one inflated text view per ServiceTab, labelled with its
 * category name.
 */
package com.pribevan.xsb_service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.view.R;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_service.bean.ServiceTab;

import java.util.List;

/**
 * The category tabs of the services page: one text tab each (tv_tab, as the tab layout expects).
 */
public class ServiceTabAdapter extends ViewPagerTabLayout.TabAdapter {
    private List<ServiceTab> tabs;

    /**
     * Keeps the caller's list by reference and asks the tab layout to rebuild, so later edits to
     * that list show only after another notify.
     */
    public void setTabs(List<ServiceTab> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public List<ServiceTab> getTabs() {
        return tabs;
    }

    @Override
    public View initItemView(ViewGroup parent, int position) {
        // attachToRoot is false: the view is returned unattached, and the tab layout adds it
        // itself.
        TextView tab = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.xsb_view_item_tab_layout, parent, false);
        tab.setText(tabs.get(position).category_name);
        return tab;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs.
        return tabs == null ? 0 : tabs.size();
    }
}
