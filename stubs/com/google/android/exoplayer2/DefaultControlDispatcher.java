// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer, not served by Maven Central here): only the members
// com.pribevan.video calls; the player keeps state, position, volume and listeners and decodes nothing.
package com.google.android.exoplayer2;

public class DefaultControlDispatcher implements ControlDispatcher {
    @Override
    public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
        return true;
    }

    @Override
    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
        return true;
    }
}
