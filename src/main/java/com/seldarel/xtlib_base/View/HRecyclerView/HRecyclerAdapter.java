/*
 * Adapts a RecyclerView over an ObservableArrayList plus lists of header and footer entries, laid
 * out as headers first, then data rows, then footers. getItemViewType packs a header or footer
 * index into the bits above the low byte. createBindingViewHolder and onBindViewHolder read the
 * low byte to pick the row kind and shift the index back out. Data rows get a data binding only
 * when getBindVariableId returns non-zero, and bindData sets that variable on each bind. While the
 * adapter is attached, a callback on the data list turns each list change into a full
 * notifyDataSetChanged through the protected onItemRange hooks.
 */
package com.seldarel.xtlib_base.View.HRecyclerView;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 支持dataBinding使用
 * recycleview adapter基类
 * 支持添加headerview、footerview,支持多种布局展现
 */

public abstract class HRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list of data rows. setDataList may swap it, and the change callback is registered on
     * whichever list is current when the adapter attaches.
     */
    protected ObservableArrayList<T> dataList;
    protected DataChangedCallback dataChangedCallback;
    protected Context context;
    /**
     * Internal bind modes: VARIABLE sets the binding variable and then calls onBindItem, NONE only
     * sets the variable.
     */
    private final int BIND_MODE_NONE = 0x11;
    private final int BIND_MODE_VARIABLE = 0x12;
    /**
     * getItemType must not return 0x20 or 0x22 (or these plus a multiple of 0x100), or data rows
     * would be treated as header or footer rows. Header and footer rows carry their entry's index
     * above the low byte, so each entry keeps holders of its own.
     */
    private final int VIEW_TYPE_HEADER = 0x20;
    private final int VIEW_TYPE_NORMAL = 0x00;
    private final int VIEW_TYPE_FOOTER = 0x22;
    /**
     * Header entries in display order. An entry's index in this list is the value packed into its
     * view type and passed to header click listeners.
     */
    private List<HeaderFooterItem<T>> headers;
    private List<HeaderFooterItem<T>> footers;
    private int bindMode = BIND_MODE_NONE;
    private  OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnHeaderClickListener headerClickListener;
    private OnFooterClickListener footerClickListener;


    /**
     * Every holder is a BindingViewHolder, which onBindViewHolder relies on when it casts.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    public HRecyclerAdapter(Context context) {
        this.context = context;
        dataList = new ObservableArrayList<T>();
        dataChangedCallback = new DataChangedCallback();
        headers = new ArrayList<>();
        footers = new ArrayList<>();
        // getBindMode()不为0时，绑定数据后还会回调onBindItem
        if (getBindMode() != 0) {
            // getBindMode runs during construction, before subclass field initializers. By default
            // it returns getViewTypeCount(), which is 1, so adapters start in VARIABLE mode unless
            // getBindMode is overridden to return 0.
            bindMode = BIND_MODE_VARIABLE;
        } else {
            bindMode = BIND_MODE_NONE;
        }
    }

    /**
     * 添加header
     */
    public void addHeader(HeaderFooterItem item) {
        // Null entries are ignored. Each call appends, so adding the same item twice shows it as
        // two header rows.
        if (item != null) {
            headers.add(item);
            notifyDataSetChanged();
        }
    }

    public void addHeaderView(View headerView) {
        if (headerView != null) {
            // Wrapping the view makes the entry show as is, with no inflation or binding.
            addHeader(new HeaderFooterItem(headerView));
        }
    }

    private View getHeaderView(int index) {
        return headers.get(index).getView();
    }

    private int getHeaderLayoutId(int index) {
        return headers.get(index).getLayoutId();
    }

    /**
     * 添加footer
     */
    public void addFooter(HeaderFooterItem item) {
        if (item != null) {
            footers.add(item);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footerView) {
        if (footerView != null) {
            addFooter(new HeaderFooterItem(footerView));
        }
    }

    private View getFooterView(int index) {
        return footers.get(index).getView();
    }

    private int getFooterLayoutId(int index) {
        return footers.get(index).getLayoutId();
    }

    public ObservableArrayList<T> getList() { return getData(); }

    public ObservableArrayList<T> getData() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        // Rows are headers, then data, then footers; 2 headers, 3 items and 1 footer give 6.
        int count = 0;
        if (headers != null) {
            count += headers.size();
        }
        if (footers != null) {
            count += footers.size();
        }
        count += dataList.size();

        return count;
    }

    public int getDataCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headers == null) {
            return getItemType(position);
        } else {
            // With 2 headers, 3 items and 1 footer, positions 0 and 1 give 0x20 and 0x120,
            // positions 2 to 4 give getItemType(0..2), and position 5 gives 0x22 | (5 - 2 - 3) <<
            // 8 = 0x22. The shift binds tighter than |, so the index lands above the low byte.
            if (position < headers.size()) {
                return VIEW_TYPE_HEADER | position << 8;
            } else if (position < getDataCount() + headers.size()) {
                return getItemType(position - headers.size());
            } else {
                if (footers != null && position < getItemCount()) {
                    return VIEW_TYPE_FOOTER | (position - headers.size() - getDataCount()) << 8;
                } else {
                    // Reached only for positions at or past getItemCount.
                    return VIEW_TYPE_NORMAL;
                }
            }
        }

    }

    /**
     * Read once in the constructor, so changing what it returns later has no effect on bindMode.
     */
    public int getBindMode() { return getViewTypeCount(); }

    public int getViewTypeCount() { return 1; }

    public abstract int getItemLayoutId(int viewType);

    /**
     * Returning 0 makes data rows inflate without a binding and makes bindData skip them. A
     * non-zero id is passed to setVariable on each bind.
     */
    public int getBindVariableId(int viewType) { return getVariableId(viewType); }

    public int getVariableId(int viewType) { return 0; }

    /**
     * position在这里是指在数据列表中的位置，从0开始。
     */
    public abstract int getItemType(int position);

    /**
     * 绑定项目
     */
    public abstract void onBindItem(BindingViewHolder holder, int position, T item);

    public BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder holder;
        ViewDataBinding binding;
        // Only the low byte identifies the row kind, and the entry index sits above it, so 0x120
        // decodes to header index 1.
        if (headers != null && (viewType & 0xFF) == VIEW_TYPE_HEADER) {
            int headerIndex = viewType >> 8;
            View headerView = getHeaderView(headerIndex);
            // A ready-made view becomes the holder's item view with no binding attached;
            // onBindViewHolder binds only entries without a view.
            if (headerView != null) {
                holder = new BindingViewHolder(headerView);
                return holder;
            }

            // Entries without a view are inflated from their layout id, which is unboxed to an int
            // here.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), getHeaderLayoutId(headerIndex), parent, false);
        } else if (footers != null && (viewType & 0xFF) == VIEW_TYPE_FOOTER) {
            int footerIndex = viewType >> 8;
            View footerView = getFooterView(footerIndex);
            if (footerView != null) {
                holder = new BindingViewHolder(footerView);
                return holder;
            }
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), getFooterLayoutId(footerIndex), parent, false);
        } else {
            int variableId = getBindVariableId(viewType);
            // With variable id 0 the row gets a plain inflated view and getBinding() stays null.
            // bindData checks the same id, so it never reaches the missing binding.
            if (variableId == 0) {
                View view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType),parent,false);
                holder = new BindingViewHolder(view);
                return holder;
            }
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), getItemLayoutId(viewType), parent, false);
        }
        // Header, footer and bound data rows all end here with the binding attached to the holder.
        holder = new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        BindingViewHolder holder = (BindingViewHolder) vh;
        // The low byte selects the case. Types from getItemType fall to default unless their low
        // byte is 0x20 or 0x22.
        switch (getItemViewType(position) & 0xFF) {
            case VIEW_TYPE_HEADER:
                // For headers the adapter position is the header index, since headers occupy
                // positions 0 up to headers.size() - 1.
                if (getHeaderView(position) == null) {
                    bindData(holder, headers.get(position).getVariableId(), headers.get(position).getData());
                }
                holder.itemView.setOnClickListener(createHeaderClickListener(holder.itemView, position));
                break;
            case VIEW_TYPE_FOOTER:
                // The footer index comes from the holder's layout position minus the header and
                // data counts.
                if (getFooterView(getFooterPosition(holder)) == null) {
                    bindData(holder, footers.get(getFooterPosition(holder)).getVariableId(), footers.get(getFooterPosition(holder)).getData());
                }
                holder.itemView.setOnClickListener(createFooterClickListener(holder.itemView, getFooterPosition(holder)));
                break;
            case VIEW_TYPE_NORMAL:
            default:
                // The listeners capture the data position at bind time, so a click reports the
                // index as it was when the row was last bound.
                holder.itemView.setOnClickListener(createItemClickListener(holder.itemView, getDataPosition(vh)));
                holder.itemView.setOnLongClickListener(createItemLongClickListener(holder.itemView,getDataPosition(vh)));
                switch (bindMode) {
                    case BIND_MODE_VARIABLE:
                        bindData(holder,getBindVariableId(getItemViewType(position)), dataList.get(getDataPosition(holder)));
                        // onBindItem receives the adapter position, which counts headers, while
                        // the item is looked up by data position.
                        onBindItem(holder, position, dataList.get(getDataPosition(holder)));
                        break;
                    case BIND_MODE_NONE:
                        bindData(holder,getBindVariableId(getItemViewType(position)),dataList.get(getDataPosition(holder)));
                        break;
                }
                break;
        }
    }

    /**
     * Layout position 5 with 2 headers and 3 items gives footer index 0.
     */
    private int getFooterPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        int num = 0;
        if (footers != null) {
            num = headers.size() + getDataCount();
            position -= num;
        }
        return position;
    }

    /**
     * A null list still triggers a refresh. While the adapter is attached, addAll also fires the
     * list callback, which calls notifyDataSetChanged as well.
     */
    public void addData(List<T> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void replaceData(List<T> list) {
        // clearData notifies on its own, so replacing data refreshes once for the clear and again
        // after the add.
        clearData();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }
    public  void clearData(){
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * The index is a data position, not an adapter position; subtract the header count first, as
     * getDataPosition does.
     */
    public T getItem(int position) {
        return dataList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     *   获取从0开始的数据位置。
     * @param holder ViewHolder实例。
     * @return 位于数据集合中的位置。
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // Layout position 4 with 2 headers maps to data index 2. Header rows give negative values.
        int position = holder.getLayoutPosition();
        if (headers != null) {
            position -= headers.size();
        }
        return position;

    }

    private View.OnClickListener createItemClickListener(final View itemView, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemView,position,dataList.get(position));
                }
            }
        };
    }
    private View.OnLongClickListener createItemLongClickListener(final View itemView, final int position) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(itemView,position,dataList.get(position));
                }
                // Returning true consumes the long press even when no listener is set, so no click
                // follows it.
                return true;
            }
        };
    }

    private View.OnClickListener createHeaderClickListener(final View itemView, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerClickListener != null) {
                    headerClickListener.onClick(itemView,position);
                }
            }
        };
    }
    private View.OnClickListener createFooterClickListener(final View itemView, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerClickListener != null) {
                    footerClickListener.onClick(itemView,position);
                }
            }
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The callback is added here and removed in onDetachedFromRecyclerView, so list
        // observation lasts only while attached; changes made while detached do not reach the
        // hooks.
        dataList.addOnListChangedCallback(dataChangedCallback);
        // 兼容一下gridLayout。
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Header and footer rows take every span so they fill a grid row. Data rows take one
            // span each.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if ((getItemViewType(position) & 0xFF) == VIEW_TYPE_HEADER) {
                        return gridLayoutManager.getSpanCount();
                    } else if ((getItemViewType(position) & 0xFF) == VIEW_TYPE_FOOTER) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid the row at layout position 0 and header rows span all columns.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            params.setFullSpan(holder.getLayoutPosition() == 0 || (holder.getItemViewType() & 0xFF) == VIEW_TYPE_HEADER);
        }
    }


    /**
     * The id passed as layoutId is the binding variable id from getBindVariableId or from the
     * header or footer entry, and 0 skips binding. executePendingBindings applies the value at
     * once, so the row is current before it is drawn.
     */
    private void bindData(BindingViewHolder holder, int layoutId, T data) {
        if (layoutId != 0) {
            holder.getBinding().setVariable(layoutId, data);
            holder.getBinding().executePendingBindings();
        }
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        dataList.removeOnListChangedCallback(dataChangedCallback);
    }

    /**
     * Each change hook stores the list reported by the callback and redraws all rows, ignoring the
     * range. Subclasses can override a hook to send finer notifications.
     */
    protected void onDataChanged(ObservableArrayList<T> list) {
        setDataList(list);
        notifyDataSetChanged();
    }


    protected void onItemRangeChanged(ObservableArrayList<T> list, int positionStart, int itemCount) {
        setDataList(list);
        notifyDataSetChanged();
    }


    protected void onItemRangeInserted(ObservableArrayList<T> list, int positionStart, int itemCount) {
        setDataList(list);
        notifyDataSetChanged();
    }


    protected void onItemRangeMoved(ObservableArrayList<T> list) {
        setDataList(list);
        notifyDataSetChanged();
    }


    protected void onItemRangeRemoved(ObservableArrayList<T> list, int positionStart, int itemCount) {
        setDataList(list);
        notifyDataSetChanged();
    }

    /**
     * The change callback stays on the old list; registration happens only in
     * onAttachedToRecyclerView.
     */
    protected void setDataList(ObservableArrayList<T> newList) {
        this.dataList = newList;
    }

    /**
     * A header or footer entry is either a ready view, or a layout id with a binding variable id
     * and data. onBindViewHolder binds the data only when the view is null.
     */
    public static class HeaderFooterItem<T> {
        private Integer layoutId;
        private Integer variableId;
        private T data;
        private View view;

        public HeaderFooterItem(View itemView) {
            this.view = itemView;
        }

        public Integer getLayoutId() {
            return layoutId;
        }

        public Integer getVariableId() {
            return variableId;
        }

        public T getData() {
            return data;
        }

        public View getView() {
            return view;
        }
    }

    /**
     * getBinding returns null for holders built from a plain view.
     */
    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        public BindingViewHolder(View itemView) {
            super(itemView);
        }
        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }


    /**
     * Forwards each ObservableList event to the adapter's protected hook of the same kind; moves
     * drop their indices.
     */
    class DataChangedCallback extends ObservableList.OnListChangedCallback<ObservableArrayList<T>> {

        @Override
        public void onChanged(ObservableArrayList<T> newList) {
            HRecyclerAdapter.this.onDataChanged(newList);
        }


        @Override
        public void onItemRangeChanged(ObservableArrayList<T> newList, int atIndex, int count) {
            HRecyclerAdapter.this.onItemRangeChanged(newList, atIndex, count);
        }


        @Override
        public void onItemRangeInserted(ObservableArrayList<T> newList, int atIndex, int count) {
            HRecyclerAdapter.this.onItemRangeInserted(newList, atIndex, count);
        }


        @Override
        public void onItemRangeMoved(ObservableArrayList<T> newList, int fromIndex, int toIndex, int itemCount) {
            HRecyclerAdapter.this.onItemRangeMoved(newList);
        }


        @Override
        public void onItemRangeRemoved(ObservableArrayList<T> newList, int atIndex, int count) {
            HRecyclerAdapter.this.onItemRangeRemoved(newList, atIndex, count);
        }

    }
    /**
     * position is the data index and item is that element of the data list.
     */
    public interface OnItemClickListener{
        void onItemClick(View itemView,int position,Object item);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(View itemView,int position,Object item);
    }
    public interface OnHeaderClickListener{
        void onClick(View itemView,int position);
    }
    public interface OnFooterClickListener{
        void onClick(View itemView,int position);
    }
}
