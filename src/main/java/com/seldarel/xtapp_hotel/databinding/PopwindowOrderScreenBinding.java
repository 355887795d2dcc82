/*
 * Binds the popwindow_order_screen_for_hotel layout: a root LinearLayout, a ListView, and a
 * nullLayout. The constructor fills three slots from one mapBindings walk and queues a pass. No
 * variables or observables exist, so the other methods only handle the pending-pass flag.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seldarel.xtapp_hotel.R;

public class PopwindowOrderScreenBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Two ids map to slots 1 and 2. The root takes slot 0, so 3 slots are requested.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, becomes 1 in invalidateAll, and 0 after a pass.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final LinearLayout nullLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ListView screenList;

    static {
        viewsWithIds.put(R.id.order_screen_list, 1);
        viewsWithIds.put(R.id.order_screen_null_ll, 2);
    }

    public PopwindowOrderScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An id missing from the inflated layout would leave its slot, and the matching field,
        // null.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is dropped, so bind rejects this view afterwards.
        this.rootLayout.setTag(null);
        this.screenList = (ListView) bindings[1];
        this.nullLayout = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Schedules a pass for the next frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a pass is still pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id; nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables were registered, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            // Resetting to 0 is the whole pass.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PopwindowOrderScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this exact tag builds a binding; anything else throws.
        if ("layout/popwindow_order_screen_for_hotel_0".equals(view.getTag())) {
            return new PopwindowOrderScreenBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
