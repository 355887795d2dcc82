/*
 * Gives the pay code screen direct handles to the twelve views of activity_pay_code. The
 * constructor resolves them once through mapBindings, using the ids in sViewsWithIds, and callers
 * then work on the public fields. The layout has no binding variables or expressions, so the only
 * state is mDirtyFlags. invalidateAll marks it dirty and requests a rebind, and executeBindings
 * just clears it. bind accepts only a root that carries this layout's tag.
 */
package com.seldarel.xtapp_main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

/**
 * Binding of activity_pay_code: the header actions, the card selector, the code panel (barcode, QR, masked
 * number), the loading panel and the error panel. No variables.
 */
public class PayCodeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 stays free for the tagged
        // root, so the eleven ids take slots 1 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.img_more, 2);
        sViewsWithIds.put(R.id.tv_scan, 3);
        sViewsWithIds.put(R.id.tv_card_type, 4);
        sViewsWithIds.put(R.id.code_layout, 5);
        sViewsWithIds.put(R.id.img_barcode, 6);
        sViewsWithIds.put(R.id.tv_code_number, 7);
        sViewsWithIds.put(R.id.img_qrcode, 8);
        sViewsWithIds.put(R.id.loading_layout, 9);
        sViewsWithIds.put(R.id.img_loading, 10);
        sViewsWithIds.put(R.id.rl_errorqr, 11);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final View imgBack;
    @NonNull
    public final View imgMore;
    @NonNull
    public final View tvScan;
    @NonNull
    public final TextView tvCardType;
    @NonNull
    public final View codeLayout;
    @NonNull
    public final ImageView imgBarcode;
    @NonNull
    public final TextView tvCodeNumber;
    @NonNull
    public final ImageView imgQrcode;
    @NonNull
    public final View loadingLayout;
    @NonNull
    public final ImageView imgLoading;
    @NonNull
    public final View rlErrorqr;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public PayCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 slots in all: the root at index 0 and the eleven mapped ids at 1 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root now that mapping has read it. setRootTag below then
        // ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.imgBack = (View) bindings[1];
        this.imgMore = (View) bindings[2];
        this.tvScan = (View) bindings[3];
        this.tvCardType = (TextView) bindings[4];
        this.codeLayout = (View) bindings[5];
        this.imgBarcode = (ImageView) bindings[6];
        this.tvCodeNumber = (TextView) bindings[7];
        this.imgQrcode = (ImageView) bindings[8];
        this.loadingLayout = (View) bindings[9];
        this.imgLoading = (ImageView) bindings[10];
        this.rlErrorqr = (View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit is enough because there are no variables. requestRebind schedules
            // executeBindings.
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
        // No variable ids exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PayCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must be exactly layout/activity_pay_code_0. Any other view, or one with
        // no tag, throws.
        if (!"layout/activity_pay_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayCodeBinding(bindingComponent, view);
    }
}
