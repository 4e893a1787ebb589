/*
 * The view shows either its progress layout or its error layout. startLoading and stopLoadingError
 * switch between the two and make the whole view visible; stopLoading hides it.
 */
package com.pribevan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Page-level loading state: a spinner with a message while loading, or an error image, message
 * and reload button. The reload button asks the listener; when it answers true the view goes
 * back to loading.
 */
public class LoadingView extends FrameLayout {
    private final View progressLayout, errorLayout;
    private final TextView loadingText, errorText, reloadButton;
    private final ImageView errorImg;
    private LoadingListener listener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xsb_view_loading_view, this, true);
        progressLayout = findViewById(R.id.xsb_view_loading_progress);
        errorLayout = findViewById(R.id.xsb_view_loading_error);
        loadingText = findViewById(R.id.xsb_view_loading_text);
        errorText = findViewById(R.id.xsb_view_loading_error_text);
        errorImg = findViewById(R.id.xsb_view_loading_error_img);
        reloadButton = findViewById(R.id.xsb_view_loading_reload);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, or a listener that answers false, the error state stays on
                // screen.
                if (listener != null && listener.reLoad(v)) startLoading();
            }
        });
        // Being clickable makes the view take in touches, so content underneath cannot be tapped
        // while it shows.
        setClickable(true);
    }

    public void startLoading() {
        startLoading(null);
    }

    public void startLoading(String message) {
        // Null or empty text falls back to the mvp_loading string.
        loadingText.setText(TextUtils.isEmpty(message) ? getResources().getString(R.string.mvp_loading) : message);
        progressLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }

    public void stopLoadingError(int drawableRes, String message, boolean reloadEnabled) {
        // A drawableRes of 0 hides the image and leaves the previously set resource in place.
        if (drawableRes != 0) errorImg.setImageResource(drawableRes);
        errorImg.setVisibility(drawableRes != 0 ? VISIBLE : GONE);
        errorText.setText(message);
        // When reloadEnabled is false the reload button is hidden, so no reload request can come
        // from this error.
        reloadButton.setVisibility(reloadEnabled ? VISIBLE : GONE);
        progressLayout.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public LoadingView setReloadText(String text) {
        reloadButton.setText(text);
        // Returns this so further calls can be chained.
        return this;
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    public interface LoadingListener {
        /** @return true when a reload started, so the view shows loading again */
        boolean reLoad(View v);
    }
}
