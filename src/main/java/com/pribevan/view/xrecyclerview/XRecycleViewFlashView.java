/*
 * Keeps an optional AnimationDrawable. start either plays it or spins the view endlessly, and stop
 * ends both. When enabled, setProgress picks a frame or a rotation from a pull distance.
 */
package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.pribevan.view.R;

/**
 * Refresh / loading image. With a frame animation it plays it; without, it spins its image.
 * While the header is pulled, setProgress shows the frame (or rotation) for the pulled distance.
 */
public class XRecycleViewFlashView extends AppCompatImageView {
    /**
     * Set only through setImageAndAnimation; while it is null, the rotate animation is used.
     */
    private AnimationDrawable animationDrawable;
    private boolean needSetProgress;

    public XRecycleViewFlashView(Context context) {
        this(context, null);
    }

    public XRecycleViewFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default image is set only when XML gave no image.
        if (getDrawable() == null) setImageResource(R.drawable.xsb_view_flash_default);
    }

    public void setNeedSetProgress(boolean needSetProgress) {
        this.needSetProgress = needSetProgress;
    }

    public void setImageAndAnimation(AnimationDrawable drawable) {
        // A null drawable, or the same one again, is ignored, so the current frame is not reset.
        if (drawable != null && drawable != animationDrawable) {
            animationDrawable = drawable;
            setImageDrawable(drawable);
        }
    }

    public void start() {
        if (animationDrawable != null) {
            animationDrawable.start();
        } else {
            // Turns fully about the view's centre, 800 ms per turn, linear and endless, until stop
            // clears it.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(800);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            startAnimation(rotate);
        }
    }

    public void stop() {
        if (animationDrawable != null) animationDrawable.stop();
        clearAnimation();
    }

    public void setProgress(int distance, int flashHeight) {
        // Ignored unless enabled and flashHeight is positive, which also avoids dividing by zero.
        if (!needSetProgress || flashHeight <= 0) return;
        float progress = Math.min(1f, distance * 1f / flashHeight);
        if (animationDrawable != null && animationDrawable.getNumberOfFrames() > 0) {
            // Example: with 10 frames, distance 50 and flashHeight 100, progress is 0.5 and the
            // frame is (int)(0.5 × 9) = 4. Without frames, 0.5 gives a 180° rotation.
            animationDrawable.selectDrawable((int) (progress * (animationDrawable.getNumberOfFrames() - 1)));
        } else {
            setRotation(progress * 360);
        }
    }
}
