/*
 * Flattens groups into one RecyclerView list in which each group adds an optional header, its
 * children, then an optional footer. Subclasses supply the counts, layouts and binders. The
 * adapter maps each adapter position back to a view type, group index and child index by walking
 * the groups from the start, and it uses that mapping for view types, binding and click reports.
 * Counts are read from the subclass on every call, so the subclass data must already show a change
 * before any notify method runs.
 */
package com.seldarel.xtlib_base.View.groupeRecyclerdAdapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldarel.xtlib_base.View.groupeRecyclerdAdapter.holder.BaseViewHolder;
import com.seldarel.xtlib_base.View.groupeRecyclerdAdapter.holder.GroupedViewHolder;

/**
 * 分组列表：每组 [头] + 子项 + [尾]，按组下标和子项下标绑定
 */
public abstract class GroupedRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1, TYPE_FOOTER = 2, TYPE_CHILD = 3;
    protected Context context;
    private OnHeaderClickListener headerClickListener;
    private OnChildClickListener childClickListener;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerAdapter adapter, GroupedViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerAdapter adapter, GroupedViewHolder holder, int groupPosition, int childPosition);
    }

    public GroupedRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract int getGroupCount();
    public abstract int getChildrenCount(int groupPosition);
    public abstract boolean hasHeader(int groupPosition);
    public abstract boolean hasFooter(int groupPosition);
    public abstract int getHeaderLayout(int viewType);
    public abstract int getFooterLayout(int viewType);
    public abstract int getChildLayout(int viewType);
    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);
    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);
    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener l) { headerClickListener = l; }
    public void setOnChildClickListener(OnChildClickListener l) { childClickListener = l; }

    /**
     * Rows one group takes up, e.g. a header, 3 children and no footer make 4.
     */
    private int groupSize(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    /** {type, group, child} of an adapter position */
    private int[] locate(int position) {
        // Subtracts each group's size until the position falls inside one group. Example: group 0
        // has a header, 2 children and a footer (size 4), and group 1 has a header and 1 child
        // (size 2). Position 5 leaves 1 after group 0, which in group 1 is neither header nor
        // footer, so it is child 1 - 1 = 0. Headers and footers carry child -1. A position at or
        // past the total throws IndexOutOfBoundsException.
        for (int group = 0; group < getGroupCount(); group++) {
            int size = groupSize(group);
            if (position < size) {
                if (hasHeader(group) && position == 0) return new int[]{TYPE_HEADER, group, -1};
                if (hasFooter(group) && position == size - 1) return new int[]{TYPE_FOOTER, group, -1};
                return new int[]{TYPE_CHILD, group, position - (hasHeader(group) ? 1 : 0)};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Adapter position of the group's first row: the sum of the sizes of all earlier groups.
     */
    private int groupStart(int group) {
        int start = 0;
        for (int g = 0; g < group; g++) start += groupSize(g);
        return start;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) count += groupSize(group);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type itself (1, 2 or 3) is what the layout getters receive. Every holder
        // created is a GroupedViewHolder, which the click handler relies on when it casts.
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType) : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new GroupedViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final int[] at = locate(position);
        if (at[0] == TYPE_HEADER) onBindHeaderViewHolder(holder, at[1]);
        else if (at[0] == TYPE_FOOTER) onBindFooterViewHolder(holder, at[1]);
        else onBindChildViewHolder(holder, at[1], at[2]);
        // Attached again on every bind, replacing the listener from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the position up again at click time, so rows shifted by later inserts
                // report their current group and child. NO_POSITION means the row is no longer
                // placed, so the click is ignored. Footer clicks report nothing.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                int[] now = locate(holder.getAdapterPosition());
                if (now[0] == TYPE_HEADER && headerClickListener != null) headerClickListener.onHeaderClick(GroupedRecyclerAdapter.this, (GroupedViewHolder) holder, now[1]);
                if (now[0] == TYPE_CHILD && childClickListener != null) childClickListener.onChildClick(GroupedRecyclerAdapter.this, (GroupedViewHolder) holder, now[1], now[2]);
            }
        });
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** the group's children were added (its header/footer stay) */
    public void notifyChildrenInserted(int group) {
        // Reports the whole current child count as inserted right after the header. Example: group
        // 1 starts at 4, has a header and now 3 children, so rows 5 to 7 are announced.
        notifyItemRangeInserted(groupStart(group) + (hasHeader(group) ? 1 : 0), getChildrenCount(group));
    }

    /** the group's children were removed; call after its child count dropped to 0 */
    public void notifyChildrenRemoved(int group) {
        // Refreshes the whole list instead of a range.
        notifyDataSetChanged();
    }
}
