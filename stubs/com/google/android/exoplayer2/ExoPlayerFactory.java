// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer, not served by Maven Central here): only the members
// com.pribevan.video calls; the player keeps state, position, volume and listeners and decodes nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {}

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        // Ignores all three arguments; ExoPlayer builds the player from them.
        return new SimpleExoPlayer();
    }
}
