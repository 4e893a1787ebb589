/*
 * Edit text that adds nothing to AppCompatEditText; its two constructors only pass through, so it
 * can be created in code or inflated from XML.
 */
package com.pribevan.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Input field of the search and comment boxes (their rounded look comes from the layout).
 */
public class RoundEditTextView extends AppCompatEditText {
    public RoundEditTextView(Context context) {
        super(context);
    }

    public RoundEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
