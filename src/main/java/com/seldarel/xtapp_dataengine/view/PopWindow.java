/*
 * Inflates the hint layout into a screen-sized, focusable, dimmed popup and shows it centered over
 * the anchor's window from the constructor.
 */
package com.seldarel.xtapp_dataengine.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.R;

/**
 * A hint picture shown at once over the anchor; a tap anywhere closes it.
 */
public class PopWindow extends PopupWindow {

    public PopWindow(Activity activity, View anchor) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_hint, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        // The click listener is on the root content view, so a tap closes the popup when no child
        // view consumes it first.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
