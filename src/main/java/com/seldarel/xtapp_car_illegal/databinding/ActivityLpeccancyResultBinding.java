/*
 * Connects the violation query-result layout to typed references for a horizontal recycler, a pay
 * bar, a count label, an explanation label and a button, without binding data. The constructor
 * maps the views once and schedules a pass. executeBindings only clears the pending flag, leaving
 * the content to whatever code holds the public fields. bind() checks the layout tag first.
 */
package com.seldarel.xtapp_car_illegal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_car_illegal.R;

public class ActivityLpeccancyResultBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hrv_view, 1);
        sViewsWithIds.put(R.id.ll_pay, 2);
        sViewsWithIds.put(R.id.tv_pay_num, 3);
        // The explanation and button ids come from the main module's R, while the other three come
        // from this module's R.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_explain, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_button, 5);
    }
    // views
    @NonNull
    public final com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView hrvView;
    @NonNull
    public final android.widget.LinearLayout llPay;
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    public final android.widget.TextView tvButton;
    @NonNull
    public final android.widget.TextView tvExplain;
    @NonNull
    public final android.widget.TextView tvPayNum;

    public ActivityLpeccancyResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds 6 slots: the root at 0, plus ids at 1 to 5 in the order of the static
        // map. The casts below must match each slot's view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.hrvView = (com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView) bindings[1];
        this.llPay = (android.widget.LinearLayout) bindings[2];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvButton = (android.widget.TextView) bindings[5];
        this.tvExplain = (android.widget.TextView) bindings[4];
        this.tvPayNum = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
            // A single bit, 0x1, stands for the whole pending pass, because there are no variables
            // to track.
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
            // Flags are zeroed under the same lock that invalidateAll and hasPendingBindings use,
            // so a pending request is never both reported and lost.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityLpeccancyResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker passes. Otherwise construction is refused
        // with a RuntimeException.
        if (!"layout/activity_lpeccancy_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLpeccancyResultBinding(bindingComponent, view);
    }
}
