/*
 * Wraps the caller's ListAdapter so the grid shows one reserved row of cells for each added header
 * before the data cells. The reserved positions number headers.size() * columns(). The first cell
 * of each reserved row returns that header's view, and the other cells in the row return blank
 * views. Reserved positions are disabled and carry no item or id. Data positions are shifted by
 * that offset before they reach the inner adapter and the click listener, and changes in the inner
 * adapter reach the wrapper through a registered observer.
 */
package com.seldarel.xtlib_base.View.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView 加头部：每个头部占一整行的格子，点击位置仍按数据下标回调
 */
public class DLGridViewWithHeaderAndFooter extends GridView {
    /**
     * Headers in the order added; header i is drawn at position i * columns().
     */
    private final List<View> headers = new ArrayList<>();
    /**
     * The last adapter given to setAdapter, with the observer registered on it so that observer
     * can be removed when the adapter is replaced.
     */
    private ListAdapter inner;
    private DataSetObserver innerObserver;

    public DLGridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
        headers.add(v);
        // Rebuilds the wrapper so the count and offset include the new header; before any adapter
        // is set, the header is only stored.
        if (inner != null) setAdapter(inner);
    }

    private int columns() {
        // Clamped to at least 1 so the offset, the modulo and the division in getView never use a
        // zero or negative column count.
        return Math.max(1, getNumColumns());
    }

    private int offset() {
        // Computed on each call, so it follows the current column count. Example: 2 headers and 3
        // columns give 6, so data item 0 sits at position 6.
        return headers.size() * columns();
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Detaches the old adapter so it no longer notifies a wrapper that is being discarded.
        if (inner != null && innerObserver != null) inner.unregisterDataSetObserver(innerObserver);
        inner = adapter;
        final BaseAdapter wrapper = new BaseAdapter() {
            public int getCount() { return offset() + adapter.getCount(); }
            public Object getItem(int p) { return p < offset() ? null : adapter.getItem(p - offset()); }
            public long getItemId(int p) { return p < offset() ? AdapterView.INVALID_ROW_ID : adapter.getItemId(p - offset()); }
            // One extra type, numbered after all inner types, for header and blank cells, so it
            // never clashes with the inner adapter's types.
            public int getViewTypeCount() { return adapter.getViewTypeCount() + 1; }
            public int getItemViewType(int p) { return p < offset() ? adapter.getViewTypeCount() : adapter.getItemViewType(p - offset()); }
            public boolean isEnabled(int p) { return p >= offset(); }
            public View getView(int p, View convert, ViewGroup parent) {
                if (p >= offset()) return adapter.getView(p - offset(), convert, parent);
                // With 3 columns, position 3 gives 3 % 3 == 0 and headers.get(1); position 4 gives
                // a fresh blank view. The convert view is ignored here.
                return p % columns() == 0 ? headers.get(p / columns()) : new View(getContext());
            }
        };
        innerObserver = new DataSetObserver() {
            public void onChanged() { wrapper.notifyDataSetChanged(); }
            public void onInvalidated() { wrapper.notifyDataSetInvalidated(); }
        };
        adapter.registerDataSetObserver(innerObserver);
        super.setAdapter(wrapper);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener l) {
        super.setOnItemClickListener(l == null ? null : new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on reserved cells are dropped. With offset 6, position 8 reaches the
                // listener as data index 2.
                if (position >= offset()) l.onItemClick(parent, view, position - offset(), id);
            }
        });
    }
}
