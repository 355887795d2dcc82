/*
 * Builds a drop-down menu: a PopupWindow whose content is a vertical LinearLayout with one
 * TextView per entry. Callers chain setCheckable, setMenuItems and setMenuWidth, then call
 * showAsDropDown. setCheckable has to come before setMenuItems, because each row's colour is fixed
 * when the row is built. A tap dismisses the window, then passes the row's index to the listener.
 * The listener field is read at tap time, so it can be set before or after the items.
 */
package com.seldarel.xtapp_bills.View;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_bills.Model.XTBillTopMenuModel;
import com.seldarel.xtapp_bills.R;
import com.seldarel.xtlib_utils.utils.DensityUtils;

import java.util.List;

/**
 * A drop-down menu of text entries; when checkable, the checked entry shows in the accent colour.
 * A tap closes the menu and reports the entry's position.
 */
public class BillPopupMenu {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final LinearLayout content;
    private boolean checkable;
    private MenuItemClickListener listener;

    public BillPopupMenu(Activity activity) {
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(activity, R.color.xt_header_bg));
        // The last argument makes the window focusable, so it takes input focus while shown.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set alongside setOutsideTouchable, so a touch outside the
        // window closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public BillPopupMenu setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    public BillPopupMenu setMenuItems(List<XTBillTopMenuModel> items) {
        // Old rows are removed first, so a second call replaces the entries instead of adding to
        // them.
        content.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // A per-iteration copy of the index for the click handler. It matches the entry's
            // index in items, starting at 0.
            final int position = i;
            TextView textView = new TextView(activity);
            // Padding is 12 dp on every side, converted to pixels for the device's density.
            int padding = DensityUtils.dp2px(activity, 12f);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(items.get(i).getText());
            // The accent colour is used only when the menu is checkable and the entry is checked;
            // otherwise the main text colour. Every checked entry turns accent, so the caller must
            // keep at most one checked if only one should stand out.
            textView.setTextColor(ContextCompat.getColor(activity, checkable && items.get(i).isCheck() ? R.color.colorAccent : R.color.xt_text_main));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is dismissed before the callback, so the listener is free to show
                    // another popup or rebuild this one.
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(position);
                    }
                }
            });
            content.addView(textView);
        }
        return this;
    }

    public BillPopupMenu setMenuWidth(int width) {
        popupWindow.setWidth(width);
        return this;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
