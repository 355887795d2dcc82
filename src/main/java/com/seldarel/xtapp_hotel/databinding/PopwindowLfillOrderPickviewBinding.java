/*
 * Binds the popwindow_lfill_order_pickview layout: a root LinearLayout holding a mark layout, a
 * title text, a close layout and an XTHRecyclerView. One mapBindings walk in the constructor fills
 * the fields and queues a pass. With no variables or observables, the remaining methods only move
 * the dirty flag between pending and done.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;

public class PopwindowLfillOrderPickviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Four ids map to slots 1 to 4, so the constructor asks for 5 slots, the root taking slot 0.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final RelativeLayout closeLayout;
    /**
     * -1 at creation, 1 after invalidateAll, and 0 once a pass has run.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final XTHRecyclerView recyclerView;
    @NonNull
    public final RelativeLayout markLayout;
    @NonNull
    public final TextView titleText;

    static {
        viewsWithIds.put(R.id.rl_mark, 1);
        viewsWithIds.put(R.id.tv_title, 2);
        viewsWithIds.put(R.id.rl_close, 3);
        viewsWithIds.put(R.id.hrv_view, 4);
    }

    public PopwindowLfillOrderPickviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        // The index must match the table: hrv_view is entry 4.
        this.recyclerView = (XTHRecyclerView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so a second bind on this view fails its tag check.
        this.rootLayout.setTag(null);
        this.closeLayout = (RelativeLayout) bindings[3];
        this.markLayout = (RelativeLayout) bindings[1];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        // Schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending whenever the flag is nonzero.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as handled; nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            // The pass only sets the flag back to 0.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PopwindowLfillOrderPickviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Builds a binding only for the exact tag; otherwise it throws with the tag found.
        if ("layout/popwindow_lfill_order_pickview_0".equals(view.getTag())) {
            return new PopwindowLfillOrderPickviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
