// Stand-in for com.zaaach.toprightmenu.TopRightMenu (TopRightMenu library, not served by Maven Central):
// a small working drop-down popup listing MenuItems; a tap reports the item's position and closes it.
package com.zaaach.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TopRightMenu {
    private final Activity activity;
    private final List<MenuItem> items = new ArrayList<>();
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    private int animationStyle = -1;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnMenuItemClickListener listener;
    private PopupWindow popup;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu showIcon(boolean show) { showIcon = show; return this; }

    public TopRightMenu dimBackground(boolean dim) { dimBackground = dim; return this; }

    public TopRightMenu needAnimationStyle(boolean need) { needAnimationStyle = need; return this; }

    public TopRightMenu setAnimationStyle(int style) { animationStyle = style; return this; }

    public TopRightMenu addMenuList(List<MenuItem> list) { items.addAll(list); return this; }

    public TopRightMenu setHeight(int height) { this.height = height; return this; }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener l) { listener = l; return this; }

    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Rows are plain TextViews with the icon at the left, not the library's own item layout in
        // a list.
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView row = new TextView(activity);
            row.setText(items.get(i).getText());
            row.setTextColor(Color.DKGRAY);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(24, 16, 24, 16);
            if (showIcon) row.setCompoundDrawablesWithIntrinsicBounds(items.get(i).getIcon(), 0, 0, 0);
            row.setOnClickListener(v -> {
                if (listener != null) listener.onMenuItemClick(position);
                popup.dismiss();
            });
            list.addView(row);
        }
        ScrollView content = new ScrollView(activity);
        content.addView(list);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // With no style set no animation is applied, where the library uses its own default
        // animation style.
        if (needAnimationStyle && animationStyle != -1) popup.setAnimationStyle(animationStyle);
        if (dimBackground) {
            setAlpha(0.7f);
            popup.setOnDismissListener(() -> setAlpha(1f));
        }
        popup.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
