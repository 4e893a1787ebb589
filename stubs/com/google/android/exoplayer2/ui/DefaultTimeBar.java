// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer, not served by Maven Central here): only the members
// com.pribevan.video calls; the player keeps state, position, volume and listeners and decodes nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain bar view that keeps position, buffered position and duration (drawing left to its background). */
public class DefaultTimeBar extends View {
    private long position, bufferedPosition, duration;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores values; ExoPlayer's bar also repaints and can be dragged to seek.
     */
    public void setPosition(long position) { this.position = position; }
    public void setBufferedPosition(long bufferedPosition) { this.bufferedPosition = bufferedPosition; }
    public void setDuration(long duration) { this.duration = duration; }
}
