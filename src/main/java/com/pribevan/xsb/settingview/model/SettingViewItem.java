/*
 * Pairs a row's SettingItemData with the BaseItemView that displays it; both start null and are
 * set separately, so callers must keep the two in step.
 */
package com.pribevan.xsb.settingview.model;

import com.pribevan.xsb.settingview.item.BaseItemView;

/**
 * One row of a SettingView or SingleChoiceView: its data and the view that shows it.
 */
public class SettingViewItem {
    private SettingItemData itemData;
    private BaseItemView itemView;

    public SettingItemData getItemData() {
        return itemData;
    }

    public void setItemData(SettingItemData itemData) {
        this.itemData = itemData;
    }

    public BaseItemView getItemView() {
        return itemView;
    }

    public void setItemView(BaseItemView itemView) {
        this.itemView = itemView;
    }
}
