/*
 * Adds to the base row's layout a title that takes the spare width and a red check mark after it.
 * The checked state is stored only as the mark's visibility.
 */
package com.pribevan.xsb.choiceview.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb.settingview.item.BaseItemView;
import com.pribevan.xsb.settingview.model.SettingItemData;

/**
 * Choice row: the title on the left, a check mark on the right when chosen.
 */
public class SingleChoiceItemViewH extends BaseItemView {
    private final TextView checkView;

    public SingleChoiceItemViewH(Context context) {
        super(context);
        // Zero width with weight 1 lets the title fill the row and pushes the mark to the right
        // edge.
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        checkView = new TextView(context);
        checkView.setText("✓");
        checkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        checkView.setTextColor(Color.parseColor("#F44B50"));
        row.addView(checkView);
    }

    @Override
    public void bind(SettingItemData data) {
        super.bind(data);
        setChecked(data.isChecked());
    }

    public void setChecked(boolean checked) {
        // INVISIBLE rather than GONE keeps the mark's space, so the title's width does not shift
        // when the choice changes.
        checkView.setVisibility(checked ? VISIBLE : INVISIBLE);
    }

    public boolean isChecked() {
        // State is read back from visibility, so there is no separate flag to keep in step.
        return checkView.getVisibility() == VISIBLE;
    }
}
