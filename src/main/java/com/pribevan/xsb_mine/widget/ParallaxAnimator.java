/*
 * Holds the card and a clamp range fixed at construction. start animates the card in and then
 * registers this object as the card's drag listener. Both paths go through moveTo, which sets y
 * and reports the applied delta to the listener.
 */
package com.pribevan.xsb_mine.widget;

import android.animation.ValueAnimator;

/**
 * Moves the Mine tab's card: first up from a start point into its resting place, then with the
 * user's drags, between its resting y and the y where travelRange px of it end at the bottom of
 * its holder. Each move is reported as a y delta.
 */
public class ParallaxAnimator implements CardDragView.DragListener {

    public interface ParallaxListener {
        void onParallax(float dy);
    }

    private final CardDragView card;
    private final float minY;
    private final float maxY;
    private final ParallaxListener listener;

    public ParallaxAnimator(CardDragView card, int parentHeight, float startY, float travelRange, ParallaxListener listener) {
        this.card = card;
        this.maxY = startY;
        // Example: parentHeight 2000, travelRange 800 and startY 1500 give minY 1200, so the card
        // drags between 1200 and 1500. If parentHeight - travelRange exceeds startY, both bounds
        // are startY and drags do nothing.
        this.minY = Math.min(startY, parentHeight - travelRange);
        this.listener = listener;
    }

    public void start(float fromY) {
        // Setting fromY first makes the first reported delta count from fromY.
        card.setY(fromY);
        ValueAnimator animator = ValueAnimator.ofFloat(fromY, maxY);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        card.setDragListener(this);
    }

    @Override
    public void onDrag(float dy) {
        // Clamped before moving: at y 1210 with minY 1200, a drag of -30 moves to 1200 and reports
        // -10.
        moveTo(Math.max(minY, Math.min(maxY, card.getY() + dy)));
    }

    private void moveTo(float y) {
        float dy = y - card.getY();
        if (dy != 0) {
            card.setY(y);
            listener.onParallax(dy);
        }
    }
}
