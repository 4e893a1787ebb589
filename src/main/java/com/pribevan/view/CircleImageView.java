/*
 * Reads the corner radius and the circle flag once, at construction. In onDraw the canvas is
 * clipped to a rounded-rectangle path before the image draws.
 */
package com.pribevan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView clipped to rounded corners (civ_radius) or to a circle (civ_isCircle).
 */
public class CircleImageView extends AppCompatImageView {
    private final float radius;
    private final boolean isCircle;
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        radius = a.getDimension(R.styleable.CircleImageView_civ_radius, 0);
        isCircle = a.getBoolean(R.styleable.CircleImageView_civ_isCircle, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With neither option set, the image draws unclipped and no path is built.
        if (!isCircle && radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        // The circle radius is half the shorter side: a 100×60 view gets radius 30, so only a
        // square view becomes a true circle.
        float r = isCircle ? Math.min(getWidth(), getHeight()) / 2f : radius;
        clip.reset();
        clip.addRoundRect(rect, r, r, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip before anything else draws on this canvas.
        canvas.restoreToCount(save);
    }
}
