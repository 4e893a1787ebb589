package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevan.commone.listener.SimpleTextWatcher;

/**
 * Six boxes for an SMS code. The boxes are the first children; the last child is a transparent
 * EditText over them that takes the keyboard input. When all six digits are in, the listener gets
 * the code.
 */
public class PinEntryView extends ViewGroup {
    private static final int DIGITS = 6;
    private final EditText input;
    private OnPinEnteredListener listener;

    public PinEntryView(Context context) {
        this(context, null);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < DIGITS; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#222222"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) density, Color.parseColor("#9CA1A7"));
            box.setBackgroundDrawable(border);
            addView(box);
        }
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < DIGITS; i++) {
                    ((TextView) getChildAt(i)).setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (s.length() == DIGITS && listener != null) listener.onPinEntered(s.toString());
            }
        });
        addView(input);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(input, 0);
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.listener = listener;
    }

    public void clearText() {
        input.setText("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int gap = width / (DIGITS * 6);
        int box = (width - gap * (DIGITS - 1)) / DIGITS;
        int exact = MeasureSpec.makeMeasureSpec(box, MeasureSpec.EXACTLY);
        for (int i = 0; i < DIGITS; i++) getChildAt(i).measure(exact, exact);
        input.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exact);
        setMeasuredDimension(width, resolveSize(box, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int gap = width / (DIGITS * 6);
        int box = (width - gap * (DIGITS - 1)) / DIGITS;
        for (int i = 0; i < DIGITS; i++) {
            int left = i * (box + gap);
            getChildAt(i).layout(left, 0, left + box, box);
        }
        input.layout(0, 0, width, box);
    }

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }
}
