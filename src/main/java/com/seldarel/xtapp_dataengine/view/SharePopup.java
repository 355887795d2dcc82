/*
 * Builds a screen-sized, dimmed share popup with a title and shows it at the bottom of the
 * target's window. Each share option first dismisses the popup, then creates a WeChatShare for the
 * activity with the same name, url and thumbnail. The two options differ only in the final flag;
 * cancel just dismisses.
 */
package com.seldarel.xtapp_dataengine.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtapp_dataengine.utils.WeChatShare;

/**
 * Share sheet for a web page, shown at once at the bottom: to a WeChat chat or to Moments.
 */
public class SharePopup extends PopupWindow {

    /**
     * title is only shown in the sheet; name, url and the share_thumb drawable go to the share
     * call, with null as its second argument.
     */
    public SharePopup(final Activity activity, View target, final String url, String title, final String name) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_share, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        ((TextView) getContentView().findViewById(R.id.tv_title)).setText(title);
        getContentView().findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The final false here against true in the other option is the only difference
                // between the two targets.
                new WeChatShare(activity).shareWebpage(name, null, url, R.drawable.share_thumb, false);
            }
        });
        getContentView().findViewById(R.id.tv_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new WeChatShare(activity).shareWebpage(name, null, url, R.drawable.share_thumb, true);
            }
        });
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Gravity.BOTTOM with zero offsets places the content against the bottom edge.
        showAtLocation(target, Gravity.BOTTOM, 0, 0);
    }
}
