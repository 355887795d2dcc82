/*
 * Binds the activity_phone_recharge layout's views to typed fields and has no data variables. The
 * constructor asks mapBindings to walk the root view into a 5-slot array, using sViewsWithIds to
 * place each id-bearing view at its index, with the root in slot 0. invalidateAll sets a dirty bit
 * and requests a rebind. executeBindings only clears that bit, because nothing in this layout is
 * bound to data.
 */
package com.seldarel.xtapp_phonerecharge.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_phonerecharge.R;

public class ActivityPhoneRechargeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array: title 1, ll_phone 2, textView51
        // 3, gr_recharge 4; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.ll_phone, 2);
        sViewsWithIds.put(R.id.textView51, 3);
        sViewsWithIds.put(R.id.gr_recharge, 4);
    }

    @NonNull
    public final GridView gridRecharge;
    @NonNull
    public final LinearLayout llPhone;
    @Nullable
    public final View titleView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView textView51;
    /**
     * Starts with all bits set, so hasPendingBindings reports true until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityPhoneRechargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A size of 5 covers the root at slot 0 plus the four ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.gridRecharge = (GridView) bindings[4];
        this.llPhone = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag below then attaches this binding
        // to the root view.
        this.rootLayout.setTag(null);
        this.textView51 = (TextView) bindings[3];
        this.titleView = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlagsLocal = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPhoneRechargeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the tag layout/activity_phone_recharge_0;
        // any other view throws here instead of being bound to the wrong fields.
        if (!"layout/activity_phone_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhoneRechargeBinding(bindingComponent, view);
    }
}
