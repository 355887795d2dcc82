/*
 * EditText that adds one input filter to those already set and rejects any insertion containing a
 * surrogate or other-symbol character.
 */
package com.seldarel.xtlib_base.View.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 不接受 emoji 的输入框
 */
public class DLContainsEmojiEditText extends EditText {
    public DLContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] old = getFilters();
        // Copies the existing filters and appends, so limits such as a maximum length still apply.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    // Returning "" drops the whole inserted chunk when any character matches, so a
                    // paste of "ab" plus an emoji inserts nothing; returning null keeps the input.
                    // Other-symbol characters such as © are blocked too.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) return "";
                }
                return null;
            }
        };
        setFilters(filters);
    }
}
