/*
 * Holds typed references to the views of layout_hrecycleview, found once from the layout's root
 * when the binding is built. The layout declares no variables, so setVariable accepts none and
 * executeBindings only clears the dirty flag. bind checks the root's tag before building the
 * binding.
 */
package com.seldarel.xtlib_base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_materialrefreshlayout.View.MaterialRefreshLayout;

/**
 * Binding of layout_hrecycleview: the list under its pull-to-refresh layout and the empty list under its own.
 * No variables.
 */
public class LayoutHrecycleviewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at
        // 1 and the array needs 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.empty_layout, 4);
        sViewsWithIds.put(R.id.empty_refresh_layout, 5);
        sViewsWithIds.put(R.id.empty_recycler_view, 6);
    }

    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final MaterialRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout emptyLayout;
    @NonNull
    public final MaterialRefreshLayout emptyRefreshLayout;
    @NonNull
    public final RecyclerView emptyRecyclerView;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts with all bits set, then the constructor's invalidateAll narrows it to the single flag
     * this layout uses.
     */
    private long mDirtyFlags = -1L;

    public LayoutHrecycleviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree and fills slots by id. The casts below must match the
        // view types in the layout, or they throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contentLayout = (FrameLayout) bindings[1];
        this.refreshLayout = (MaterialRefreshLayout) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.emptyLayout = (FrameLayout) bindings[4];
        this.emptyRefreshLayout = (MaterialRefreshLayout) bindings[5];
        this.emptyRecyclerView = (RecyclerView) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Schedules a first binding pass, which has nothing to set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one flag bit exists, and any nonzero value means a pass is pending. The flags
            // are read and written only under this object's lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, telling the caller that this layout declares no such
        // variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound. Clearing the flags makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutHrecycleviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's tag, including a view with a null tag, throws
        // instead of being bound.
        if (!"layout/layout_hrecycleview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutHrecycleviewBinding(bindingComponent, view);
    }
}
