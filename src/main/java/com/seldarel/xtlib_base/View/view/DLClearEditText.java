/*
 * EditText that shows a clear icon at its right edge only while it has focus and is not empty, and
 * empties the text when a touch is released over that icon. The icon is the right compound
 * drawable set on the view, or a platform close icon when none is set. Visibility is switched by
 * putting the right drawable in or taking it out.
 */
package com.seldarel.xtlib_base.View.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除图标的输入框：有焦点且有内容时显示，点图标清空
 */
public class DLClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clear;
    private boolean focused;

    public DLClearEditText(Context context) {
        this(context, null);
    }

    public DLClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DLClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the compound drawables is the right-hand one.
        clear = getCompoundDrawables()[2];
        if (clear == null) clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, uses each drawable's bounds as given.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from width - totalPaddingRight, where the icon region starts, to width
        // - paddingRight. The event still goes to super, so normal touch handling continues.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? clear : null, d[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // The same signature also overrides TextView's own onTextChanged, which can run from the
        // superclass constructor before clear is assigned, hence the null check.
        if (clear != null) setClearIconVisible(focused && s.length() > 0);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void afterTextChanged(Editable s) {}
}
