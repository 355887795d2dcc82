/*
 * FrameLayout that holds a grouped list; refreshStickyHeader only asks for a new layout pass of
 * this view and its children.
 */
package com.seldarel.xtlib_base.View.groupeRecyclerdAdapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 包一个分组 RecyclerView 的容器；refreshStickyHeader 让它按新数据重排
 */
public class DLStickyHeaderLayout extends FrameLayout {
    public DLStickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshStickyHeader() {
        requestLayout();
    }
}
