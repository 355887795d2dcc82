/*
 * Draws a one-pixel divider below each visible RecyclerView row using the theme's listDivider
 * drawable, and reserves that pixel under every item through getItemOffsets.
 */
package com.seldarel.xtapp_hotel.adapter.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    //构造函数中获取分隔线
    public DividerDecoration(Context context) {
        // The TypedArray is recycled right after reading so its pooled storage goes back for
        // reuse.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }
    //绘制分隔线
    public void drawDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        //循环遍历所有的可见子View添加分隔线
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider spans the row's width including horizontal margins and is then inset 40
            // px at each end; a 400 px row at left 0 with no margins gets a divider from 40 to
            // 360.
            final int left = child.getLeft() - params.leftMargin + 40;
            final int right = child.getRight() + params.rightMargin - 40;
            final int top = child.getBottom() + params.bottomMargin;
            // Height is fixed at 1 px, matching the bottom offset from getItemOffsets, whatever
            // the drawable's own height.
            final int bottom = top + 1;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(0, 0, 0, 1);
    }
}
