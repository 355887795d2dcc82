/*
 * Gives callers field access to the date and filter bar of a details screen: from and to date
 * blocks with weekday labels, a count, three option labels and a filter area with its own count.
 * Nothing is bound, so setVariable stores nothing and returns true, onFieldChange returns false,
 * and executeBindings only clears the dirty flags. All text and click handling goes through the
 * public fields.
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

import com.seldarel.xtapp_main.R;

public class LayoutLdetailsDateviewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps twelve layout ids to slots 1–12 of the bindings array, so that mapBindings finds each
     * view by id. The ids come from two R classes, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout fromDateLayout;
    @NonNull
    public final LinearLayout toDateLayout;
    @NonNull
    public final RelativeLayout filterLayout;
    @NonNull
    public final TextView bigBedText;
    @NonNull
    public final TextView filterNumText;
    @NonNull
    public final TextView freeText;
    @NonNull
    public final TextView fromDateText;
    @NonNull
    public final TextView fromWeekText;
    @NonNull
    public final TextView noFoodText;
    @NonNull
    public final TextView numText;
    @NonNull
    public final TextView toDateText;
    @NonNull
    public final TextView toWeekText;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Only bit 0x1, a full refresh, is ever set, and there is nothing for it to write.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_fromdate, 1);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_fromDate, 2);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_fromWeek, 3);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_num, 4);
        sViewsWithIds.put(R.id.ll_todate, 5);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_toDate, 6);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_toWeek, 7);
        sViewsWithIds.put(R.id.tv_free, 8);
        sViewsWithIds.put(R.id.tv_notfood, 9);
        sViewsWithIds.put(R.id.tv_bigbed, 10);
        sViewsWithIds.put(R.id.rl_filter, 11);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_filter_num, 12);
    }

    public LayoutLdetailsDateviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable slots, because there is no model.
        super(bindingComponent, root, 0);
        // The 13 slots are the root plus the twelve id-mapped views. Only the root's tag is
        // cleared below.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.fromDateLayout = (LinearLayout) bindings[1];
        this.toDateLayout = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.filterLayout = (RelativeLayout) bindings[11];
        this.bigBedText = (TextView) bindings[10];
        this.filterNumText = (TextView) bindings[12];
        this.freeText = (TextView) bindings[8];
        this.fromDateText = (TextView) bindings[2];
        this.fromWeekText = (TextView) bindings[3];
        this.noFoodText = (TextView) bindings[9];
        this.numText = (TextView) bindings[4];
        this.toDateText = (TextView) bindings[6];
        this.toWeekText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
        // Any id and value give true, and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // After this pass the flags are zero, so hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutLdetailsDateviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root carries this layout's tag.
        if (!"layout/layout_ldetails_dateview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutLdetailsDateviewBinding(bindingComponent, view);
    }

}
