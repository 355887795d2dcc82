/*
 * Binds the shop-list fragment layout: a ListView and an empty-state LinearLayout inside a root
 * RelativeLayout. mapBindings returns a three-slot array with the root at 0 and the two listed ids
 * at 1 and 2, which the constructor casts into final fields. The binding has no variables, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear dirtyFlags.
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
import android.widget.RelativeLayout;

import com.seldarel.xtapp_washcar.R;

public class FragmentShopListForWashcarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ListView shopListLv;
    /**
     * -1L means every bit is set; the constructor's invalidateAll replaces it with 1, and either
     * value counts as pending.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.shop_list_lv, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
    }

    public FragmentShopListForWashcarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, shop_list_lv at 1 and empty_view at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyView = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shopListLv = (ListView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentShopListForWashcarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's exact root tag passes; otherwise a RuntimeException reports the tag
        // that was found.
        if ("layout/fragment_shop_list_for_washcar_0".equals(view.getTag())) {
            return new FragmentShopListForWashcarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Called after the lock is released, when the flag is already 1.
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
        // Reports every variable id as set and keeps no value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock that invalidateAll and hasPendingBindings use.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
