package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pribevan.commone.listener.SimpleTextWatcher;

/**
 * Phone field that shows the number grouped as "138 1234 5678"; getNoSpaceText() gives the digits.
 */
public class PhoneEditText extends EditText {
    private boolean formatting;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                String grouped = group(s.toString().replace(" ", ""));
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /** "13812345678" -> "138 1234 5678"; at most 11 characters are kept. */
    static String group(String digits) {
        if (digits.length() > 11) digits = digits.substring(0, 11);
        StringBuilder sb = new StringBuilder(digits);
        if (sb.length() > 7) sb.insert(7, ' ');
        if (sb.length() > 3) sb.insert(3, ' ');
        return sb.toString();
    }

    public String getNoSpaceText() {
        return getText().toString().replace(" ", "");
    }
}
