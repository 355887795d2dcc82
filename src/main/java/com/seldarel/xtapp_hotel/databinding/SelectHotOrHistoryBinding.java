/*
 * Holds typed references to a titled block with a clear icon, a TagFlowLayout and a divider view.
 * The constructor maps the inflated tree once with mapBindings into a 5-slot array, casts each
 * slot into a public final field and calls invalidateAll. Since nothing is bound, executeBindings
 * just resets the dirty flags that hasPendingBindings checks. bind refuses any root whose tag does
 * not name this layout.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectHotOrHistoryBinding extends ViewDataBinding {
    /**
     * Null, as no other layouts are included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot; slot 0 is the root, and all keys here come from the imported
     * xtapp_main R class.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TagFlowLayout cityScreenview;
    /**
     * Dirty bits: -1 during construction, 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView searchCleanIcon;
    /**
     * Typed as a plain View, so any widget carrying the search_line id fits.
     */
    @NonNull
    public final View searchLine;
    @NonNull
    public final TextView searchTitleTv;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_title_tv, 1);
        sViewsWithIds.put(R.id.search_clean_icon, 2);
        sViewsWithIds.put(R.id.city_screenview, 3);
        sViewsWithIds.put(R.id.search_line, 4);
    }

    public SelectHotOrHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: the root plus four ids; e.g. R.id.city_screenview maps to 3, which
        // cityScreenview reads. A missing id leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cityScreenview = (TagFlowLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout-name tag after mapping; setRootTag ties the root to this binding.
        this.rootLayout.setTag(null);
        this.searchCleanIcon = (TextView) bindings[2];
        this.searchLine = (View) bindings[4];
        this.searchTitleTv = (TextView) bindings[1];
        setRootTag(root);
        // Called after every field is set, so the rebind sees them all.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings through the framework.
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
        // Accepts any id and value, stores nothing and returns true.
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
            // Clears the flags under the lock; no values are bound.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SelectHotOrHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws below for a null tag or for a root already bound, whose tag the constructor
        // cleared.
        if ("layout/layout_select_hot_or_history_for_hotel_0".equals(view.getTag())) {
            return new SelectHotOrHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
