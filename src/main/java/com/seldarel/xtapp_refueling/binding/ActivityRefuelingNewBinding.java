/*
 * Holds direct references to the four id-tagged views of the refuelling screen layout and keeps
 * only the data binding bookkeeping, because the layout binds no variables or expressions. The
 * constructor maps the inflated view tree once. invalidateAll then sets a single dirty bit, and
 * executeBindings clears it through requestRebind without touching any view. Instances come from
 * bind, which accepts only a root view carrying the matching layout tag.
 */
package com.seldarel.xtapp_refueling.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;

public class ActivityRefuelingNewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is the root, which
     * is found by its tag rather than by an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button btnBuy;
    @NonNull
    public final XTHRecyclerView hcvView;
    @NonNull
    public final TextView tvCouponInfo;
    @NonNull
    public final TextView tvMoney;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(com.seldarel.xtapp_refueling.R.id.hcv_view, 1);
        sViewsWithIds.put(com.seldarel.xtapp_refueling.R.id.tv_couponInfo, 2);
        sViewsWithIds.put(com.seldarel.xtapp_refueling.R.id.tv_money, 3);
        // Unlike the other three ids, this one comes from the xtapp_main module's R class.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_buy, 4);
    }

    public ActivityRefuelingNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids registered in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnBuy = (Button) bindings[4];
        this.hcvView = (XTHRecyclerView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag is cleared once it has been checked and mapped; setRootTag below then
        // attaches this binding to the root view.
        this.rootLayout.setTag((Object) null);
        this.tvCouponInfo = (TextView) bindings[2];
        this.tvMoney = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // With no variables, bit 1 is the only flag; hasPendingBindings reports true until
            // executeBindings resets it to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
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
            // The flags are read and cleared under the same lock that invalidateAll uses; with no
            // expressions there is nothing to write to the views afterwards.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRefuelingNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from any other layout, or with no tag at all, fails here with a
        // RuntimeException that shows the tag it found.
        if ("layout/activity_refueling_new_0".equals(view.getTag())) {
            return new ActivityRefuelingNewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
