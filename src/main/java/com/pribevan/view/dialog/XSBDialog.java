/*
 * Inflates a fixed dialog layout, keeps its parts in fields and sends both button clicks through
 * onButtonClick. Each setter sets a part's text and hides the part when the text is empty. The
 * button setters then call refresh, so the button bar and its divider appear only while at least
 * one button is visible. The static factories set all four texts in one call, and show(boolean)
 * sets the cancel behaviour before showing.
 */
package com.pribevan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.view.R;

/**
 * Confirm dialog: title, message (or a custom content layout) and up to two buttons. Parts whose
 * text is empty are hidden. A button click goes to the listener with isRight = true for the right
 * button; without a listener the dialog just closes.
 */
public class XSBDialog extends Dialog {
    private final FrameLayout contentLayout;
    private final TextView tv_title, tv_message, tv_left, tv_right;
    private final View buttons, line;
    /**
     * Null until set; while it is null, button clicks only dismiss the dialog.
     */
    private OnDialogClickListener listener;

    public XSBDialog(Context context) {
        super(context, R.style.XSB_VIEW_Dialog);
        setContentView(R.layout.xsb_view_dialog);
        contentLayout = findViewById(R.id.xsb_view_dialog_content);
        tv_title = findViewById(R.id.xsb_view_dialog_title);
        tv_message = findViewById(R.id.xsb_view_dialog_message);
        tv_left = findViewById(R.id.xsb_view_dialog_left);
        tv_right = findViewById(R.id.xsb_view_dialog_right);
        buttons = findViewById(R.id.xsb_view_dialog_buttons);
        line = findViewById(R.id.xsb_view_dialog_line);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(false);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(true);
            }
        });
        // Runs once here so the bar matches the layout's first button visibility before any setter
        // is called.
        refresh();
    }

    public static XSBDialog createDialog(Context context) {
        return new XSBDialog(context);
    }

    /**
     * The right text is null, so only the left button shows.
     */
    public static XSBDialog createDialog(Context context, String title, String content, String leftText) {
        return createDialog(context, title, content, leftText, null);
    }

    public static XSBDialog createDialog(Context context, String title, String content, String leftText, String rightText) {
        XSBDialog dialog = new XSBDialog(context);
        dialog.setDialogTitle(title);
        dialog.setDialogContent(content);
        dialog.setDialogLeft(leftText);
        dialog.setDialogRight(rightText);
        return dialog;
    }

    /** Creates the dialog and shows it at once. */
    public static XSBDialog show(Context context, String title, String content, String leftText, String rightText) {
        XSBDialog dialog = createDialog(context, title, content, leftText, rightText);
        dialog.show();
        return dialog;
    }

    private void onButtonClick(boolean isRight) {
        // With a listener the dialog stays open, and the listener must call dismiss itself.
        if (listener != null) {
            listener.onDialogClick(this, isRight);
        } else {
            dismiss();
        }
    }

    /**
     * Example: null or an empty string gives GONE, so the part takes no space; any other text
     * gives VISIBLE.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void refresh() {
        // Reads the visibility that setText just set, so it must run after every change to a
        // button's text.
        boolean hasButton = tv_left.getVisibility() == View.VISIBLE || tv_right.getVisibility() == View.VISIBLE;
        buttons.setVisibility(hasButton ? View.VISIBLE : View.GONE);
        line.setVisibility(hasButton ? View.VISIBLE : View.GONE);
    }

    /**
     * The title and message don't affect the buttons, so no refresh follows.
     */
    public void setDialogTitle(String title) {
        setText(tv_title, title);
    }

    public void setDialogContent(String content) {
        setText(tv_message, content);
    }

    public void setDialogLeft(String text) {
        setText(tv_left, text);
        refresh();
    }

    public void setDialogRight(String text) {
        setText(tv_right, text);
        refresh();
    }

    /** Replaces the title and message with the given layout; the buttons stay. */
    public XSBDialog setContentLayout(int layoutRes) {
        // Clears whatever the container held, so calling it again swaps the layout instead of
        // stacking a second one.
        contentLayout.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, contentLayout, true);
        return this;
    }

    public XSBDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the dialog; cancelable also lets back and outside touches close it. */
    public XSBDialog show(boolean cancelable) {
        // Both flags come from the one argument: false blocks closing by back press and by
        // touching outside.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        show();
        return this;
    }

    /**
     * Exposed so callers can style the button beyond its text. Setting its text here skips the
     * hiding and refresh that setDialogLeft does.
     */
    public TextView getTv_left() {
        return tv_left;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    /**
     * Button listener. Callers implement either form; onDialogClick, which the dialog calls,
     * hands over to onClick unless overridden.
     */
    public abstract static class OnDialogClickListener {
        /**
         * Override either this or onClick. If you override this, onClick is skipped unless super
         * is called.
         */
        public void onDialogClick(XSBDialog dialog, boolean isRight) {
            onClick(dialog, isRight);
        }

        public void onClick(XSBDialog dialog, boolean isRight) {
        }
    }

    /** The same listener under its other name. */
    public abstract static class DialogClickListener extends OnDialogClickListener {
    }
}
