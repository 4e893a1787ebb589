/*
 * Draws a rounded background built in code from the radius and colour attributes. setRoundBg can
 * be called again at any time, and setText(String, int) splits text over two lines.
 */
package com.pribevan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView on a rounded background (attributes rtv_bgColor, rtv_radius).
 */
public class RoundTextView extends AppCompatTextView {
    /**
     * Read once from rtv_radius, in px; it defaults to 0, which gives square corners.
     */
    private float radius;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        radius = a.getDimension(R.styleable.RoundTextView_rtv_radius, 0);
        // Without rtv_bgColor the background set in XML is left untouched.
        if (a.hasValue(R.styleable.RoundTextView_rtv_bgColor)) {
            setRoundBg(a.getColor(R.styleable.RoundTextView_rtv_bgColor, 0));
        }
        a.recycle();
    }

    public void setRoundBg(int color) {
        setRoundBg(color, false);
    }

    /**
     * @param isStroke true draws only an outline in the colour, false fills with it
     */
    public void setRoundBg(int color, boolean isStroke) {
        // A new drawable on each call replaces the whole background, using the radius read in the
        // constructor.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        if (isStroke) {
            // The outline width is the screen density rounded, but at least 1 px: density 2.75
            // gives 3 px, and 0.75 gives 1 px.
            drawable.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), color);
        } else {
            drawable.setColor(color);
        }
        setBackground(drawable);
    }

    /**
     * Sets the text broken after its first n characters, so it takes two lines.
     */
    public void setText(String text, int n) {
        // Example: abcdef with n 3 becomes abc, a line break, def. Null text, n of 0 or less, or
        // text no longer than n is set unchanged.
        if (text != null && n > 0 && text.length() > n) {
            text = text.substring(0, n) + "\n" + text.substring(n);
        }
        setText(text);
    }
}
