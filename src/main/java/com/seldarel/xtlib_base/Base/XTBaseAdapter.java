/*
 * Lets a ListView show a list with one row layout for every item, so subclasses only fill a row in
 * convertData. getView gets a reusable holder for the row from ViewHolder.get, passes it with the
 * item to convertData and returns the holder's view.
 */
package com.seldarel.xtlib_base.Base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.List;

/**
 * ListView 通用适配器：每行一个布局，由 convertData 填充
 */
public abstract class XTBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    protected int layoutId;

    public XTBaseAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.layoutId = layoutId;
    }

    public abstract void convertData(ViewHolder holder, T item);

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        this.mData = data;
        // setData swaps the list and redraws; changing the list from getData in place needs
        // notifyDataSetChanged called by hand.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convertData(holder, getItem(position));
        return holder.getCurrentView();
    }
}
