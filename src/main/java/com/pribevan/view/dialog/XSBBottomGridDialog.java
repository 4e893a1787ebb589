/*
 * Reuses the bottom sheet and its bindItem click wiring, but fills itemsLayout with horizontal
 * rows of four inflated icon-and-text cells. It pads the last row with invisible cells.
 */
package com.pribevan.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.view.R;

/**
 * Bottom sheet with icon + text items, four to a row (the share sheet).
 */
public class XSBBottomGridDialog extends XSBBottomDialog {
    private static final int COLUMNS = 4;

    public XSBBottomGridDialog(Context context) {
        super(context);
    }

    public static GridItem getGridItem(int icon, String text) {
        GridItem item = new GridItem();
        item.icon = icon;
        item.text = text;
        return item;
    }

    public static XSBBottomGridDialog showGirdDialog(Activity activity, OnItemClickListener<GridItem> listener, GridItem[] items) {
        XSBBottomGridDialog dialog = new XSBBottomGridDialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout row = null;
        for (int i = 0; i < items.length; i++) {
            // A new row starts at indexes 0, 4, 8 and so on, so row is always set before the first
            // cell is added to it.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(activity);
                dialog.itemsLayout.addView(row);
            }
            View cell = inflater.inflate(R.layout.xsb_view_bottom_grid_item, row, false);
            ((ImageView) cell.findViewById(R.id.xsb_view_grid_icon)).setImageResource(items[i].icon);
            ((TextView) cell.findViewById(R.id.xsb_view_grid_text)).setText(items[i].text);
            // position is the index in items, not the column.
            dialog.bindItem(cell, listener, items[i], i);
            row.addView(cell);
        }
        // empty cells keep the last row's items in their columns
        for (int i = items.length; i % COLUMNS != 0; i++) {
            View cell = inflater.inflate(R.layout.xsb_view_bottom_grid_item, row, false);
            // INVISIBLE keeps the cell's space, where GONE would not.
            cell.setVisibility(View.INVISIBLE);
            row.addView(cell);
        }
        dialog.show();
        return dialog;
    }

    public static class GridItem {
        /**
         * A drawable resource id, passed to setImageResource.
         */
        public int icon;
        public String text;
    }
}
