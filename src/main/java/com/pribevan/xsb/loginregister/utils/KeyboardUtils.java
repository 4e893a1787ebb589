package com.pribevan.xsb.loginregister.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具类
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        // peekDecorView returns null before the window is built; then there is no token and
        // nothing is hidden.
        final View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hide keyboard for dialog.
     *
     * @param dialog The dialog which keyboard should be hidden from.
     */
    public static void hideKeyboard(Dialog dialog) {
        final View view = dialog.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) dialog.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 延时显示键盘
     *
     * @param context
     * @param editText
     */
    public static void showKeyboardDelayed(final Context context, final EditText editText) {
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the UI thread.
        Handler handler = new Handler();
        // The 300 ms delay lets the view be laid out and take focus before the keyboard is asked
        // for.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                editText.requestFocus();
                // Puts the cursor after the existing text.
                editText.setSelection(editText.getText().toString().length());
                @SuppressLint("WrongConstant") InputMethodManager imm = (InputMethodManager) context
                        .getSystemService("input_method");
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    /**
     * 复制文本到剪贴板
     *
     * @param context
     * @param content
     */
    public static void copyToClipboard(final Context context, final String content) {
        // Below Honeycomb only the old text clipboard exists; from Honeycomb on, a ClipData with
        // the label "content" is set instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("content", content);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Toggle softKeyboard
     * <p/>
     * 切换软键盘、如果正在显示则隐藏、反之显示
     *
     * @param context
     */
    public static void toggleKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // This closes the keyboard only while the input method is active; despite the name, it
        // never opens it.
        if (imm.isActive()) {
            // 切换软键盘的状态关闭
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Handle hiding the keyboard when the touch occurs outside of a clicked {@link EditText}.
     *
     * @param view    The view from onClick.
     * @param ev      The motion event.
     * @param object  'this' from the including activity.
     */
    public static void hideKeyboardOnTouchOutside(View view,
                                                  MotionEvent ev, Object object) {
        handleTouchOutside(true, view, ev, object);
    }

    /**
     * Only ACTION_DOWN on an EditText is checked, and the object must be a Dialog or Activity for
     * any hide to happen.
     */
    public static void handleTouchOutside(boolean hideOnTouchOutside, View view,
                                          MotionEvent ev, Object object) {
        // Handle hiding on touch outside.
        if (hideOnTouchOutside && ev.getAction() == MotionEvent.ACTION_DOWN
                && view != null && view instanceof EditText && null != object) {

            int[] outLocation = {0, 0};

            // Window coordinates are compared with the event's x and y, so the two match only when
            // the event is in the same frame as the window.
            view.getLocationInWindow(outLocation);
            int left = outLocation[0];
            int top = outLocation[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Strict comparisons treat a touch exactly on an edge as outside.
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // The click is inside the edit text, no need to hide
                // the keyboard.
                return;
            }

            // Click is on the screen outside the edit text, hide keyboard.
            if (object instanceof Dialog) {
                hideKeyboard((Dialog) object);
            } else if (object instanceof Activity) {
                hideKeyboard((Activity) object);
            }
        }
    }
}
