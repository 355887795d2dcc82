/*
 * Binds the payment channel list layout for car washing: a choose row with its icon, an arrow row
 * with a channel name and arrow image, and a DLMyListView, inside a root LinearLayout. The
 * constructor takes seven slots from mapBindings, placed by the ids in sViewsWithIds, and casts
 * them into final fields before calling invalidateAll. With no variables or observed fields, the
 * overrides only track whether a rebind is pending.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_washcar.R;
import com.seldarel.xtlib_base.View.view.DLMyListView;

public class LayoutPaymentListviewForWashcarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView firstChannelName;
    @NonNull
    public final LinearLayout arrowLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView washcarArrow;
    @NonNull
    public final DLMyListView washcarPayListview;
    @NonNull
    public final ImageView defaultChooseIcon;
    @NonNull
    public final LinearLayout chooseLayout;
    private long dirtyFlags = -1L;

    static {
        // Slot numbers follow this table, not the order of the fields; for example,
        // first_channel_name maps to 4 and washcar_duarrow to 5.
        sViewsWithIds.put(R.id.xintian_choose_ll, 1);
        sViewsWithIds.put(R.id.xintian_choose_icon, 2);
        sViewsWithIds.put(R.id.ll_duarraw, 3);
        sViewsWithIds.put(R.id.first_channel_name, 4);
        sViewsWithIds.put(R.id.washcar_duarrow, 5);
        sViewsWithIds.put(R.id.washcar_pay_listview, 6);
    }

    public LayoutPaymentListviewForWashcarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six listed views at 1 through 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.firstChannelName = (TextView) bindings[4];
        this.arrowLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.washcarArrow = (ImageView) bindings[5];
        // Slot 6 is cast to DLMyListView, so the view at washcar_pay_listview must be of that type
        // or this cast throws ClassCastException.
        this.washcarPayListview = (DLMyListView) bindings[6];
        this.defaultChooseIcon = (ImageView) bindings[2];
        this.chooseLayout = (LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutPaymentListviewForWashcarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any other tag, including a root whose tag was already cleared by an earlier
        // binding.
        if ("layout/layout_payment_listview_for_washcar_0".equals(view.getTag())) {
            return new LayoutPaymentListviewForWashcarBinding(bindingComponent, view);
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
            // Nonzero covers both the initial -1 and the 1 set by invalidateAll.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and its value ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock keeps the read and reset of the flag atomic with respect to invalidateAll.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
