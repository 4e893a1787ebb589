/*
 * A RoundTextView that can put a small rounded tag before its text. The tag is drawn as a
 * RoundTextDrawable placed through an image span over the tag characters. The tag colors come from
 * XML attributes and the corner radius from a dimension, but only in the attrs constructor; with
 * the one-argument constructor all three stay 0.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;

/**
 * 单纯的右上小角标
 */

public class AlignCornerTextView extends RoundTextView {

    /**
     * If the attributes are absent, the background defaults to 0 (fully transparent) and the text
     * color to opaque white.
     */
    private int tag_bgColor;
    private int tag_textColor;
    private float radio;

    public AlignCornerTextView(Context context) {
        super(context);
    }

    public AlignCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AlignCornerTextView);
        tag_bgColor = attributes.getColor(R.styleable.AlignCornerTextView_tag_bgColor, 0);
        tag_textColor = attributes.getColor(R.styleable.AlignCornerTextView_tag_textColor, 0xffffffff);
        attributes.recycle();
        Resources resources = context.getResources();
        radio = resources.getDimension(R.dimen.news_news_list_tag_small_radios);
    }


    /**
     * A null or empty tag sets the plain text. Otherwise the tag is put before the text and
     * covered by the span, e.g. tag "热" and text "News" give "热News", with the span over index 0
     * to 1.
     */
    public void setText(CharSequence text, String tag) {
        if (!TextUtils.isEmpty(tag)) {
            RoundTextDrawable tagDrawable = this.getRoundDrawable(tag);
            // The arguments are mostly ignored: RoundTextDrawable.setBounds works out its size
            // from the tag's text width and uses only the left value, here 0.
            tagDrawable.setBounds(0, 0,  0, 0);
            SpannableString spannableString = new SpannableString(tag + text);
            spannableString.setSpan(new VerticalImageSpan(tagDrawable), 0, tag.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            super.setText(spannableString);
        } else {
            super.setText(text);
        }
    }

    public RoundTextDrawable getRoundDrawable(String tag) {
        return new RoundTextDrawable(getContext(), tag, tag_bgColor, tag_textColor, radio);
    }

    /**
     * The draw method ignores x and the baseline and draws the drawable at its own rect. The
     * span's width still comes from the drawable's bounds, which setBounds sets to the text width
     * plus 40.
     */
    public class VerticalImageSpan extends ImageSpan {

        VerticalImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            drawable.draw(canvas);
        }
    }
}
