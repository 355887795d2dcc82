/*
 * Maps the bills layout's views into typed fields once, at construction. Eight views are found by
 * id, and the root LinearLayout is found by its binding tag. The layout declares no variables, so
 * a binding pass has nothing to write and only clears mDirtyFlags. bind() checks the root's layout
 * tag before it builds the binding.
 */
package com.seldarel.xtapp_bills.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_bills.R;

/**
 * Binding of fragment_bills: the bill list with its total, date and menu entries, and the signed-out prompt. No variables.
 */
public class FragmentBillsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a slot in the array that mapBindings returns. Slot 0 is the root, so
        // slots 1–8 must match the indices cast in the constructor; change both places together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hrv_view, 1);
        sViewsWithIds.put(R.id.tv_bill_more, 2);
        sViewsWithIds.put(R.id.rl_date, 3);
        sViewsWithIds.put(R.id.tv_total, 4);
        sViewsWithIds.put(R.id.tv_search_date, 5);
        sViewsWithIds.put(R.id.tv_bill_search, 6);
        sViewsWithIds.put(R.id.rl_no_login, 7);
        sViewsWithIds.put(R.id.btn_login, 8);
    }

    @NonNull
    public final com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView hrvView;
    @NonNull
    public final android.widget.TextView tvBillMore;
    @NonNull
    public final android.widget.RelativeLayout rlDate;
    @NonNull
    public final android.widget.TextView tvTotal;
    @NonNull
    public final android.widget.TextView tvSearchDate;
    @NonNull
    public final android.widget.TextView tvBillSearch;
    @NonNull
    public final android.widget.RelativeLayout rlNoLogin;
    @NonNull
    public final android.widget.Button btnLogin;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1L starts with every bit dirty. The constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentBillsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 is the number of observable local fields. With no variables nothing is registered,
        // which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 9 array slots: the root plus the eight id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.hrvView = (com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView) bindings[1];
        this.tvBillMore = (android.widget.TextView) bindings[2];
        this.rlDate = (android.widget.RelativeLayout) bindings[3];
        this.tvTotal = (android.widget.TextView) bindings[4];
        this.tvSearchDate = (android.widget.TextView) bindings[5];
        this.tvBillSearch = (android.widget.TextView) bindings[6];
        this.rlNoLogin = (android.widget.RelativeLayout) bindings[7];
        this.btnLogin = (android.widget.Button) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already read the root's tag, so it is cleared here. setRootTag then
        // records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables. Any nonzero value keeps
            // hasPendingBindings true until executeBindings runs.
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
        // There are no variables, so every id is rejected. false tells the caller the value was
        // not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, so hasPendingBindings reports false
            // afterwards.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentBillsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from a different layout lacks this tag. It is rejected with a
        // RuntimeException rather than producing miscast fields.
        if (!"layout/fragment_bills_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBillsBinding(bindingComponent, view);
    }
}
