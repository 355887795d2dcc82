/*
 * Maps the popwindow_lfill_order_infos layout into fields: a root LinearLayout, a mark
 * RelativeLayout, a price text, an XTHRecyclerView, and a bottom bar with total price, details and
 * submit texts. The constructor fills every field from one mapBindings array and queues a pass. No
 * variables or observables exist, so the other overrides only keep the dirty flag.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;

public class PopwindowLfillOrderInfosBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Seven ids map to slots 1 to 7. Adding the root at 0 gives the 8 slots requested below.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout bottomLayout;
    /**
     * Starts at -1 and is set to 1 by invalidateAll, then to 0 after each pass.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final TextView detailsText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final XTHRecyclerView recyclerView;
    @NonNull
    public final RelativeLayout markLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final TextView totalPriceText;

    static {
        viewsWithIds.put(R.id.rl_mark, 1);
        // tv_price, tv_details and tv_submit come from xtapp_main's R, while rl_mark, hrv_view,
        // ll_bottom and tv_totalprice come from xtapp_hotel's.
        viewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 2);
        viewsWithIds.put(R.id.hrv_view, 3);
        viewsWithIds.put(R.id.ll_bottom, 4);
        viewsWithIds.put(R.id.tv_totalprice, 5);
        viewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_details, 6);
        viewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_submit, 7);
    }

    public PopwindowLfillOrderInfosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        // hrv_view is entry 3 in the table, so slot 3 holds the recycler view.
        this.recyclerView = (XTHRecyclerView) bindings[3];
        this.bottomLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag below attaches this
        // binding.
        this.rootLayout.setTag(null);
        this.markLayout = (RelativeLayout) bindings[1];
        this.detailsText = (TextView) bindings[6];
        this.priceText = (TextView) bindings[2];
        this.submitText = (TextView) bindings[7];
        this.totalPriceText = (TextView) bindings[5];
        setRootTag(root);
        // Leaves a pass pending, so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Asks the library for a pass on the next frame.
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
        // Accepts any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the super call registered no observable.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            // Resets the flag; there is nothing else to apply.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PopwindowLfillOrderInfosBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, null included, throws.
        if ("layout/popwindow_lfill_order_infos_0".equals(view.getTag())) {
            return new PopwindowLfillOrderInfosBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
