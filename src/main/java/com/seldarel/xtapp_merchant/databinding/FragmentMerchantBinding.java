/*
 * Gives typed access to the fragment_merchant layout: a root LinearLayout and the XTHRecyclerView
 * with id hrv_view, exposed as recyclerView. The layout has no variables or expressions, so the
 * binding methods only track and clear a dirty flag. Callers reach the list through the public
 * recyclerView field after bind has checked the root's tag.
 */
package com.seldarel.xtapp_merchant.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;

public class FragmentMerchantBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // hrv_view has an id but no expression, so it fills slot 1 of the bindings array and keeps
        // its tag.
        sViewsWithIds.put(R.id.hrv_view, 1);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until its first pass.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout llRoot;

    public FragmentMerchantBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable slots, since nothing is observed.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, sViewsWithIds);
        this.recyclerView = (XTHRecyclerView) bindings[1];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used, and executeBindings() just clears it because nothing is bound.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public final XTHRecyclerView recyclerView;
    @NonNull
    public static FragmentMerchantBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must be tagged layout/fragment_merchant_0; otherwise a RuntimeException is
        // thrown.
        if (!"layout/fragment_merchant_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMerchantBinding(bindingComponent, view);
    }
}
