/*
 * Builds its layout in code: a title, a row with the input and a 100×40 dp image, and two
 * equal-width buttons. The Builder's listener, copied in by setBuilder, receives cancel, confirm
 * and every refresh request, whether from an image tap, show or setError. The dialog never loads
 * an image itself; getCaptchaImageView and getInputView expose the views for the listener's owner
 * to fill and read.
 */
package com.pribevan.xsb.loginregister.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Image-captcha prompt the sign-in service asks for (code 200004): title, captcha image (tap for a
 * new one), input, cancel and confirm. A new image is asked for each time the dialog shows.
 */
public class CaptchaDialog extends Dialog {
    private final TextView titleView;
    private final TextView confirmView;
    private final EditText inputView;
    private final ImageView captchaImageView;
    /**
     * Null until setBuilder is called; until then only cancel does anything, by dismissing.
     */
    private Listener listener;

    public CaptchaDialog(Context context) {
        super(context);
        // Must come before setContentView, since Dialog requires window features to be requested
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp is used both around the dialog and above and below the input row.
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, pad, 0, pad);
        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        inputView.setHint("验证码");
        // Zero width plus weight 1 gives the input whatever width the 100 dp image leaves.
        row.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        captchaImageView = new ImageView(context);
        captchaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Tapping the image only asks the listener for a new one; the image stays until the
        // listener replaces it.
        captchaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRefreshCaptcha();
            }
        });
        row.addView(captchaImageView, new LinearLayout.LayoutParams(dp(context, 100), dp(context, 40)));
        root.addView(row);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancelView = button(context, "取消", "#9CA1A7");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, cancel only notifies it, so dismissing becomes the
                // listener's job.
                if (listener != null) listener.onCancel();
                else dismiss();
            }
        });
        confirmView = button(context, "确认", "#F44B50");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm never dismisses the dialog, so a wrong code can be shown with setError
                // while the dialog stays open.
                if (listener != null) listener.onConfirm();
            }
        });
        // Both buttons have weight 1 and 44 dp height, so they split the width in half.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView button(Context context, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    private static int dp(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75, 16 dp gives
        // 44.5, which becomes 44, and 100 dp gives 275.5, which becomes 275.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBuilder(Builder builder) {
        // An unset title shows as empty text; the confirm button keeps its default label unless
        // confirmText was given.
        titleView.setText(builder.title);
        if (builder.confirmText != null) confirmView.setText(builder.confirmText);
        // Replaces any earlier listener; call this before show so the first refresh reaches it.
        listener = builder.listener;
    }

    public EditText getInputView() {
        return inputView;
    }

    public ImageView getCaptchaImageView() {
        return captchaImageView;
    }

    /** true: the typed text was refused; it is cleared, marked and a new image is asked for. */
    public void setError(boolean error) {
        // false only restores the grey hint colour.
        inputView.setHintTextColor(error ? Color.RED : Color.GRAY);
        if (error) {
            inputView.setText("");
            inputView.setHint("验证码错误，请重新输入");
            if (listener != null) listener.onRefreshCaptcha();
        }
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show, so every opening, including a reopen, asks for a fresh image
        // while the dialog is visible.
        if (listener != null) listener.onRefreshCaptcha();
    }

    /**
     * Collects the title, confirm text and listener; none of them takes effect until the builder
     * is passed to setBuilder.
     */
    public static class Builder {
        private String title;
        private String confirmText;
        private Listener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface Listener {
        void onCancel();

        void onConfirm();

        void onRefreshCaptcha();
    }
}
