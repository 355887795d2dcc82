/*
 * A dialog with a title, a message, and left and right buttons, set up only through Builder, which
 * writes straight into the dialog it returns. Views are looked up in onCreate, which runs during
 * the first show. For that reason show calls super.show before applyContent copies the stored
 * texts, listeners and right-button visibility onto them. Both buttons default to cancelling the
 * dialog.
 */
package com.seldarel.xtlib_base.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seldarel.xtlib_base.R;

/**
 * 带标题、内容及左右按钮的提示框
 */
public class MessageDialog extends Dialog {

    /**
     * applyContent skips null or empty texts, so the layout's own text stays.
     */
    private String titleText, messageText, leftText, rightText;
    private View.OnClickListener leftListener, rightListener;
    private TextView title, messageView, leftView, rightView;
    private View divider;
    private boolean showRightButton = true;

    private MessageDialog(Context context) {
        super(context, R.style.VBaseDialog);
        // Field initializers run before this body, so cancelListener is already set here. A
        // Builder button call replaces it, and passing a null listener leaves that button with no
        // click action.
        leftListener = rightListener = cancelListener;
    }

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtvbase_dialog);
        title = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        leftView = findViewById(R.id.tv_left);
        rightView = findViewById(R.id.tv_right);
        divider = findViewById(R.id.tv_line);
    }

    @Override
    public void show() {
        // super.show must come first: on the first show it triggers onCreate, and until then the
        // view fields are null.
        super.show();
        applyContent(this);
    }

    /**
     * Runs on every show, so Builder changes made after build still appear the next time the
     * dialog is shown.
     */
    private void applyContent(MessageDialog dialog) {
        if (!TextUtils.isEmpty(dialog.titleText))
            dialog.title.setText(dialog.titleText);
        if (!TextUtils.isEmpty(dialog.messageText))
            dialog.messageView.setText(dialog.messageText);
        dialog.rightView.setOnClickListener(dialog.rightListener);
        if (!TextUtils.isEmpty(dialog.rightText))
            dialog.rightView.setText(dialog.rightText);
        dialog.leftView.setOnClickListener(dialog.leftListener);
        if (!TextUtils.isEmpty(dialog.leftText))
            dialog.leftView.setText(dialog.leftText);
        // Hiding the right button also hides the divider and leaves only the left button.
        dialog.divider.setVisibility(dialog.showRightButton ? View.VISIBLE : View.GONE);
        dialog.rightView.setVisibility(dialog.showRightButton ? View.VISIBLE : View.GONE);
    }

    public static class Builder {

        /**
         * build returns this same instance, so the Builder keeps editing a dialog that may already
         * be in use.
         */
        private MessageDialog dialog;

        public Builder(Context context) {
            dialog = new MessageDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.titleText = title;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.messageText = message;
            return this;
        }

        public Builder setLeftButton(String btnText, View.OnClickListener listener) {
            dialog.leftText = btnText;
            dialog.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String btnText, View.OnClickListener listener) {
            dialog.rightText = btnText;
            dialog.rightListener = listener;
            return this;
        }

        public Builder setShowRightButton(boolean show) {
            dialog.showRightButton = show;
            return this;
        }

        /**
         * Applied to the dialog at once, unlike the other setters, which take effect at show.
         */
        public Builder setCancelable(boolean flag) {
            dialog.setCancelable(flag);
            return this;
        }

        public MessageDialog build() {
            return dialog;
        }

    }
}
