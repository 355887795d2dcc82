/*
 * Builds and at once shows a full-width popup, four fifths of the screen high, that displays a
 * formatted duration and three actions. The constructor inflates the data-bound layout, sizes and
 * styles the window, wires the click listener, sets the time text, notifies the listener and shows
 * the window, so constructing it is enough to display it. Clicks are routed by view id: the action
 * views call the matching HeadActionListener method, and the root view dismisses the popup.
 */
package com.seldarel.xtapp_main.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.databinding.PopwindowHomeHeadBinding;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class HomeHeadPopupWindow extends PopupWindow implements View.OnClickListener {
    private PopwindowHomeHeadBinding binding;
    private HeadActionListener listener;

    public HomeHeadPopupWindow(Activity context, View anchorView, String time, HeadActionListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_home_head, null, false);
        }
        View rootView = binding.getRoot();

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is four fifths of the screen height in integer math; for example, 2000 px gives
        // 1600 and 1999 gives 1599.
        setHeight(ScreenUtils.getScreenHeight(context) * 4 / 5);
        // The popup is neither focusable nor closed by outside touches, so it closes through a
        // dismiss call, such as the one in the root-view click branch.
        setFocusable(false);
        setOutsideTouchable(false);
        this.setAnimationStyle(R.style.home_popwindw_style);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A colour of 0 is fully transparent, so only the inflated layout's own background shows.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        bindClickListeners();

        setTimeText(time);
        // onHeadShow fires once here, before the popup is shown, not in response to a tap.
        // The listener may be null.
        if (listener != null) {
            listener.onHeadShow();
        }
        // Shown at offset 0,0 with no gravity, which is the top-left corner of the window; the
        // anchor view supplies the window token for showing.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
    }

    private void bindClickListeners() {
        binding.rootLayout.setOnClickListener(this);
        binding.qrcodeLayout.setOnClickListener(this);
        binding.paycodeLayout.setOnClickListener(this);
        binding.ticketLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qrcode_tv) {
            if (listener != null) {
                listener.onQrCodeClick();
            }
        } else if (v.getId() == R.id.paycode_tv) {
            if (listener != null) {
                listener.onPayCodeClick();
            }
        } else if (v.getId() == R.id.ticket_tv) {
            if (listener != null) {
                listener.onTicketClick();
            }
        } else if (v.getId() == R.id.rootView) {
            dismiss();
        }
    }

    public interface HeadActionListener {
        void onHeadShow();

        void onQrCodeClick();

        void onPayCodeClick();

        void onTicketClick();
    }

    @SuppressLint("SetTextI18n")
    public void setTimeText(String time) {
        // A null or empty time shows '0:00', and any other string is formatted by
        // StringUtils.formatDuration. The method is public, so the text can be updated while the
        // popup is showing.
        binding.accountPrice.setText(TextUtils.isEmpty(time) ? "0:00" : StringUtils.formatDuration(time));
    }
}
