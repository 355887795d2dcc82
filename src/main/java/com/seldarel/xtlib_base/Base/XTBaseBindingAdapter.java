/*
 * ListView adapter that inflates one data-binding layout per row, sets the row's item on the
 * binding variable variableId and then calls convert for extra per-row work. Recycled rows reuse
 * their existing binding instead of inflating again.
 */
package com.seldarel.xtlib_base.Base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class XTBaseBindingAdapter<T> extends BaseAdapter {
    public Context mContext;
    /**
     * Held by reference, so changes to this list show only after notifyDataSetChanged.
     */
    private List<T> data;
    private int layoutRes;
    private int variableId;

    public XTBaseBindingAdapter(Context context, List<T> data, int layoutId, int variableId) {
        this.mContext = context;
        this.data = data;
        this.layoutRes = layoutId;
        this.variableId = variableId;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewDataBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), layoutRes, parent, false);
        } else {
            // convertView is a root inflated above, so it already carries a binding to reuse.
            binding = DataBindingUtil.getBinding(convertView);
        }
        binding.setVariable(variableId, data.get(position));
        convert(binding, data.get(position));
        return binding.getRoot();
    }

    /**
     * Runs after the variable is set; empty by default.
     */
    public void convert(final ViewDataBinding binding, T item) {}

}
