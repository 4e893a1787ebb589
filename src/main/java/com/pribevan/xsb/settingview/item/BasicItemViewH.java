/*
 * Lays out a settings row left to right as title, subtitle and an optional 16dp square icon, then
 * fills them from SettingItemData in bind, where the icon comes from getRightDrawable.
 */
package com.pribevan.xsb.settingview.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribevan.xsb.settingview.model.SettingItemData;

/**
 * Row with the title on the left and the subtitle and an optional icon (arrow) on the right.
 */
public class BasicItemViewH extends BaseItemView {
    private final ImageView rightView;

    public BasicItemViewH(Context context) {
        super(context);
        // Zero width with weight 1 lets the title take all spare width, which pushes the subtitle
        // and icon to the right edge.
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(subTitleView);
        rightView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(16), dp(16));
        params.leftMargin = dp(6);
        row.addView(rightView, params);
    }

    @Override
    public void bind(SettingItemData data) {
        super.bind(data);
        rightView.setImageDrawable(data.getRightDrawable());
        // GONE rather than INVISIBLE, so a row without an icon also gives up the icon's 6dp left
        // margin.
        rightView.setVisibility(data.getRightDrawable() == null ? GONE : VISIBLE);
    }
}
