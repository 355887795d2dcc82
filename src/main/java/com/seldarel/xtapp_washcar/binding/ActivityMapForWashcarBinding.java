/*
 * Holds direct references to the views of the map-for-washcar activity layout: a title view and a
 * Baidu MapView inside a root LinearLayout. The constructor has mapBindings collect the views into
 * an array, using the ids in sViewsWithIds to pick each slot, then casts each slot into a final
 * field and marks the binding dirty. The layout has no bound variables, so the flag handling in
 * invalidateAll, hasPendingBindings and executeBindings is all the rebinding there is.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.MapView;
import com.seldarel.xtapp_washcar.R;

public class ActivityMapForWashcarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    public final View includeTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final MapView mapView;
    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll lowers it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(R.id.map_view, 2);
    }

    public ActivityMapForWashcarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two ids in the table.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.includeTitle = (View) bindings[1];
        this.mapView = (MapView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityMapForWashcarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_map_for_washcar_0".equals(view.getTag())) {
            return new ActivityMapForWashcarBinding(bindingComponent, view);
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
