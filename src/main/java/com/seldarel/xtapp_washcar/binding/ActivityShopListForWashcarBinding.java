/*
 * Binds the shop-list activity layout: a title view, city labels, list and map text tabs, a
 * divider view and a FrameLayout container, all inside a root LinearLayout. mapBindings fills an
 * eight-slot array using the ids in sViewsWithIds, and the constructor casts each slot to its
 * field before scheduling the first rebind. Nothing in the layout is bound to data, so the
 * remaining methods only maintain dirtyFlags.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_washcar.R;

public class ActivityShopListForWashcarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final View centerLine;
    @Nullable
    public final View includeTitle;
    @NonNull
    public final TextView locationCity;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView selectCity;
    @NonNull
    public final FrameLayout shopFragment;
    @NonNull
    public final TextView shopListText;
    @NonNull
    public final TextView shopMapText;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.include_title, 1);
        // Five of the seven keys come from another module's R class; the view ids in the inflated
        // layout must equal those values for the slots to be filled.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.location_city, 2);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.select_city, 3);
        sViewsWithIds.put(R.id.center_line, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.shop_list_tv, 5);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.shop_map_tv, 6);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.shop_fragment, 7);
    }

    public ActivityShopListForWashcarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 for the root and 1 through 7 from the table; for example, shop_fragment
        // lands in slot 7 and is read back as shopFragment.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.centerLine = (View) bindings[4];
        this.includeTitle = (View) bindings[1];
        this.locationCity = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectCity = (TextView) bindings[3];
        this.shopFragment = (FrameLayout) bindings[7];
        this.shopListText = (TextView) bindings[5];
        this.shopMapText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityShopListForWashcarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The string must match the root tag exactly, including the _0 suffix; a mismatch throws
        // instead of returning null.
        if ("layout/activity_shop_list_for_washcar_0".equals(view.getTag())) {
            return new ActivityShopListForWashcarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock that executeBindings uses to read and clear it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending. That includes the initial all-ones state as well as
        // the 1 set by invalidateAll.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as handled while the value is dropped.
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
            this.dirtyFlags = 0;
        }
    }
}
