/*
 * Drawable that paints a short text centred on a filled rounded rectangle. setBounds builds that
 * rectangle from the measured text width and text size, ignoring most of its arguments. draw
 * paints nothing until setBounds has run, and until then the intrinsic size reports 100 by 60.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextPaint;

import com.pribevan.share.DensityUtil;

public class RoundTextDrawable extends Drawable {

    private Paint mBg_Paint;
    private Paint mPaint;
    private final Path mPath = new Path();
     /**
      * The value 3 is replaced by the constructor's radios argument.
      */
     float radio = 3;
    private RectF rectF;
    private String text;
    /**
     * The value 40 is replaced in the constructor by 10dp converted to pixels.
     */
    private float nowTextSize = 40;

    public RoundTextDrawable(Context context, String info, int bgColor, int textColor, float radios) {
        this.radio = radios;
        this.text = info;
        nowTextSize = DensityUtil.dp2px(context, 10.0F);
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(textColor);
        mPaint.setTextSize(nowTextSize);

        mBg_Paint = new Paint();
        mBg_Paint.setAntiAlias(true);
        mBg_Paint.setStyle(Paint.Style.FILL);
        mBg_Paint.setColor(bgColor);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The rect spans from left to text width plus 30, and from 8 to text size plus 27. For
        // example, text width 20 and size 30 give (0, 8, 50, 57).
        rectF = new RectF(left, 8, getTextWidth()+30, nowTextSize +27);
        // The stored bounds have a width of text width plus 40 minus left, with top 8 and bottom
        // 0; an ImageSpan takes its width from these bounds.
        super.setBounds(0, 8, (int) (getTextWidth() + 40 - left), 0);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (rectF != null) {
            // The values are x and y radius pairs per corner, so the top-right corner is rounded
            // three times as much as the others.
            float mRadios[] = new float[]{radio, radio, radio * 3, radio * 3, radio, radio, radio, radio};//上左，上右，下右，下左
            mPath.reset();
            mPath.addRoundRect(rectF, mRadios, Path.Direction.CW);
            //绘制背景颜色
            canvas.drawPath(mPath, mBg_Paint);
            //绘制文字
            float x = (rectF.right - rectF.left) / 2 - getTextWidth() / 2;
            // With a height of 49 and size 30, y is 39.5, and the text is drawn 3 pixels lower at
            // 42.5.
            float y = (rectF.bottom - rectF.top) / 2 + nowTextSize / 2;
            canvas.drawText(text, x, y + 3, mPaint);
        }
    }

    /**
     * A null text becomes an empty string, and only a change triggers a redraw. The rect is not
     * rebuilt, so its size still follows the text it was last measured with until setBounds runs
     * again.
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        if (!text.equals(this.text)) {
            this.text = text;
            invalidateSelf();
        }
    }

    private float getTextWidth() {
        return mPaint.measureText(text);
    }

    @Override
    public int getIntrinsicWidth() {
        return rectF == null ? 100 : (int) (rectF.right - rectF.left);
    }

    @Override
    public int getIntrinsicHeight() {
        return rectF == null ? 60 : (int) (rectF.bottom - rectF.top);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter reach only the text paint; the background paint is
        // unaffected.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports OPAQUE whatever the colors are.
        return PixelFormat.OPAQUE;
    }
}
