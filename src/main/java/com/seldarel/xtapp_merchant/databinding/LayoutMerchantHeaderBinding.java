/*
 * Gives typed access to the merchant list header layout: a root LinearLayout, the
 * XTPageRecycleView prvView and the TextView tvTotal. With no variables or expressions, the
 * binding only tracks a dirty flag, and setVariable and onFieldChange have nothing to store or
 * observe. Callers fill the page view and the total text directly through the two public fields.
 */
package com.seldarel.xtapp_merchant.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtlib_base.View.PageRecycleView.XTPageRecycleView;

public class LayoutMerchantHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // prv_view and tv_total have ids but no expressions, so they fill slots 1 and 2 of the
        // bindings array and keep their tags; only the root's tag is cleared.
        sViewsWithIds.put(R.id.prv_view, 1);
        sViewsWithIds.put(R.id.tv_total, 2);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until its first pass.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout llRoot;

    public LayoutMerchantHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.prvView = (XTPageRecycleView) bindings[1];
        this.tvTotal = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and setting it requests one pass.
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
        // Any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here, so executeBindings() only clears the dirty flag set by invalidateAll().
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public final XTPageRecycleView prvView;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public static LayoutMerchantHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/layout_merchant_header_0 is accepted; any other tag throws a
        // RuntimeException.
        if (!"layout/layout_merchant_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMerchantHeaderBinding(bindingComponent, view);
    }
}
