/*
 * Shows a settings row with stacked texts and a switch. bind sets the switch from
 * SettingItemData.isChecked, a tap anywhere on the row toggles it, and every change goes on to the
 * listener registered through setOnCheckedChangeListener.
 */
package com.pribevan.xsb.settingview.item;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.pribevan.xsb.settingview.model.SettingItemData;

/**
 * Row with title and subtitle stacked on the left and an on/off switch on the right.
 */
public class SwitchItemView extends BaseItemView {
    private final Switch switchView;
    /**
     * Read at each change instead of being handed to the switch, so it may be set or replaced
     * before or after bind; while null, changes go nowhere.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public SwitchItemView(Context context) {
        super(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(titleView);
        texts.addView(subTitleView);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        switchView = new Switch(context);
        row.addView(switchView);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (listener != null) listener.onCheckedChanged(button, isChecked);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                switchView.toggle();
            }
        });
    }

    @Override
    public void bind(SettingItemData data) {
        super.bind(data);
        // CompoundButton.setChecked calls the change listener whenever the state differs, so
        // binding while a listener is already set also reports this change.
        switchView.setChecked(data.isChecked());
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
