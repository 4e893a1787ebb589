/*
 * Inflates its row layout into itself as a horizontal, vertically centred LinearLayout, then sets
 * the title, right text and right image from the XML attributes. Only the XML constructor exists,
 * so the view is meant to be inflated.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.view.R;

/**
 * Settings row: title on the left, a value text and an image (arrow) on the right
 * (attributes item_title, item_text_right, item_img_right).
 */
public class ItemLayout extends LinearLayout {
    private final TextView tv_title, tv_right;
    private final ImageView img_right;

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.xsb_view_item_layout, this, true);
        tv_title = findViewById(R.id.xsb_view_item_title);
        tv_right = findViewById(R.id.xsb_view_item_text_right);
        img_right = findViewById(R.id.xsb_view_item_img_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout);
        // A missing attribute gives null, which shows as empty text.
        tv_title.setText(a.getString(R.styleable.ItemLayout_item_title));
        setTextRight(a.getString(R.styleable.ItemLayout_item_text_right));
        // Without this attribute the image keeps whatever visibility the layout gives it.
        if (a.hasValue(R.styleable.ItemLayout_item_img_right)) {
            setImgRight(a.getResourceId(R.styleable.ItemLayout_item_img_right, 0));
        }
        a.recycle();
    }

    public void setTextRight(String text) {
        tv_right.setText(text);
    }

    /** 0 hides the image. */
    public void setImgRight(int res) {
        // The image is replaced only for a non-zero id; 0 keeps the old image but hides it.
        if (res != 0) img_right.setImageResource(res);
        img_right.setVisibility(res != 0 ? View.VISIBLE : View.GONE);
    }
}
