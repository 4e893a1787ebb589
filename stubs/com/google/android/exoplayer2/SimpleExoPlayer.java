// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer, not served by Maven Central here): only the members
// com.pribevan.video calls; the player keeps state, position, volume and listeners and decodes nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * prepare() goes BUFFERING and, on the next main-loop turn, READY (or reports an error for a source
 * without a URI); the position runs with the clock while READY and playing.
 */
public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<VideoListener> videoListeners = new ArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady, firstFrameRendered;
    private long basePosition, runningSince;
    private float volume = 1f;
    private int prepareCount;

    SimpleExoPlayer() {
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        basePosition = getCurrentPosition();
        runningSince = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        // Notifies even when nothing changed; ExoPlayer notifies only on an actual change.
        notifyState();
        renderFirstFrameIfReady();
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        basePosition = positionMs == C.TIME_UNSET ? 0 : positionMs;
        runningSince = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED) setState(STATE_READY);
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady)
            return basePosition + SystemClock.elapsedRealtime() - runningSince;
        return basePosition;
    }

    @Override
    public long getDuration() {
        // Always TIME_UNSET; ExoPlayer returns the media duration once it is known.
        return C.TIME_UNSET;
    }

    @Override
    public void stop() {
        basePosition = getCurrentPosition();
        prepareCount++;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
        videoListeners.clear();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    /**
     * Drops the logger; ExoPlayer would send it playback events.
     */
    public void addAnalyticsListener(EventLogger logger) {
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) basePosition = 0;
        final int prepared = ++prepareCount;
        // Fails only for a missing URI or a URI without a scheme; ExoPlayer also reports an error
        // for media it cannot load.
        final boolean hasUri = mediaSource instanceof ExtractorMediaSource && ((ExtractorMediaSource) mediaSource).uri != null
                && ((ExtractorMediaSource) mediaSource).uri.getScheme() != null;
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared != prepareCount) return;
                if (!hasUri) {
                    setState(STATE_IDLE);
                    for (EventListener l : new ArrayList<>(listeners))
                        l.onPlayerError(new ExoPlaybackException("Source error: no media URI"));
                    return;
                }
                runningSince = SystemClock.elapsedRealtime();
                setState(STATE_READY);
                renderFirstFrameIfReady();
            }
        });
    }

    private void renderFirstFrameIfReady() {
        // Fires once per player and only while playing; ExoPlayer fires again after each new
        // prepare, even when paused.
        if (state != STATE_READY || !playWhenReady || firstFrameRendered) return;
        firstFrameRendered = true;
        for (VideoListener l : new ArrayList<>(videoListeners)) l.onRenderedFirstFrame();
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    private void notifyState() {
        for (EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, state);
    }
}
