/*
 * Full-screen popup with up to two message lines and a single button. Pressing the button runs the
 * caller's listener, if any, and then always dismisses the popup.
 */
package com.seldarel.xtapp_livingexpenses.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class ConfirmPopupWindow extends PopupWindow {
    Context context;
    private View contentView;

    public ConfirmPopupWindow(final Context context, String msg, String msg2, final View.OnClickListener listener) {
        super(context);
        this.context = context;
        // Inflated with a null parent, so the root's size comes from the MATCH_PARENT width and
        // height set below rather than from layout params.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_l_livingexpense, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(0x99000000));

        TextView msgView = (TextView) contentView.findViewById(R.id.tv_msg);
        TextView msg2View = (TextView) contentView.findViewById(R.id.tv_msg2);
        // A null or empty message leaves whatever text the layout already holds.
        if(StringUtils.isNotEmpty(msg)){
            msgView.setText(msg);
        }

        if(StringUtils.isNotEmpty(msg2)){
            msg2View.setText(msg2);
        }
        final Button btnTongYi = (Button) contentView.findViewById(R.id.tv_tongyi);
        btnTongYi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the popup still closes.
                if(listener!=null){
                    listener.onClick(v);
                }

                // Runs after the listener, so the listener acts while the popup is still showing.
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
