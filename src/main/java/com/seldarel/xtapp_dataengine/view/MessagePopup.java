/*
 * Builds and at once shows a screen-sized, dimmed popup with a message and two actions wired to
 * the listener.
 */
package com.seldarel.xtapp_dataengine.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.R;

/**
 * A message with confirm and cancel, shown at once over the anchor. Confirm closes it; cancel is
 * left to the listener.
 */
public class MessagePopup extends PopupWindow {

    public MessagePopup(Context context, View anchor, String message, final OnActionListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_message, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        ((TextView) getContentView().findViewById(R.id.tv_message)).setText(message);
        getContentView().findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onConfirm runs, so the listener sees the popup already closed.
                dismiss();
                listener.onConfirm();
            }
        });
        getContentView().findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener methods get no reference to the popup, so the caller must keep this
                // instance if cancel is to close it.
                listener.onCancel();
            }
        });
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Both callbacks are abstract, so every listener must implement confirm and cancel.
     */
    public abstract static class OnActionListener {
        public abstract void onConfirm();

        public abstract void onCancel();
    }
}
