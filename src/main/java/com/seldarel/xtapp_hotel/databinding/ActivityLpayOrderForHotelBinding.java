/*
 * Wraps the activity_lpay_order_for_hotel layout so code can reach its icon, three TextViews and
 * two Buttons directly. The constructor asks mapBindings for seven slots, casts each into its
 * field, attaches the binding to the root and calls invalidateAll. That call sets the one dirty
 * bit and requests a rebind. executeBindings later resets the bit without touching any view,
 * because no variable feeds this layout. bind is the checked entry point and only accepts a view
 * tagged for this layout.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;

public class ActivityLpayOrderForHotelBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // iv_icon, tv_status and tv_timer use xtapp_hotel IDs, while tv_price and both buttons use
        // xtapp_main IDs. The slots run from 1 to 6 because 0 is the root.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_status, 2);
        sViewsWithIds.put(R.id.tv_timer, 3);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_submit, 5);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_backUp, 6);
    }

    @NonNull
    public final Button btnBackUp;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTimer;
    /**
     * All bits stay set until invalidateAll narrows them to 0x1, so pending work is reported from
     * the start.
     */
    private long dirtyFlags = -1;

    public ActivityLpayOrderForHotelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six IDs. Each cast below must match the view's type in the
        // layout, or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnBackUp = (Button) bindings[6];
        this.btnSubmit = (Button) bindings[5];
        this.ivIcon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPrice = (TextView) bindings[4];
        this.tvStatus = (TextView) bindings[2];
        this.tvTimer = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the id and value are ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The read and the reset happen in one synchronized block, so they are atomic with
            // respect to invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLpayOrderForHotelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's name is accepted; anything else throws.
        if (!"layout/activity_lpay_order_for_hotel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLpayOrderForHotelBinding(bindingComponent, view);
    }
}
