/*
 * Gives callers direct field access to the views of a room-group row: an image, a name, a
 * description, a price and an arrow. The row has no bound variables, so setVariable stores nothing
 * and returns true for any id, and onFieldChange always returns false. executeBindings only clears
 * the dirty flags, so the caller sets every view's content through the public fields.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class AdapterLhotelDetailsRoomgroupBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 1–5 of the bindings array so that mapBindings finds these views by
     * id; slot 0 is the root layout, found by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Only bit 0x1, a full refresh, is ever set. It has no effect except to make
     * hasPendingBindings return true until the next pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(com.seldarel.xtapp_bills.R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_des, 3);
        sViewsWithIds.put(R.id.tv_price, 4);
        sViewsWithIds.put(R.id.iv_arrow, 5);
    }

    public AdapterLhotelDetailsRoomgroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable slots, because there is no model to watch.
        super(bindingComponent, root, 0);
        // The 6 is the root at slot 0 plus the five id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.arrowImage = (ImageView) bindings[5];
        this.image = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descText = (TextView) bindings[3];
        this.nameText = (TextView) bindings[2];
        this.priceText = (TextView) bindings[4];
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
        boolean variableSet = true;
        // Returns true whatever the id or value, and keeps no reference to the value.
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
            // Clearing the flags is the whole pass, and hasPendingBindings reads false afterwards.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AdapterLhotelDetailsRoomgroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root carries this layout's tag, so a view inflated
        // from another layout cannot be wrapped.
        if (!"layout/adapter_lhotel_details_roomgroup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterLhotelDetailsRoomgroupBinding(bindingComponent, view);
    }

}
