/*
 * Data binding for the bill details layout, which exposes one list view, hrvView, found once in
 * the constructor. There are no layout variables, so setVariable always returns false, and
 * executeBindings does nothing but clear the dirty flag. bind accepts only a root tagged as
 * activity_lbill_details.
 */
package com.seldarel.xtapp_bills.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_bills.R;

/**
 * Binding of activity_lbill_details: the detail rows list. No variables.
 */
public class ActivityLbillDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The list takes slot 1 of the mapBindings array. Slot 0 is the root LinearLayout, so the
        // total passed to mapBindings is 2.
        sViewsWithIds.put(R.id.hrv_view, 1);
    }

    @NonNull
    public final com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView hrvView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1 sets every bit, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityLbillDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.hrvView = (com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag that bind checked is cleared before setRootTag attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a rebind. With no variables, the only work it leads to is resetting
        // mDirtyFlags.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLbillDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses any view that isn't this layout's root, throwing instead of casting the wrong
        // views.
        if (!"layout/activity_lbill_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLbillDetailsBinding(bindingComponent, view);
    }
}
