/*
 * Binds the coupon fragment layout by locating its root LinearLayout and the XTHRecyclerView found
 * through the R.id.coupons_rv id, then exposing the list for callers to configure. It holds no
 * variables, so its dirty-flag cycle only sets and clears the single bit that invalidateAll
 * writes. Instances come from the static bind method, which refuses any view whose tag does not
 * name this layout.
 */
package com.seldarel.xtapp_mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_mine.R;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;

public class GCouponsFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the list's resource id to slot 1 of the array mapBindings fills; slot 0 is the tagged
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.coupons_rv, 1);
    }

    public final XTHRecyclerView couponsList;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public GCouponsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] _views = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.couponsList = ((XTHRecyclerView) _views[1]);
        this.rootLayout = ((LinearLayout) _views[0]);
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, or after invalidateAll, until executeBindings zeroes the flags.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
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
        // The snapshot is never read because this layout binds no expressions; the pass only
        // clears the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static GCouponsFragmentBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check and throws, so passing a view inflated
        // from another layout fails immediately.
        if (!"layout/fragment_g_coupons_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GCouponsFragmentBinding(bindingComponent, view);
    }
}
