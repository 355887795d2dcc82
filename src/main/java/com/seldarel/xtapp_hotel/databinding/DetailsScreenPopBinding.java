/*
 * Holds typed references to the views of a filter pop-up with two cancel options, three breakfast
 * options, three bed options and a bottom bar with two text views. The constructor maps the
 * inflated tree once through mapBindings into a 13-slot array and casts each slot into a final
 * field, then calls invalidateAll so a rebind is scheduled. Because nothing is bound,
 * executeBindings only resets the dirty flags, and hasPendingBindings turns false after that. bind
 * checks the root tag before building an instance and throws if the tag names another layout.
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

import com.seldarel.xtapp_main.R;

public class DetailsScreenPopBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its array slot. Most keys come from the xtapp_main R class imported here,
     * while pop_bottom_ll comes from the xtapp_hotel R class; each view is found only if the
     * layout uses that id value.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView bedBig;
    @NonNull
    public final TextView bedDouble;
    @NonNull
    public final TextView bedOnly;
    @NonNull
    public final TextView breakfastDouble;
    @NonNull
    public final TextView breakfastNo;
    @NonNull
    public final TextView breakfastOnly;
    @NonNull
    public final TextView cancelCharge;
    @NonNull
    public final TextView cancelFree;
    /**
     * Dirty bits: -1 during construction, 1 after invalidateAll, and 0 once executeBindings has
     * run.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout popBottomLl;
    @NonNull
    public final TextView popClean;
    @NonNull
    public final LinearLayout popDetailsScreenLl;
    @NonNull
    public final TextView popOk;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pop_details_screen_ll, 1);
        sViewsWithIds.put(R.id.cancel_free, 2);
        sViewsWithIds.put(R.id.cancel_charge, 3);
        sViewsWithIds.put(R.id.breakfast_no, 4);
        sViewsWithIds.put(R.id.breakfast_only, 5);
        sViewsWithIds.put(R.id.breakfast_double, 6);
        sViewsWithIds.put(R.id.bed_big, 7);
        sViewsWithIds.put(R.id.bed_double, 8);
        sViewsWithIds.put(R.id.bed_only, 9);
        // The one key taken from the module's own R class rather than the imported xtapp_main R
        // class.
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.pop_bottom_ll, 10);
        sViewsWithIds.put(R.id.pop_clean, 11);
        sViewsWithIds.put(R.id.pop_ok, 12);
    }

    public DetailsScreenPopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 13 slots: slot 0 for the root plus the twelve ids above. Fields read by slot, so bedBig
        // takes slot 7 because R.id.bed_big maps to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bedBig = (TextView) bindings[7];
        this.bedDouble = (TextView) bindings[8];
        this.bedOnly = (TextView) bindings[9];
        this.breakfastDouble = (TextView) bindings[6];
        this.breakfastNo = (TextView) bindings[4];
        this.breakfastOnly = (TextView) bindings[5];
        this.cancelCharge = (TextView) bindings[3];
        this.cancelFree = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout-name tag from the root once mapping has used it; setRootTag then ties
        // the root to this binding.
        this.rootLayout.setTag(null);
        this.popBottomLl = (LinearLayout) bindings[10];
        this.popClean = (TextView) bindings[11];
        this.popDetailsScreenLl = (LinearLayout) bindings[1];
        this.popOk = (TextView) bindings[12];
        setRootTag(root);
        // Comes after all fields are set, so the rebind it requests sees a complete object.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks the framework to schedule executeBindings for the dirty state just set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use to write the flags.
        synchronized (this) {
            boolean pending;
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
        // Takes any variable id and value, keeps nothing and returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable objects are registered, so no field change causes a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock; no expressions exist to push into the views.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DetailsScreenPopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this exact layout string. A null tag, or the cleared tag of a root
        // that was already bound, fails and reaches the throw below.
        if ("layout/popwindow_details_screen_for_hotel_0".equals(view.getTag())) {
            return new DetailsScreenPopBinding(bindingComponent, view);
        }
        // String concatenation prints a missing tag as "null" in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
