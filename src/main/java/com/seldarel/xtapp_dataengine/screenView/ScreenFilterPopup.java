/*
 * Shows an LScreenView of filter items in a popup that drops from an anchor view and covers the
 * screen below it with a translucent backdrop. The constructor builds and displays the window in
 * one step, and forwards a picked item and any close request to the PopupCallback. Closing is left
 * to the callback: onDismiss is invoked after every pick and on a tap below the list, and the
 * popup does not call dismiss itself in those paths.
 */
package com.seldarel.xtapp_dataengine.screenView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.ScreenUtils;

import java.util.List;

public class ScreenFilterPopup extends PopupWindow {

    private View contentView;

    @SuppressLint("InflateParams")
    public ScreenFilterPopup(Context context, List<LScreenItemModel> list, View anchor,
                             final PopupCallback callback) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.popwindow_screen, null);
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorLoc = location[1];
        // The height runs from the anchor's top edge on screen to the screen bottom, less 1 dp.
        // For example, a 1920 px screen, an anchor at y 300 and 1 dp of 3 px give 1617 px.
        int bottom = ScreenUtils.getScreenHeight(context) - anchorLoc - DensityUtils.dp2px(context, 1);
        // 设置view
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(bottom);
        // 设置弹出窗体不可获取焦点
        this.setFocusable(false);
        this.setAnimationStyle(R.style.popup_window_anim);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 实例化一个ColorDrawable颜色为半透明
        this.setBackgroundDrawable(new ColorDrawable(0x99000000));
        // 设置popwindow外可点击
        this.setOutsideTouchable(true);
        // The inflated layout must contain an LScreenView with this id. The caller's list is
        // handed over as is, so the selection flags are set on the caller's own items.
        final LScreenView screenView = contentView.findViewById(R.id.lv_screenview);
        screenView.setList(list);
        screenView.setListener(new LScreenView.ItemSelectListener() {
            @Override
            public void onItemSelected(LScreenItemModel model) {
                // The pick is reported first, then a close request, each only when a callback was
                // given.
                if (callback != null) {
                    callback.onItemSelected(model);
                }
                if (callback != null) {
                    callback.onDismiss();
                }
            }

        });

        contentView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = screenView.getHeight();
                int y = (int) event.getY();
                // A finger lifted below the list's current height counts as a tap on the backdrop.
                if (event.getAction() == MotionEvent.ACTION_UP && y > height && callback != null) {
                    callback.onDismiss();
                }
                return true;
            }
        });
        this.showAsDropDown(anchor, 0, 0, Gravity.TOP);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface PopupCallback {
        void onDismiss();

        void onItemSelected(LScreenItemModel model);

    }

}
