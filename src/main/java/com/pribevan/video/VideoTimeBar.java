/*
 * Time bar that copies each position, buffered position and duration update onto an optional
 * second time bar, so that bar stays in step with this one. Updates are copied only after
 * setBottomBar links a bar.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public class VideoTimeBar extends DefaultTimeBar {
    VideoTimeBar bottomBar;

    public VideoTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomBar(VideoTimeBar bottomBar) {
        // Passing null stops the copying.
        this.bottomBar = bottomBar;
    }


    @Override
    public void setPosition(long position) {
        // The base bar is updated first, then the same value goes to the linked bar.
        super.setPosition(position);
        if (bottomBar != null) {
            bottomBar.setPosition(position);
        }
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        super.setBufferedPosition(bufferedPosition);
        if (bottomBar != null) {
            bottomBar.setBufferedPosition(bufferedPosition);
        }
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        if (bottomBar != null) {
            bottomBar.setDuration(duration);
        }
    }
}
