/*
 * Binds one bill row. The constructor finds the icon, info, time and amount views of adapter_bill,
 * and setItem stores an XTBillInfoModel and schedules a rebind. executeBindings then loads the
 * image URL through XTBindingConverters.billImage and sets the three texts from the item. There
 * are two dirty bits, 0x1 for the item and 0x2 for invalidateAll, and any set bit causes a full
 * rebind. setVariable accepts only BillViewTypes.item, which is how the generic list adapter hands
 * each row its model.
 */
package com.seldarel.xtapp_bills.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_bills.BillViewTypes;

/**
 * Binding of adapter_bill: one bill row; variable item (XTBillInfoModel) gives the icon, description, time and amount.
 */
public class AdapterBillBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Left empty: none of this layout's views is looked up by id. Each one is reached through
        // the slot it is given in the mapBindings array.
        sViewsWithIds = new SparseIntArray();

    }

    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.TextView tvInfo;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvAmount;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private com.seldarel.xtlib_net.Model.XTBillInfoModel item;
    private long mDirtyFlags = -1L;

    public AdapterBillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, and 1 to 4 are the icon, info, time and amount views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivIcon = (android.widget.ImageView) bindings[1];
        // Each bound view's binding tag is cleared once it is taken, leaving the tag free for
        // other code.
        this.ivIcon.setTag(null);
        this.tvInfo = (android.widget.TextView) bindings[2];
        this.tvInfo.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[3];
        this.tvTime.setTag(null);
        this.tvAmount = (android.widget.TextView) bindings[4];
        this.tvAmount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate bit, 0x2, replacing any pending 0x1. executeBindings treats
            // any non-zero value the same.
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
            // If the adapter passes another type under this id, the cast throws
            // ClassCastException.
            setItem((com.seldarel.xtlib_net.Model.XTBillInfoModel) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable com.seldarel.xtlib_net.Model.XTBillInfoModel item) {
        this.item = item;
        synchronized (this) {
            // Marks the item as changed. The flag is set under the lock because executeBindings
            // reads and clears it under the same lock.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public com.seldarel.xtlib_net.Model.XTBillInfoModel getItem() {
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
            // The flags are copied and cleared in one locked step. A setItem arriving during the
            // binding sets a new bit and so schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the item is null, the views keep what they last showed, so a row given a null item
        // still shows the earlier bill.
        if (dirtyFlags != 0 && item != null) {
            com.seldarel.xtapp_dataengine.Data.XTBindingConverters.billImage(ivIcon, item.getImgUrl());
            android.databinding.adapters.TextViewBindingAdapter.setText(tvInfo, item.getOrderInfo());
            android.databinding.adapters.TextViewBindingAdapter.setText(tvTime, item.getBillTime());
            android.databinding.adapters.TextViewBindingAdapter.setText(tvAmount, item.getAmount());
        }
    }

    @NonNull
    public static AdapterBillBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses any view that isn't the adapter_bill root, throwing before any cast.
        if (!"layout/adapter_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterBillBinding(bindingComponent, view);
    }
}
