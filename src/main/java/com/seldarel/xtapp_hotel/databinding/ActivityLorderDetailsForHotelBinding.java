/*
 * Gives typed access to the two TextViews and the XTHRecyclerView of the
 * activity_lorder_details_for_hotel layout. The constructor gathers the ID-registered views with
 * mapBindings, stores them in fields by slot, attaches itself to the root and schedules one
 * rebind. With no variables or observed fields, the dirty flag is the only state: invalidateAll
 * sets it, hasPendingBindings tests it and executeBindings clears it. bind rejects any view whose
 * tag names another layout.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;

public class ActivityLorderDetailsForHotelBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are the slot numbers for the views found by ID. hrv_view comes from the
        // xtapp_hotel resources, and both button IDs come from xtapp_main.
        sViewsWithIds.put(R.id.hrv_view, 1);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_del_order, 2);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_order, 3);
    }

    @NonNull
    public final TextView btnDelOrder;
    @NonNull
    public final TextView btnOrder;
    @NonNull
    public final XTHRecyclerView hrvView;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so hasPendingBindings is true from construction on.
     */
    private long dirtyFlags = -1;

    public ActivityLorderDetailsForHotelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0 plus the three IDs above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnDelOrder = (TextView) bindings[2];
        this.btnOrder = (TextView) bindings[3];
        this.hrvView = (XTHRecyclerView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is bound here, so both arguments are ignored and the call returns true for any
        // id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and reset under the lock, so an invalidateAll racing with this
            // call sets the bit again for the next pass. No view is updated afterwards.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLorderDetailsForHotelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's name exactly; a null tag or any other value throws.
        if (!"layout/activity_lorder_details_for_hotel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLorderDetailsForHotelBinding(bindingComponent, view);
    }
}
