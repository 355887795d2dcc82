/*
 * Dialog placed at the bottom of the window, with a close label and a numeric password field
 * capped at 6 digits. Once the text reaches 6 characters, the listener receives them joined with
 * commas. Cancelling the dialog calls the listener's onCancel. The close label has no handler
 * until setCloseListener provides one.
 */
package com.seldarel.xtlib_base.View.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部支付密码框：输满 6 位回调（各位以逗号分隔），关闭/忘记密码由 closeListener 处理
 */
public class BottomPayDialog extends Dialog {
    private final EditText input;
    private final TextView close;
    private PayPasswordListener listener;

    public interface PayPasswordListener {
        void onPasswordEntered(String password);
        default void onCancel() {}
    }

    public BottomPayDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        close = new TextView(context);
        close.setText("×");
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps input at 6 characters or fewer, so the length check below
        // matches only a full entry.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        root.addView(close);
        root.addView(input);
        setContentView(root);
        if (getWindow() != null) getWindow().setGravity(Gravity.BOTTOM);
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) {
                // split("(?!^)") splits between every character, so "123456" is passed as
                // "1,2,3,4,5,6". The callback fires again each time the text returns to 6
                // characters, e.g. after deleting and retyping a digit.
                if (s.length() == 6 && listener != null) listener.onPasswordEntered(TextUtils.join(",", s.toString().split("(?!^)")));
            }
        });
        // Fires for back or an outside touch; a plain dismiss does not call it.
        setOnCancelListener(new OnCancelListener() {
            public void onCancel(android.content.DialogInterface d) { if (listener != null) listener.onCancel(); }
        });
    }

    public void setCloseListener(View.OnClickListener l) {
        close.setOnClickListener(l);
    }

    public void setPayPasswordListener(PayPasswordListener l) {
        listener = l;
    }

    /**
     * Empties the field so that 6 new digits trigger the callback again.
     */
    public void clearPassword() {
        input.setText("");
    }
}
