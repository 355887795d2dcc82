/*
 * Holds typed references to a header row with an image, status, name, address and price text
 * views. The constructor collects them in one mapBindings pass over the inflated tree, casts each
 * slot into a final field and ends with invalidateAll. No variables are bound, so executeBindings
 * only resets the dirty flags checked by hasPendingBindings. bind is the entry point and accepts
 * only a root tagged with this layout's name.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;

public class LorderDetailsHeaderBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its array slot; slot 0 is held for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivImage;
    /**
     * Dirty bits: -1 during construction, 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvStatus;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_status, 1);
        // Ids come from three R classes: xtapp_hotel, xtapp_main and xtapp_bills; a view is found
        // only when the layout uses the same id value as its key.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.iv_image, 2);
        sViewsWithIds.put(com.seldarel.xtapp_bills.R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_address, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 5);
    }

    public LorderDetailsHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root plus five ids; e.g. R.id.tv_status maps to 1, so tvStatus reads slot
        // 1. A missing id leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivImage = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout-name tag after mapping; the binding is attached to the root through
        // setRootTag.
        this.rootLayout.setTag(null);
        this.tvAddress = (TextView) bindings[4];
        this.tvName = (TextView) bindings[3];
        this.tvPrice = (TextView) bindings[5];
        this.tvStatus = (TextView) bindings[1];
        setRootTag(root);
        // Placed after all assignments so the rebind sees a complete object.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings for the dirty state set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // True from construction until executeBindings clears the flags.
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, keeping nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags under the lock; no bound expressions exist.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LorderDetailsHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or the cleared tag of a root that was bound before, fails here and throws
        // below.
        if ("layout/layout_lorder_details_for_hotel_headerview_0".equals(view.getTag())) {
            return new LorderDetailsHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
