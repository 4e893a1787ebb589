// Replaces the "bingo" image picker library (com.zjrb.bingo, not served by any registry): one picked image.
package com.zjrb.bingo.entity;

import android.net.Uri;

public class Result {
    private final Uri uri;

    public Result(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
