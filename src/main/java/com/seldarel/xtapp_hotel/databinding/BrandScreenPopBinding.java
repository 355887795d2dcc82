/*
 * Holds typed references to the views of a pop-up layout made of a list, an empty-state row and a
 * bottom bar with two text views. The constructor walks the inflated tree once through
 * mapBindings, casts each found view into a final field, and then marks the binding dirty so a
 * rebind is scheduled. No variables or observable fields are bound, so executeBindings only clears
 * the dirty flags, and hasPendingBindings reports whether that has happened yet. Callers enter
 * through bind, which refuses any view whose tag does not name this layout.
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
import com.seldarel.xtapp_hotel.view.MaxListView;

public class BrandScreenPopBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
     * use slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MaxListView brandScreenList;
    @NonNull
    public final LinearLayout brandScreenNullLl;
    /**
     * Dirty bits: -1 while the constructor runs, 1 once invalidateAll runs, and 0 after
     * executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout popBottomLl;
    @NonNull
    public final TextView popClean;
    @NonNull
    public final TextView popOk;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.brand_screen_list, 1);
        sViewsWithIds.put(R.id.pop_bottom_ll, 2);
        // The key is the id constant from the xtapp_main R class, so the view is found only if the
        // inflated layout uses that same id value.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.pop_clean, 3);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.pop_ok, 4);
        sViewsWithIds.put(R.id.brand_screen_null_ll, 5);
    }

    public BrandScreenPopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 6 is one slot for the root plus the five ids above; a view whose id is not
        // found leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.brandScreenList = (MaxListView) bindings[1];
        this.brandScreenNullLl = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag that held the layout name; setRootTag below links the root to this
        // binding instead.
        this.rootLayout.setTag(null);
        this.popBottomLl = (LinearLayout) bindings[2];
        this.popClean = (TextView) bindings[3];
        this.popOk = (TextView) bindings[4];
        setRootTag(root);
        // Runs last, so the scheduled rebind sees every field already assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no variables are bound.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // True from construction until executeBindings has cleared the flags.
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
        // Accepts any id and value, stores nothing and reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BrandScreenPopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag fails this check too. Because the constructor clears the root tag, a second
        // bind on the same view throws, with a message ending in "null".
        if ("layout/popwindow_brand_screen_for_hotel_0".equals(view.getTag())) {
            return new BrandScreenPopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
