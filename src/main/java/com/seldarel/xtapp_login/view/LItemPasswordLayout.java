/*
 * Builds its single EditText in code rather than from a layout, filling the frame. The input is a
 * numeric password of at most six digits, with the hint taken from this view's own XML.
 * getStrPassword reads the current text, and getEditText hands out the field for listeners or
 * focus.
 */
package com.seldarel.xtapp_login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Six-digit pay-password input: one numeric password field of at most 6 digits, with the layout's android:hint;
 * setEditTextBack highlights it while the keyboard is up.
 */
public class LItemPasswordLayout extends FrameLayout {
    private final EditText editText;

    public LItemPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Typed or pasted input past six characters is cut. Example: pasting "12345678" keeps
        // "123456".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Reads android:hint from this view's attributes. The TypedArray must be recycled once
        // read.
        TypedArray hint = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        editText.setHint(hint.getText(0));
        hint.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts in the plain grey background.
        setEditTextBack(false);
    }

    public String getStrPassword() {
        return editText.getText().toString();
    }

    public void setEditTextBack(boolean highlighted) {
        editText.setBackgroundColor(highlighted ? Color.parseColor("#DDE8FB") : Color.parseColor("#EEEEEE"));
    }

    public EditText getEditText() {
        return editText;
    }
}
