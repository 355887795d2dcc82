/*
 * Collects a title, a message, button texts and button click listeners through chained setters,
 * many of which are aliases that write the same field. show then builds and displays a platform
 * AlertDialog. After it is shown, each button that exists gets a handler that dismisses the dialog
 * and then calls the stored View listener. The shown dialog is kept in a field so those handlers
 * can dismiss it.
 */
package com.seldarel.xtlib_base.View.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * 提示框：标题、内容、左(取消)右(确定)两个按钮；各 setter 的别名都是同一件事
 */
public class AlertDialogBuilder {
    private final Context context;
    private String title, message, positiveText, negativeText;
    private View.OnClickListener positiveListener, negativeListener;
    /**
     * Defaults to true, so back or an outside touch closes the dialog unless setCancelable(false)
     * is called.
     */
    private boolean cancelable = true;
    private AlertDialog dialog;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * These return the same instance unchanged, so call chains written in any of these styles keep
     * working.
     */
    public AlertDialogBuilder builder() { return this; }
    public AlertDialogBuilder create() { return this; }
    public AlertDialogBuilder init() { return this; }

    public AlertDialogBuilder setTitle(String title) { this.title = title; return this; }
    public AlertDialogBuilder setMessage(String message) { this.message = message; return this; }
    public AlertDialogBuilder setMsg(String message) { return setMessage(message); }
    public AlertDialogBuilder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

    public AlertDialogBuilder setPositiveText(String text) { positiveText = text; return this; }
    public AlertDialogBuilder setPositiveButton(String text) { return setPositiveText(text); }
    public AlertDialogBuilder setConfirmText(String text) { return setPositiveText(text); }
    public AlertDialogBuilder setRightText(String text) { return setPositiveText(text); }
    public AlertDialogBuilder setRightButton(String text) { return setPositiveText(text); }

    public AlertDialogBuilder setNegativeText(String text) { negativeText = text; return this; }
    public AlertDialogBuilder setNegativeButton(String text) { return setNegativeText(text); }
    public AlertDialogBuilder setCancelText(String text) { return setNegativeText(text); }
    public AlertDialogBuilder setLeftText(String text) { return setNegativeText(text); }
    public AlertDialogBuilder setLeftButton(String text) { return setNegativeText(text); }

    public AlertDialogBuilder setPositiveListener(View.OnClickListener l) { positiveListener = l; return this; }
    public AlertDialogBuilder setPositiveButton(View.OnClickListener l) { return setPositiveListener(l); }
    public AlertDialogBuilder setPositiveClickListener(View.OnClickListener l) { return setPositiveListener(l); }
    public AlertDialogBuilder setConfirmListener(View.OnClickListener l) { return setPositiveListener(l); }
    public AlertDialogBuilder setRightListener(View.OnClickListener l) { return setPositiveListener(l); }

    public AlertDialogBuilder setNegativeListener(View.OnClickListener l) { negativeListener = l; return this; }
    public AlertDialogBuilder setCancelListener(View.OnClickListener l) { return setNegativeListener(l); }
    public AlertDialogBuilder setLeftListener(View.OnClickListener l) { return setNegativeListener(l); }
    public AlertDialogBuilder setLeftClickListener(View.OnClickListener l) { return setNegativeListener(l); }

    /**
     * The positive button always appears and uses the platform OK text when positiveText is null
     * or empty. Buttons are added with null handlers and rebound after show, since getButton only
     * returns views once the dialog is shown.
     */
    public void show() {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(!TextUtils.isEmpty(positiveText) ? positiveText : context.getString(android.R.string.ok), null);
        // The negative button appears only when a text or a listener was set; an empty but
        // non-null text still adds it with the platform Cancel label, e.g. setLeftText("") alone
        // gives a Cancel button that only dismisses.
        if (negativeText != null || negativeListener != null) b.setNegativeButton(TextUtils.isEmpty(negativeText) ? context.getString(android.R.string.cancel) : negativeText, null);
        dialog = b.show();
        bind(DialogInterface.BUTTON_POSITIVE, positiveListener);
        bind(DialogInterface.BUTTON_NEGATIVE, negativeListener);
    }

    /**
     * Replaces the button's click handling: it dismisses first, then calls the listener with the
     * button view, so a null listener just closes the dialog; a button that getButton returns as
     * null is skipped.
     */
    private void bind(int which, final View.OnClickListener l) {
        View button = dialog.getButton(which);
        if (button != null) button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (l != null) l.onClick(v);
            }
        });
    }
}
