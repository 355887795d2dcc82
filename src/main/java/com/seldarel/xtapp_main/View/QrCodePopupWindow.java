/*
 * Shows a full-screen popup over a dimmed backdrop that holds a QR image and an animated loading
 * image. The constructor inflates the data-bound layout, sets the window options, starts the GIF,
 * puts the given drawable in as the QR image and shows the window immediately, so no separate show
 * call is needed. After that, setLoading chooses which of the two images is visible, and
 * setQrBitmap replaces the QR image and leaves loading mode. Both setters do nothing once the
 * window is no longer showing. A tap on the root layout dismisses the popup.
 */
package com.seldarel.xtapp_main.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.databinding.PopwindowQrcodeBinding;

public class QrCodePopupWindow extends PopupWindow{

    private PopwindowQrcodeBinding binding;


    public QrCodePopupWindow(Context context, View parent,Drawable drawable) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflated without a parent because setContentView below makes the popup window the
            // container.
            binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_qrcode, null, false);
        }
        View contentView =binding.getRoot();

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The 0x77 alpha byte makes this a translucent black, which dims whatever lies under the
        // full-screen popup.
        setBackgroundDrawable(new ColorDrawable((int) 0x77000000));
        Glide.with(context).asGif().load(R.drawable.loading_logo).into(binding.loadingImage);

        binding.qrcodeImage.setImageDrawable(drawable);
        bindCloseListener();
        // NO_GRAVITY with zero offsets places the window at the top-left of the parent's window,
        // and the match-parent size then covers it fully.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    public void setQrBitmap(Bitmap bitmap){
        // Once the popup is dismissed this is a no-op, so a bitmap that arrives after dismissal
        // changes nothing.
        if(isShowing()){
            setLoading(false);
            binding.qrcodeImage.setImageBitmap(bitmap);
        }
    }


    public void setLoading(boolean loading) {
        if(isShowing()){
            if (loading){
                binding.qrcodeImage.setVisibility(View.GONE);
                binding.loadingImage.setVisibility(View.VISIBLE);
            }else{
                binding.qrcodeImage.setVisibility(View.VISIBLE);
                binding.loadingImage.setVisibility(View.GONE);
            }
        }
    }

    private void bindCloseListener() {
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
