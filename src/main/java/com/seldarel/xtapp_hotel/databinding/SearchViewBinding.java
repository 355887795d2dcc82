/*
 * Holds typed references to a search bar with a container, an icon, a city text field and a cancel
 * text view. The constructor gathers them in one mapBindings pass over the inflated tree, stores
 * them in final fields and calls invalidateAll so a rebind is scheduled. With nothing bound,
 * executeBindings only clears the dirty flags read by hasPendingBindings. bind creates an instance
 * only when the root tag names this layout.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;

public class SearchViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot; slot 0 is the root and ids take slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: -1 while constructing, 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView searchCancel;
    @NonNull
    public final EditText searchCityEt;
    @NonNull
    public final TextView searchIcon;
    @NonNull
    public final RelativeLayout searchRl;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_rl, 1);
        sViewsWithIds.put(R.id.search_icon, 2);
        sViewsWithIds.put(R.id.search_city_et, 3);
        // The key comes from the xtapp_main R class, so searchCancel is found only if the layout
        // uses that same id value.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.search_cancel, 4);
    }

    public SearchViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: the root plus four ids; e.g. R.id.search_city_et maps to 3, which
        // searchCityEt reads.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout-name tag once mapping has used it; setRootTag then links the root to
        // this binding.
        this.rootLayout.setTag(null);
        this.searchCancel = (TextView) bindings[4];
        this.searchCityEt = (EditText) bindings[3];
        this.searchIcon = (TextView) bindings[2];
        this.searchRl = (RelativeLayout) bindings[1];
        setRootTag(root);
        // Runs last so the rebind sees all fields.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks the framework to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // Pending until executeBindings has reset the flags.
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
        // Ignores the id and value and reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so the result is false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags under the lock; there is nothing to apply to the views.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SearchViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this exact tag passes; a null tag or a root whose tag was cleared by an earlier
        // bind throws below.
        if ("layout/layout_search_view_for_hotel_0".equals(view.getTag())) {
            return new SearchViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
