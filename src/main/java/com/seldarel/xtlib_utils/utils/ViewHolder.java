/*
 * Works with list adapters that pass in a recycled row view. get either inflates a new row and
 * tags it with its holder, or reads the holder back from the row's tag, then updates the position.
 * getView caches each looked-up child by id in a SparseArray, and every setter finds its target
 * through that cache.
 */
package com.seldarel.xtlib_utils.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** The list-item holder of the base adapters: inflates once, keeps it on the item view, caches looked-up views. */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View currentView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        currentView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is the only link get uses to find this holder again, so a convertView whose tag
        // is not a ViewHolder throws ClassCastException there.
        currentView.setTag(this);
    }

    /** The holder of convertView (a new one with a newly inflated layoutId when it is null), set to position. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
        // A reused holder keeps its cached child views but must take the new row's position.
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = currentView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong T fails only where the caller uses the result. An id
        // missing from the row is stored as null and is looked up again on the next call.
        return (T) view;
    }

    public View getCurrentView() {
        return currentView;
    }

    public int getPosition() {
        return position;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setVisible(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
    }

    public void showView(int viewId) {
        setVisible(viewId);
    }

    public void setGone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
    }

    public void hideView(int viewId) {
        setGone(viewId);
    }
}
