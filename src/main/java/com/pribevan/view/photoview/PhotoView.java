/*
 * Draws its drawable through an image matrix that apply rebuilds from three fields: scale over the
 * fitted size, and the pan offsets transX and transY. Touches feed a scale detector for pinches
 * and a gesture detector for taps, double taps and drags. Each path changes those fields and calls
 * apply, which refits the image, clamps the pan and sets the matrix. Attacher lets callers read
 * and set the scale.
 */
package com.pribevan.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable image: pinch or double tap to zoom (1x to 3x of the fitted size), drag to pan when
 * zoomed, single tap reported to the OnViewTapListener.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private final Attacher attacher = new Attacher();
    private final Matrix matrix = new Matrix();
    /**
     * A scale of 1 means the drawable is fitted and centred. transX and transY are the offset
     * added after scaling, and apply has already clamped them.
     */
    private float scale = 1f, transX, transY;
    private OnViewTapListener tapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with the matrix that apply sets.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies the current scale and zoomTo clamps the result, so a pinch
                // past 3x stays at 3x.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom, even 3x, goes back to 1x. At 1x a double tap zooms to 2x around the
                // tap.
                zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // There is no panning at 1x, where the image is always centred. dx and dy give the
                // finger's move reversed, hence the subtraction.
                if (scale <= 1f) return false;
                transX -= dx;
                transY -= dy;
                apply();
                return true;
            }
        });
    }

    public Attacher getAttacher() {
        return attacher;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed or with two fingers down, the parent is asked not to take the touches, so a
        // scrolling parent cannot steal a pan or a pinch.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts unzoomed and centred.
        scale = 1f;
        transX = transY = 0;
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        // The new scale is clamped to the range 1 to MAX_SCALE before use.
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        float factor = newScale / scale;
        // Keeps the point under the focus still. Example: going from scale 1 to 2 at focusX 100
        // with transX 0 gives transX 100 − 100 × 2 = −100, which apply then clamps.
        transX = focusX - (focusX - transX) * factor;
        transY = focusY - (focusY - transY) * factor;
        scale = newScale;
        apply();
    }

    /** Fits the drawable centred in the view, then applies zoom and pan kept inside the edges. */
    private void apply() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        // Nothing can be fitted before layout, or for a drawable without a size. In that case the
        // old matrix stays.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.setRectToRect(bounds, new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        // bounds now holds the fitted rectangle in view pixels.
        matrix.mapRect(bounds);
        float sw = bounds.width() * scale, sh = bounds.height() * scale;
        float left = bounds.left * scale, top = bounds.top * scale;
        // If the image is smaller than the view it is centred; if larger, its left edge is kept
        // between w − sw and 0. Example: a view 1000 wide with a fitted image 500 wide at left
        // 250, scale 3, gives sw 1500 and left 750, so transX stays in −1250 to −750.
        transX = sw <= w ? (w - sw) / 2f - left : Math.max(w - sw - left, Math.min(-left, transX));
        transY = sh <= h ? (h - sh) / 2f - top : Math.max(h - sh - top, Math.min(-top, transY));
        matrix.postScale(scale, scale);
        matrix.postTranslate(transX, transY);
        setImageMatrix(matrix);
    }

    /** Zoom control of the view. */
    public class Attacher {
        public void setScale(float newScale) {
            // Zooms around the view's centre; the value is clamped to 1 to 3.
            zoomTo(newScale, getWidth() / 2f, getHeight() / 2f);
        }

        public float getScale() {
            return scale;
        }
    }
}
