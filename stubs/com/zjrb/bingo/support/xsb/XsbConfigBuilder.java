// Replaces the "bingo" image picker library (com.zjrb.bingo): builds the gallery's options, handed to
// XsbImagePickerActivity as intent extras.
package com.zjrb.bingo.support.xsb;

import android.os.Bundle;

public class XsbConfigBuilder {
    public static final String MULTI_SELECT = "bingo_multi_select", MAX_COUNT = "bingo_max_count",
            SHOW_CAMERA = "bingo_show_camera", SPAN_COUNT = "bingo_span_count", THEME = "bingo_theme";

    private final Bundle config = new Bundle();

    public XsbConfigBuilder(boolean debug, boolean unused) {
        config.putInt(MAX_COUNT, 1);
        config.putInt(SPAN_COUNT, 4);
    }

    public XsbConfigBuilder multiSelect(boolean multiSelect) {
        config.putBoolean(MULTI_SELECT, multiSelect);
        return this;
    }

    public XsbConfigBuilder maxCount(int maxCount) {
        config.putInt(MAX_COUNT, maxCount);
        return this;
    }

    public XsbConfigBuilder showCamera(boolean showCamera) {
        config.putBoolean(SHOW_CAMERA, showCamera);
        return this;
    }

    public XsbConfigBuilder spanCount(int spanCount) {
        config.putInt(SPAN_COUNT, spanCount);
        return this;
    }

    public XsbConfigBuilder theme(int theme) {
        config.putInt(THEME, theme);
        return this;
    }

    public Bundle build() {
        return new Bundle(config);
    }
}
