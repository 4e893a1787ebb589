/*
 * Forwards the player, preparer and dispatcher to the control view given through setControlView.
 * Until one is set, those calls do nothing and are not remembered for later.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The picture area (after ExoPlayer's PlayerView): holds an overlay frame and hands the player, the
 * preparer and the dispatcher on to its control view.
 */
public class VideoSimplePlayerView extends FrameLayout {
    private FrameLayout overlayFrameLayout;
    private PlayerControlView controlView;

    public VideoSimplePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayout getOverlayFrameLayout() {
        // Created on first request and added at index 0, so it fills the view and sits beneath
        // every other child.
        if (overlayFrameLayout == null) {
            overlayFrameLayout = new FrameLayout(getContext());
            addView(overlayFrameLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return overlayFrameLayout;
    }

    public void setControlView(PlayerControlView controlView) {
        // The control view is only referenced here, not added as a child.
        this.controlView = controlView;
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        if (controlView != null) controlView.setControlDispatcher(controlDispatcher);
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        if (controlView != null) controlView.setPlaybackPreparer(playbackPreparer);
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (controlView != null) controlView.setPlayer(player);
    }
}
