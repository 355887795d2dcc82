package com.seldarel.xtapp_car_illegal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that swipes left to reveal its delete button: its one child is a row whose first view
 * is made as wide as this view, the rest (the delete button) lies beyond the right edge. On release
 * the row settles open or closed.
 */
public class DLSwipeListView extends HorizontalScrollView {

    public DLSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ((ViewGroup) getChildAt(0)).getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            int delete = getChildAt(0).getWidth() - getWidth();
            smoothScrollTo(getScrollX() > delete / 2 ? delete : 0, 0);
            return true;
        }
        return handled;
    }
}
