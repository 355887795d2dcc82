/*
 * Binds home_middlelayer_layout: a LinearLayout root and three ImageViews mapped by id into fixed
 * slots. It has no variables, so setVariable and onFieldChange always return false. The dirty flag
 * goes from "rebind pending", set by invalidateAll, to clean, set by executeBindings, which writes
 * nothing to the views. bind accepts only a view tagged with this layout's name.
 */
package com.seldarel.xtapp_main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldarel.xtapp_main.R;

/** Binding of home_middlelayer_layout: the row (root) and its three promo images. No variables. */
public class HomeMiddlelayerLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root is slot 0. These ids fill slots 1 to 3, which is why mapBindings is asked for 4
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_layer_first, 1);
        sViewsWithIds.put(R.id.home_layer_second, 2);
        sViewsWithIds.put(R.id.home_layer_thrid, 3);
    }

    @NonNull
    public final LinearLayout layerContainer;
    @NonNull
    public final ImageView firstLayer;
    @NonNull
    public final ImageView secondLayer;
    @NonNull
    public final ImageView thirdLayer;
    private long mDirtyFlags = -1L;

    public HomeMiddlelayerLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layerContainer = (LinearLayout) bindings[0];
        // Clears the root's layout tag once it is mapped. A second bind on the same view then
        // fails the tag check.
        this.layerContainer.setTag(null);
        this.firstLayer = (ImageView) bindings[1];
        this.secondLayer = (ImageView) bindings[2];
        this.thirdLayer = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Locked so the flag read by hasPendingBindings and cleared by executeBindings is not
            // changed mid-update.
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind, so hasPendingBindings turns false after this.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HomeMiddlelayerLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a view inflated from another layout carries another tag and gets a
        // RuntimeException naming it.
        if (!"layout/home_middlelayer_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeMiddlelayerLayoutBinding(bindingComponent, view);
    }
}
