/*
 * Gives the header view typed access to its icon, price and state views. The constructor resolves
 * them and the root once through mapBindings. With no variables, a rebind only clears mDirtyFlags.
 * bind refuses any root not tagged as this layout.
 */
package com.seldarel.xtapp_order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_order.R;

/**
 * Binding of layout_orderheaderview: the order's type icon, amount and state. No variables.
 */
public class LayoutOrderheaderviewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 stays free for the root, so the three ids take slots 1 to 3.
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.price_text, 2);
        sViewsWithIds.put(R.id.clew_text, 3);
    }

    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView clewText;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set until the first executeBindings, so a new binding reports pending work.
     */
    private long mDirtyFlags = -1L;

    public LayoutOrderheaderviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0, then icon_view, price_text and clew_text at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.priceText = (android.widget.TextView) bindings[2];
        this.clewText = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag once mapping has read it. setRootTag then attaches this binding to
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
        // Schedules executeBindings, which here only clears the bit.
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
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flags ends the rebind.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutOrderheaderviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/layout_orderheaderview_0 is accepted. Any other tag, or none,
        // throws.
        if (!"layout/layout_orderheaderview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutOrderheaderviewBinding(bindingComponent, view);
    }
}
