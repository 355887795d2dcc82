/*
 * Binds the activity_select_date_for_hotel layout and exposes its title view and a calendar
 * RecyclerView. The constructor maps three slots and casts slots 1 and 2 into fields. It then tags
 * the root with this binding and calls invalidateAll to set the single dirty bit and request a
 * rebind. executeBindings clears that bit and updates no view, because no layout variable exists.
 * bind checks the view's tag before building the binding.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_main.R;

public class ActivitySelectDateForHotelBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The title ID is from the xtapp_main resources and the calendar ID is from xtapp_hotel;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_rv_calendar, 2);
    }

    @NonNull
    public final RecyclerView hotelRvCalendar;
    @Nullable
    public final View includeTitle;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 keeps hasPendingBindings true from the moment the object exists.
     */
    private long dirtyFlags = -1;

    public ActivitySelectDateForHotelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 is the root plus the two IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.hotelRvCalendar = (RecyclerView) bindings[2];
        this.includeTitle = (View) bindings[1];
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
        // Both arguments are ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were passed to the superclass, so field changes never force a
        // rebind.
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
    public static ActivitySelectDateForHotelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a tag equal to this layout's name passes; a null tag throws.
        if (!"layout/activity_select_date_for_hotel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectDateForHotelBinding(bindingComponent, view);
    }
}
