/*
 * A RecyclerView that lays items out in a grid of rows by columns per screen, settles flings with
 * a PagerSnapHelper, and reports a page number when scrolling stops. Each size or orientation
 * change rebuilds the GridLayoutManager. When horizontal, each cell is a columns-th of the view's
 * width, so one screen holds rows times columns items. The page is the first visible child's
 * adapter position divided by that count.
 */
package com.seldarel.xtlib_base.View.PageRecycleView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;

/**
 * 分页网格：rows x columns 一页，横向翻页，翻页时回调 OnPageChangeListener
 */
public class XTPageRecycleView extends RecyclerView {
    private int rows = 1, columns = 1, orientation = HORIZONTAL, totalCount;
    private boolean loop, autoPlay;
    private int indicatorSelected, indicatorDefault, indicatorCount;
    private OnPageChangeListener listener;

    public interface OnPageChangeListener {
        void onPageSelected(int page);
    }

    public XTPageRecycleView(Context context) {
        this(context, null);
    }

    public XTPageRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
        applyLayout();
    }

    private void applyLayout() {
        // GridLayoutManager spans run across the scroll direction, so the span count is rows when
        // scrolling horizontally and columns when vertical.
        setLayoutManager(new GridLayoutManager(getContext(), orientation == HORIZONTAL ? rows : columns, orientation, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // a horizontal page is columns cells wide
                if (orientation == HORIZONTAL) lp.width = getWidth() / columns;
                // The width is set before the child is measured: a 1080 px wide view with 4
                // columns gives 270 px cells, while 7 columns gives 154 px by integer division,
                // leaving 2 px unused.
                return super.checkLayoutParams(lp);
            }
        });
    }

    public XTPageRecycleView setPageSize(int rows, int columns) {
        // Values below 1 are raised to 1, so the page size used as a divisor in
        // onScrollStateChanged is never zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        applyLayout();
        return this;
    }

    public XTPageRecycleView setGridSize(int rows, int columns) {
        return setPageSize(rows, columns);
    }

    public XTPageRecycleView setOrientation(int orientation) {
        this.orientation = orientation;
        applyLayout();
        return this;
    }

    public XTPageRecycleView setLoop(boolean loop) { this.loop = loop; return this; }
    public XTPageRecycleView setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; return this; }
    public XTPageRecycleView setRefreshing(boolean refreshing) { return this; }

    public XTPageRecycleView withAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        return this;
    }

    public XTPageRecycleView setAdapter(HRecyclerAdapter adapter) { return withAdapter(adapter); }
    public XTPageRecycleView setPageAdapter(HRecyclerAdapter adapter) { return withAdapter(adapter); }

    public XTPageRecycleView setListener(OnPageChangeListener l) {
        listener = l;
        return this;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Fires on every settle, even when the page has not changed; with 2 rows and 3 columns, a
        // first child at position 13 reports page 13 / 6 = 2.
        if (state == SCROLL_STATE_IDLE && listener != null && getChildCount() > 0) {
            listener.onPageSelected(getChildAdapterPosition(getChildAt(0)) / (rows * columns));
        }
    }

    public void setIndicatorDrawables(int selected, int normal) { indicatorSelected = selected; indicatorDefault = normal; }
    public void setIndicatorParams(int size, int margin, int bottom) {}
    public void setIndicatorCount(int count) { indicatorCount = count; }
    public void setTotalCount(int count) { totalCount = count; }
}
