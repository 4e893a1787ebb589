package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Get code" button: after a send it counts down (60 s by default) and cannot be pressed until the
 * count ends. Outside a count it is enabled while the phone field holds text (setEnableCountDown).
 */
public class CountDownButton extends TextView {
    private static final String DEFAULT_TEXT = "获取验证码";
    private CountDownTimer timer;
    private long millisUntilFinished;
    private boolean enableCountDown = true;
    private boolean delayDisenable;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) setText(DEFAULT_TEXT);
    }

    public void startCountDown() {
        startCountDown(60 * 1000, 1000);
    }

    public void startCountDown(long millisInFuture, long countDownInterval) {
        if (timer != null) timer.cancel();
        millisUntilFinished = millisInFuture;
        setEnabled(false);
        showRemaining();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millis) {
                millisUntilFinished = millis;
                showRemaining();
            }

            @Override
            public void onFinish() {
                timer = null;
                millisUntilFinished = 0;
                setText(DEFAULT_TEXT);
                setEnabled(enableCountDown && !delayDisenable);
            }
        }.start();
    }

    private void showRemaining() {
        setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    /** Time left of the running count, 0 when none runs. */
    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    /** Whether the button may be pressed once no count runs (the phone field holds text). */
    public void setEnableCountDown(boolean enable) {
        enableCountDown = enable;
        if (timer == null) setEnabled(enable && !delayDisenable);
    }

    /** true: the field was emptied; the button shows its default text and stays off until input. */
    public void setDelayDisenable(boolean delay) {
        delayDisenable = delay;
        if (timer == null) {
            setText(DEFAULT_TEXT);
            setEnabled(enableCountDown && !delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) timer.cancel();
        timer = null;
        super.onDetachedFromWindow();
    }
}
