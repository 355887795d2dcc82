/*
 * Data binding for the bills search layout. The constructor finds the result list, the search
 * EditText and the cancel TextView once and exposes them as final fields. The layout declares no
 * variables, so setVariable refuses every id and executeBindings only clears the dirty flag. bind
 * checks the root's layout tag before construction. The constructor then clears that tag and
 * attaches the binding to the root with setRootTag.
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
 * Binding of activity_bills_search: the keyword box, its cancel entry and the result list. No variables.
 */
public class ActivityBillsSearchBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the array from mapBindings. Slot 0 is the root
        // LinearLayout, so ids start at 1, and the total of 4 passed to mapBindings covers slots 0
        // to 3.
        sViewsWithIds.put(R.id.hrv_view, 1);
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.tv_search_cancel, 3);
    }

    @NonNull
    public final com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView hrvView;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final android.widget.TextView tvSearchCancel;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1 sets every bit, so the binding counts as pending until the constructor's invalidateAll
     * narrows it to one flag.
     */
    private long mDirtyFlags = -1L;

    public ActivityBillsSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.hrvView = (com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView) bindings[1];
        this.etSearch = (android.widget.EditText) bindings[2];
        this.tvSearchCancel = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables there is a single flag, and hasPendingBindings stays true until
            // executeBindings clears it.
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
        // The layout has no variables, so any id is refused with false.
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
    public static ActivityBillsSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view causes a
        // RuntimeException before any field is cast.
        if (!"layout/activity_bills_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBillsSearchBinding(bindingComponent, view);
    }
}
