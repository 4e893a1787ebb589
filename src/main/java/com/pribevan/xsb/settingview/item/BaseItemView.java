package com.pribevan.xsb.settingview.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb.settingview.model.SettingItemData;

/**
 * A settings row: a horizontal line at least 50dp high with the title on the left. Subclasses add
 * what sits on the right.
 */
public abstract class BaseItemView extends FrameLayout {
    protected final LinearLayout row;
    protected final TextView titleView;
    protected final TextView subTitleView;

    public BaseItemView(Context context) {
        super(context);
        int pad = dp(15);
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, 0, pad, 0);
        row.setMinimumHeight(dp(50));
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        subTitleView = new TextView(context);
        subTitleView.setTextColor(Color.parseColor("#9CA1A7"));
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }

    protected int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the row's data. */
    public void bind(SettingItemData data) {
        titleView.setText(data.getTitle());
        if (data.getTitleSize() > 0) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.getTitleSize());
        if (data.getTitleColor() != 0) titleView.setTextColor(data.getTitleColor());
        if (data.getSubTitleSize() > 0) subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.getSubTitleSize());
        if (data.getSubTitleColor() != 0) subTitleView.setTextColor(data.getSubTitleColor());
        modifySubTitle(data.getSubTitle());
    }

    public void modifySubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(subTitle == null || subTitle.isEmpty() ? GONE : VISIBLE);
    }

    public CharSequence getSubTitle() {
        return subTitleView.getText();
    }
}
