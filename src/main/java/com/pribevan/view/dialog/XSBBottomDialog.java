/*
 * Builds the bottom sheet from a fixed layout. The constructor wires the cancel row and pins the
 * window to the bottom at full width, and show inflates one clickable row per item into
 * itemsLayout. Clicking a row passes the item, its index and the dialog to the listener, but the
 * sheet stays open.
 */
package com.pribevan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.view.R;

/**
 * Sheet at the bottom of the screen: one row per item and a cancel row.
 */
public class XSBBottomDialog extends Dialog {
    /**
     * The container the item rows are added to; subclasses fill it with their own views.
     */
    protected final LinearLayout itemsLayout;

    public XSBBottomDialog(Context context) {
        super(context, R.style.XSB_VIEW_BottomDialog);
        setContentView(R.layout.xsb_view_bottom_dialog);
        itemsLayout = findViewById(R.id.xsb_view_bottom_items);
        findViewById(R.id.xsb_view_bottom_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        // This is guarded because getWindow may return null; the gravity and width are set only
        // when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Shows one row per item (its text is String.valueOf(item)). */
    public static <T> XSBBottomDialog show(Context context, OnItemClickListener<T> listener, T[] items) {
        XSBBottomDialog dialog = new XSBBottomDialog(context);
        // items must not be null. An empty array shows only the cancel row.
        for (int i = 0; i < items.length; i++) {
            // Inflated with the parent so it gets the right layout params, but not attached;
            // addView follows once the text and click are set.
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.xsb_view_bottom_item, dialog.itemsLayout, false);
            // A null item shows as the text null.
            row.setText(String.valueOf(items[i]));
            dialog.bindItem(row, listener, items[i], i);
            dialog.itemsLayout.addView(row);
        }
        dialog.show();
        return dialog;
    }

    protected <T> void bindItem(View view, final OnItemClickListener<T> listener, final T item, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing. The listener must dismiss the dialog
                // itself.
                if (listener != null) listener.onItemClick(v, item, position, XSBBottomDialog.this);
            }
        });
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position, XSBBottomDialog dialog);
    }

    /** The same listener under its other name. */
    public interface OnBottomDialogClickListener<T> extends OnItemClickListener<T> {
    }
}
