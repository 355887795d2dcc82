/*
 * Connects the violation payment layout to typed references for a horizontal recycler, two price
 * labels and a button, without any bound variables. The constructor maps the views once and
 * schedules a pass. executeBindings only clears the pending flag, so callers fill the views
 * directly. bind() accepts only a view carrying this layout's tag.
 */
package com.seldarel.xtapp_car_illegal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_car_illegal.R;

public class ActivityLpeccancyPayBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hrv_view, 1);
        sViewsWithIds.put(R.id.tv_server_price, 2);
        sViewsWithIds.put(R.id.tv_total_price, 3);
        // The button id comes from the main module's R, while the other ids come from this
        // module's R. A layout that moves the button changes which R class holds the id.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_button, 4);
    }
    // views
    @NonNull
    public final com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView hrvView;
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    public final android.widget.TextView tvButton;
    @NonNull
    public final android.widget.TextView tvServerPrice;
    @NonNull
    public final android.widget.TextView tvTotalPrice;

    public ActivityLpeccancyPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds 5 slots: the root at 0, plus the four ids registered above at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.hrvView = (com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView) bindings[1];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvButton = (android.widget.TextView) bindings[4];
        this.tvServerPrice = (android.widget.TextView) bindings[2];
        this.tvTotalPrice = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only dirty bit. It marks that a pass is pending until executeBindings
            // resets it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under the lock keeps hasPendingBindings consistent with a pass
            // that is running on another thread.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityLpeccancyPayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws a RuntimeException naming the tag that was found.
        if (!"layout/activity_lpeccancy_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLpeccancyPayBinding(bindingComponent, view);
    }
}
