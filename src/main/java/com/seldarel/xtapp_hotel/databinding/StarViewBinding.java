/*
 * Holds typed references to a row of five star image views. The constructor maps them in one
 * mapBindings pass, where star1 to star5 land in slots 1 to 5 and the root in slot 0, and then
 * calls invalidateAll to schedule a rebind. No variables are bound, so executeBindings only clears
 * the dirty flags that hasPendingBindings reads. bind builds an instance only for a root tagged
 * with this layout's name.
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

import com.seldarel.xtapp_hotel.R;

public class StarViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each star id to the slot whose number matches it, e.g. R.id.star3 to 3.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: -1 while constructing, 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView star1;
    @NonNull
    public final ImageView star2;
    @NonNull
    public final ImageView star3;
    @NonNull
    public final ImageView star4;
    @NonNull
    public final ImageView star5;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.star1, 1);
        sViewsWithIds.put(R.id.star2, 2);
        sViewsWithIds.put(R.id.star3, 3);
        sViewsWithIds.put(R.id.star4, 4);
        sViewsWithIds.put(R.id.star5, 5);
    }

    public StarViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root plus five stars; an id missing from the layout leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout-name tag after mapping; setRootTag links the root to this binding
        // instead.
        this.rootLayout.setTag(null);
        this.star1 = (ImageView) bindings[1];
        this.star2 = (ImageView) bindings[2];
        this.star3 = (ImageView) bindings[3];
        this.star4 = (ImageView) bindings[4];
        this.star5 = (ImageView) bindings[5];
        setRootTag(root);
        // Placed last so the scheduled rebind sees every field.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks the framework to run executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // Stays true until executeBindings resets the flags.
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
        // Returns true for any id while keeping nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables exist, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags under the lock; there are no bound values.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static StarViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or one cleared by an earlier bind, fails this test and throws below.
        if ("layout/layout_star_view_0".equals(view.getTag())) {
            return new StarViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
