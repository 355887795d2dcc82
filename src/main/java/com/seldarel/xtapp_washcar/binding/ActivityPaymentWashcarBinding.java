/*
 * Gives the payment-for-washcar activity typed access to its views: a button, price and card
 * texts, the order rows and a WashCarPaymentListView. The static table sViewsWithIds tells
 * mapBindings which array slot each view id fills, and the constructor reads those slots into
 * final fields. With no variables in the layout, rebinding reduces to setting and clearing
 * dirtyFlags under the object's lock.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_washcar.R;
import com.seldarel.xtapp_washcar.view.WashCarPaymentListView;

public class ActivityPaymentWashcarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button payButton;
    @NonNull
    public final TextView cardName;
    @Nullable
    public final View includeTitle;
    @NonNull
    public final LinearLayout llNext;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout orderNumLayout;
    @NonNull
    public final RelativeLayout orderLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final WashCarPaymentListView paymentListView;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.include_title, 2);
        sViewsWithIds.put(R.id.order_rl, 3);
        sViewsWithIds.put(R.id.card_name, 4);
        sViewsWithIds.put(R.id.order_num_rl, 5);
        sViewsWithIds.put(R.id.washcar_listview, 6);
        sViewsWithIds.put(R.id.ll_next, 7);
        // The price and next-button keys come from another module's R class, so the matching views
        // in this layout must carry those id values for their slots to be filled.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 8);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_next, 9);
    }

    public ActivityPaymentWashcarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0, a content layout at 1, and the eight ids from the table at 2
        // through 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.payButton = (Button) bindings[9];
        this.cardName = (TextView) bindings[4];
        this.includeTitle = (View) bindings[2];
        this.llNext = (LinearLayout) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 is not in sViewsWithIds, so mapBindings fills it from the view's own binding tag;
        // that tag is then cleared, as the root's is.
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.orderNumLayout = (RelativeLayout) bindings[5];
        this.orderLayout = (RelativeLayout) bindings[3];
        this.priceText = (TextView) bindings[8];
        this.paymentListView = (WashCarPaymentListView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityPaymentWashcarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_payment_washcar_0".equals(view.getTag())) {
            return new ActivityPaymentWashcarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // requestRebind runs after the lock is released, so the flag is already set when a
            // rebind is asked for.
            this.dirtyFlags = 1;
        }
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing happen under one lock, so a invalidateAll call from another thread
        // is not lost between the two steps.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
