/*
 * Binds one key/value row of the bill details list from an LBillDetailItemModel. The key text goes
 * to tvKey, and isShowHLine decides whether the divider under the row is visible. The value
 * container llValue is exposed but not filled here, so the item's values have to be added to it by
 * other code. Dirty tracking works as in AdapterBillBinding: bit 0x1 after setItem, 0x2 after
 * invalidateAll, and any set bit rebinds both views.
 */
package com.seldarel.xtapp_bills.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_bills.BillViewTypes;
import com.seldarel.xtapp_bills.R;

/**
 * Binding of adapter_billdetails: one key/value row; variable item (LBillDetailItemModel) gives the key text and the line below the row.
 */
public class AdapterBilldetailsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // llValue and tvKey are found by id in slots 1 and 2. The divider in slot 3 has no id
        // entry and is reached only through its slot.
        sViewsWithIds.put(R.id.ll_value, 1);
        sViewsWithIds.put(R.id.tv_key, 2);
    }

    @NonNull
    public final android.widget.LinearLayout llValue;
    @NonNull
    public final android.widget.TextView tvKey;
    @NonNull
    public final android.view.View vHline;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private com.seldarel.xtapp_bills.Model.LBillDetailItemModel item;
    private long mDirtyFlags = -1L;

    public AdapterBilldetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 is llValue, 2 is tvKey and 3 is the divider.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llValue = (android.widget.LinearLayout) bindings[1];
        this.tvKey = (android.widget.TextView) bindings[2];
        this.vHline = (android.view.View) bindings[3];
        this.vHline.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidate bit, 0x2, is left set; any non-zero value triggers a full
            // rebind.
            mDirtyFlags = 0x2L;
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
        if (BillViewTypes.item == variableId) {
            // If another type arrives under this id, the cast throws ClassCastException.
            setItem((com.seldarel.xtapp_bills.Model.LBillDetailItemModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable com.seldarel.xtapp_bills.Model.LBillDetailItemModel item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public com.seldarel.xtapp_bills.Model.LBillDetailItemModel getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the key and the divider are bound; the item's colours and values are not read here.
        // A null item leaves the row as it was.
        if (dirtyFlags != 0 && item != null) {
            android.databinding.adapters.TextViewBindingAdapter.setText(tvKey, item.getKey());
            // GONE rather than INVISIBLE, so a row without a divider takes up no space for it.
            vHline.setVisibility(item.isShowHLine() ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static AdapterBilldetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses any view that isn't the adapter_billdetails root, throwing before any cast.
        if (!"layout/adapter_billdetails_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterBilldetailsBinding(bindingComponent, view);
    }
}
