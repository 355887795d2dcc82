/*
 * Measures a GridView at the full height of its rows so it shows every cell instead of scrolling.
 */
package com.seldarel.xtlib_base.View.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、按内容展开的 GridView
 */
public class DLNoScrollGridView extends GridView {
    public DLNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec whose size is the largest that fits in a measure spec, so the height is
        // not capped by the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
