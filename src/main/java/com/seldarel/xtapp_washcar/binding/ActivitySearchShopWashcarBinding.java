/*
 * Binds the shop-search activity layout for car washing: a title view, a SearchForWashCarView, a
 * result ListView and an empty-state layout under a root LinearLayout. The constructor asks
 * mapBindings for five slots, placed through sViewsWithIds, casts them into final fields, then
 * calls invalidateAll so a first rebind is scheduled. No variables or observable fields exist, so
 * executeBindings only clears the dirty flag.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seldarel.xtapp_washcar.R;
import com.seldarel.xtapp_washcar.view.SearchForWashCarView;

public class ActivitySearchShopWashcarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout emptyView;
    /**
     * Marked nullable: a slot whose id is not found in the inflated tree stays null in the array.
     */
    @Nullable
    public final View includeTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ListView searchListLv;
    @NonNull
    public final SearchForWashCarView searchView;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(R.id.search_ll, 2);
        sViewsWithIds.put(R.id.search_list_lv, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
    }

    public ActivitySearchShopWashcarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.emptyView = (LinearLayout) bindings[4];
        this.includeTitle = (View) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker that bind checks, so a second bind on
        // this view throws; setRootTag then attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.searchListLv = (ListView) bindings[3];
        this.searchView = (SearchForWashCarView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivitySearchShopWashcarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_search_shop_washcar_0".equals(view.getTag())) {
            return new ActivitySearchShopWashcarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // Returns true for every variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, since the super call passes 0, so there is never a change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
