/*
 * Caps the list's measured height once setListViewHeight is given a positive pixel value.
 * onMeasure swaps the parent's height spec for an AT_MOST spec of that size, so a shorter list
 * keeps its own height.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView no taller than the height set. */
public class MaxListView extends ListView {
    private int maxHeight;

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** px */
    public void setListViewHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // The new cap applies only at the next measure pass, which this call requests. Zero or
        // less leaves the parent's spec as it is.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
