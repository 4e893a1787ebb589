/*
 * Builds a vertical white list of rows from SettingViewItem models, with a 1-pixel grey line
 * between rows. It keeps the rows in a list that runs parallel to the input, so positions match.
 * Each row's click handler marks its own position through check and then notifies the listener.
 * Rows that are not SingleChoiceItemViewH still report clicks but show no mark. The listener is
 * read at tap time, so it may be set before or after setAdapter.
 */
package com.pribevan.xsb.choiceview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pribevan.xsb.choiceview.item.SingleChoiceItemViewH;
import com.pribevan.xsb.settingview.item.BaseItemView;
import com.pribevan.xsb.settingview.model.SettingViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of which exactly one is chosen: a tap marks that row, clears the others and reports its
 * position in the list given to setAdapter.
 */
public class SingleChoiceView extends LinearLayout {
    /**
     * Holds only the item rows, not the divider views, so index i here is item i even though the
     * child views alternate with lines.
     */
    private final List<BaseItemView> rows = new ArrayList<>();
    private OnSingleCheckListener listener;

    public SingleChoiceView(Context context) {
        this(context, null);
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setAdapter(List<SettingViewItem> items) {
        // Both the views and rows are cleared, so calling setAdapter again replaces the list
        // instead of appending to it. An empty list leaves the view empty.
        removeAllViews();
        rows.clear();
        for (int i = 0; i < items.size(); i++) {
            // Final copy of i captured by this row's click listener, so each row reports its own
            // index.
            final int position = i;
            SettingViewItem item = items.get(i);
            BaseItemView row = item.getItemView();
            // bind fills the row from the item's data; for a choice row this also sets its initial
            // mark.
            row.bind(item.getItemData());
            // A divider goes before every row but the first, so n items give n-1 lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rows.add(row);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mark changes before the listener runs, so the listener sees the new
                    // state. Tapping the already-checked row checks it again and still reports.
                    check(position);
                    if (listener != null) listener.onChecked(position);
                }
            });
        }
    }

    private void check(int position) {
        // Passes true only at position and false everywhere else, so at most one row shows its
        // mark afterwards.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof SingleChoiceItemViewH) {
                ((SingleChoiceItemViewH) rows.get(i)).setChecked(i == position);
            }
        }
    }

    /** The row at this position of the list given to setAdapter. */
    public BaseItemView getItemView(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from the list.
        return rows.get(position);
    }

    public void setOnSingleCheckListener(OnSingleCheckListener listener) {
        this.listener = listener;
    }

    public interface OnSingleCheckListener {
        void onChecked(int position);
    }
}
