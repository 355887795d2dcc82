/*
 * Holds typed references to the views of the activity_lfill_order_for_hotel layout: a root
 * LinearLayout, an XTHRecyclerView, a bottom bar with three text views, and a popup container. A
 * single tree walk in the constructor fills them. Nothing is data-bound, so the remaining
 * overrides only manage the pending-pass flag.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;

public class ActivityLfillOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Six ids map to slots 1 to 6. With the root in slot 0, the array in the constructor holds 7
     * entries.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout bottomLayout;
    private long dirtyFlags = -1;
    @NonNull
    public final TextView detailsText;
    @NonNull
    public final LinearLayout popupLayout;
    /**
     * Public, so callers can reach the root LinearLayout directly instead of through getRoot.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final XTHRecyclerView recyclerView;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final TextView totalPriceText;

    static {
        viewsWithIds.put(R.id.ll_popwindow, 1);
        viewsWithIds.put(R.id.hrv_view, 2);
        viewsWithIds.put(R.id.ll_bottom, 3);
        viewsWithIds.put(R.id.tv_totalprice, 4);
        // tv_details and tv_submit come from xtapp_main's R; the other ids come from
        // xtapp_hotel's.
        viewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_details, 5);
        viewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_submit, 6);
    }

    public ActivityLfillOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        // Each cast must fit the type the layout declares for that id, or building the binding
        // throws ClassCastException.
        this.recyclerView = (XTHRecyclerView) bindings[2];
        this.bottomLayout = (LinearLayout) bindings[3];
        this.popupLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailsText = (TextView) bindings[5];
        this.submitText = (TextView) bindings[6];
        this.totalPriceText = (TextView) bindings[4];
        setRootTag(root);
        // Queues the first pass, so hasPendingBindings stays true until that pass has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Only schedules the pass, so several invalidations before the next frame share one run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observable fields, so no field change ever arrives to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLfillOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an exact tag match builds the binding. Any other tag, null included, ends in a
        // RuntimeException that names the tag found.
        if ("layout/activity_lfill_order_for_hotel_0".equals(view.getTag())) {
            return new ActivityLfillOrderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
