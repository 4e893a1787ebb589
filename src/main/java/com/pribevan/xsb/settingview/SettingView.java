package com.pribevan.xsb.settingview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.pribevan.xsb.settingview.item.BaseItemView;
import com.pribevan.xsb.settingview.item.SwitchItemView;
import com.pribevan.xsb.settingview.model.SettingViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of settings rows with thin lines between them. setAdapter builds the rows at once, so the
 * list handed in may be reused afterwards. Positions are indexes in that list.
 */
public class SettingView extends LinearLayout {
    private final List<BaseItemView> rows = new ArrayList<>();
    private OnSettingViewItemClickListener clickListener;
    private OnSettingViewItemSwitchListener switchListener;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setAdapter(List<SettingViewItem> items) {
        removeAllViews();
        rows.clear();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            SettingViewItem item = items.get(i);
            BaseItemView row = item.getItemView();
            row.bind(item.getItemData());
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rows.add(row);
            if (row instanceof SwitchItemView) {
                ((SwitchItemView) row).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (switchListener != null) switchListener.onItemSwitch(position, isChecked);
                    }
                });
            } else {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) clickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    /** The row at this position of the list given to setAdapter. */
    public BaseItemView getItemView(int position) {
        return rows.get(position);
    }

    public void modifySubTitle(String subTitle, int position) {
        rows.get(position).modifySubTitle(subTitle);
    }

    public void setOnSettingViewItemClickListener(OnSettingViewItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnSettingViewItemSwitchListener(OnSettingViewItemSwitchListener listener) {
        switchListener = listener;
    }

    public interface OnSettingViewItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSettingViewItemSwitchListener {
        void onItemSwitch(int position, boolean isOpen);
    }
}
