/*
 * Draws and drives playback controls for a SimpleExoPlayer. setPlayer moves a state listener from
 * the old player to the new one; from then on, every state change refreshes the play icon and the
 * progress. Progress is polled: updateProgress posts itself every second while the player is ready
 * and set to play. Tapping the view toggles the control layer, which swaps with the bottom
 * progress bar and notifies the visibility listeners.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls over the video (after ExoPlayer's PlayerControlView): play/pause button and time bar in
 * fl_controlView, replay and mute buttons, a thin bottom progress bar shown while the controls hide.
 */
public class PlayerControlView extends FrameLayout {
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final FrameLayout fl_controlView;
    private final ImageView exo_play, exo_replay, civ_noVoice;
    private final VideoTimeBar exo_progress, exo_bottom_progress;
    private final List<VisibilityListener> visibilityListeners = new ArrayList<>();
    private VisibilityListener visibilityListener;
    private VideoPlayerView.ControlClickListener controlClickListener;
    private SimpleExoPlayer player;
    /**
     * Never null: setControlDispatcher replaces null with a new default.
     */
    private ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
    private PlaybackPreparer playbackPreparer;

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private final Player.EventListener playerListener = new Player.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayButton();
            updateProgress();
        }
    };

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_player_control_view, this);
        fl_controlView = findViewById(R.id.fl_controlView);
        exo_play = findViewById(R.id.exo_play);
        exo_replay = findViewById(R.id.exo_replay);
        civ_noVoice = findViewById(R.id.civ_noVoice);
        exo_progress = findViewById(R.id.exo_progress);
        exo_bottom_progress = findViewById(R.id.exo_bottom_progress);
        // exo_bottom_progress is handed to exo_progress here; updateProgress itself only ever
        // writes to exo_progress.
        exo_progress.setBottomBar(exo_bottom_progress);
        exo_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // The current state decides the action: if playing, the click pauses, otherwise it
                // resumes. The listener hears CLICK_PAUSE or CLICK_CONTINUE before the change is
                // made.
                boolean pause = isPlaying();
                if (controlClickListener != null)
                    controlClickListener.onControlClick(exo_play, pause ? VideoPlayerView.CLICK_PAUSE : VideoPlayerView.CLICK_CONTINUE);
                // An idle player has nothing loaded, so when resuming, the preparer gets to
                // prepare it before playWhenReady is set.
                if (!pause && player.getPlaybackState() == Player.STATE_IDLE && playbackPreparer != null)
                    playbackPreparer.preparePlayback();
                controlDispatcher.dispatchSetPlayWhenReady(player, !pause);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the layer's current visibility.
                setControlsVisible(fl_controlView.getVisibility() != VISIBLE);
            }
        });
    }

    public VideoTimeBar getExo_bottom_progress() {
        return exo_bottom_progress;
    }

    public FrameLayout getFl_controlView() {
        return fl_controlView;
    }

    public ImageView getExo_replay() {
        return exo_replay;
    }

    public ImageView getCiv_noVoice() {
        return civ_noVoice;
    }

    public void addVisibilityListener(VisibilityListener listener) {
        visibilityListeners.add(listener);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setControlClickListener(VideoPlayerView.ControlClickListener listener) {
        controlClickListener = listener;
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        this.controlDispatcher = controlDispatcher == null ? new DefaultControlDispatcher() : controlDispatcher;
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
    }

    public void setPlayer(SimpleExoPlayer player) {
        // The old player's listener is removed before the field changes, so only the current
        // player drives this view. With null, isPlaying is false and progress updates stop.
        if (this.player != null) this.player.removeListener(playerListener);
        this.player = player;
        if (player != null) player.addListener(playerListener);
        updatePlayButton();
        updateProgress();
    }

    /** Shows or hides the control layer; the bottom bar shows when the controls hide. */
    public void setControlsVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        // Returning early keeps listeners from hearing the same visibility twice.
        if (fl_controlView.getVisibility() == visibility) return;
        fl_controlView.setVisibility(visibility);
        // The bottom bar always takes the opposite visibility of the control layer.
        exo_bottom_progress.setVisibility(visible ? GONE : VISIBLE);
        for (VisibilityListener l : visibilityListeners) l.onVisibilityChanged(visibility);
        if (visibilityListener != null) visibilityListener.onVisibilityChanged(visibility);
    }

    /** Playback has begun: the controls step aside for the picture. */
    public void onRenderedFirstFrame() {
        setControlsVisible(false);
    }

    /** Playback ended: controls come back with the replay button. */
    public void complete() {
        setControlsVisible(true);
        updatePlayButton();
    }

    private void updatePlayButton() {
        exo_play.setImageResource(isPlaying() ? R.mipmap.app_list_icon_video_suspend : R.mipmap.app_list_icon_video);
    }

    private boolean isPlaying() {
        // An ended player counts as not playing even when playWhenReady is still true, so the
        // button then shows the play image.
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED;
    }

    private void updateProgress() {
        // Dropping any queued run first keeps at most one update pending, however often this is
        // called.
        removeCallbacks(updateProgress);
        if (player == null) return;
        // getDuration reports a negative unset value until the duration is known, so it is clamped
        // to 0.
        exo_progress.setDuration(Math.max(0, player.getDuration()));
        exo_progress.setPosition(player.getCurrentPosition());
        // Polling stops when playback is paused, buffering, idle or ended; the next state change
        // calls this again and restarts it.
        if (player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY)
            postDelayed(updateProgress, PROGRESS_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending update so it does not run after the view leaves the window.
        removeCallbacks(updateProgress);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}
