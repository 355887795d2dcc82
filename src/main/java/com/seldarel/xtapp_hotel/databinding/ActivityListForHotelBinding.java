/*
 * Holds direct references to the views of the activity_list_for_hotel layout, so callers can reach
 * them without lookups. The constructor collects the views registered by ID into an array through
 * mapBindings, casts each slot into a field, attaches the binding to the root and marks everything
 * dirty. The layout has no variables or observed fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty flag. bind is the entry point, and it rejects
 * a view whose tag belongs to another layout.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.view.ListScreenForHotelView;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;

public class ActivityListForHotelBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view ID to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so these start at 1. The title ID comes from the xtapp_main resources and the rest come
        // from xtapp_hotel.
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_list_screen_view, 2);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_line, 3);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_list_rv, 4);
    }

    @NonNull
    public final View hotelLine;
    @NonNull
    public final XTHRecyclerView hotelListRv;
    @NonNull
    public final ListScreenForHotelView hotelListScreenView;
    /**
     * Typed as a plain View and marked nullable, unlike the other view fields.
     */
    @Nullable
    public final View includeTitle;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1 with every bit set, so pending work is reported even before the constructor
     * calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public ActivityListForHotelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 is the slot count: the root plus the four IDs registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.hotelLine = (View) bindings[3];
        this.hotelListRv = (XTHRecyclerView) bindings[4];
        this.hotelListScreenView = (ListScreenForHotelView) bindings[2];
        this.includeTitle = (View) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping, and setRootTag then attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only dirty bit this binding uses.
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
        // No variables are declared, so both arguments are ignored and true is returned for any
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
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityListForHotelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws, and the tag is quoted in the message.
        if (!"layout/activity_list_for_hotel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityListForHotelBinding(bindingComponent, view);
    }
}
