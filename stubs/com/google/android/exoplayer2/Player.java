// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer, not served by Maven Central here): only the members
// com.pribevan.video calls; the player keeps state, position, volume and listeners and decodes nothing.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;

    int getPlaybackState();
    boolean getPlayWhenReady();
    void setPlayWhenReady(boolean playWhenReady);
    int getCurrentWindowIndex();
    void seekTo(int windowIndex, long positionMs);
    long getCurrentPosition();
    long getDuration();
    void stop();
    void release();
    void addListener(EventListener listener);
    void removeListener(EventListener listener);

    /**
     * Only two callbacks here; ExoPlayer's listener also hears timeline, track, loading and
     * position changes.
     */
    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
        void onPlayerError(ExoPlaybackException error);
    }

    abstract class DefaultEventListener implements EventListener {
        @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        @Override public void onPlayerError(ExoPlaybackException error) {}
    }
}
