/*
 * Binds the washcar search bar layout: a search row with an icon, a DLClearEditText and a cancel
 * text inside a root RelativeLayout. mapBindings fills five slots from the ids in sViewsWithIds,
 * and the constructor casts them into final fields. The layout binds no data, so only dirtyFlags
 * changes on invalidateAll and executeBindings.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_washcar.R;
import com.seldarel.xtlib_base.View.view.DLClearEditText;

public class LayoutSearchViewForWashcarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final DLClearEditText searchCityEdit;
    @NonNull
    public final TextView cancelText;
    /**
     * The cast in the constructor requires the search_icon view to be a TextView.
     */
    @NonNull
    public final TextView searchIcon;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.search_rl, 1);
        sViewsWithIds.put(R.id.search_icon, 2);
        sViewsWithIds.put(R.id.search_city_edit, 3);
        sViewsWithIds.put(R.id.search_cancel, 4);
    }

    public LayoutSearchViewForWashcarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and search_rl, search_icon, search_city_edit and search_cancel
        // at 1 to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelText = (TextView) bindings[4];
        this.searchCityEdit = (DLClearEditText) bindings[3];
        this.searchIcon = (TextView) bindings[2];
        this.searchLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutSearchViewForWashcarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a null tag still reaches the exception below instead
        // of failing earlier.
        if ("layout/layout_search_view_for_washcar_0".equals(view.getTag())) {
            return new LayoutSearchViewForWashcarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 overwrites any earlier value, including the initial -1.
            this.dirtyFlags = 1;
        }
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
        // Returns true for any id without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Clearing to zero makes hasPendingBindings false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
