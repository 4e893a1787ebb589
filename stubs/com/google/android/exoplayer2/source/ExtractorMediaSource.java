// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer, not served by Maven Central here): only the members
// com.pribevan.video calls; the player keeps state, position, volume and listeners and decodes nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ExtractorMediaSource implements MediaSource {
    public final Uri uri;

    private ExtractorMediaSource(Uri uri) {
        this.uri = uri;
    }

    public static final class Factory {
        /**
         * Ignores the data source factory, which ExoPlayer uses to load the media.
         */
        public Factory(DefaultDataSourceFactory dataSourceFactory) {}

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri);
        }
    }
}
