/*
 * Holds typed references to the views of the home head popup layout without binding any data. The
 * constructor resolves seven views by index through the static id table, marks the binding dirty
 * and requests a rebind. executeBindings only clears the dirty flag, since no variables or
 * expressions are applied. bind rejects a view whose tag is not this layout's tag.
 */
package com.seldarel.xtapp_main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class PopwindowHomeHeadBinding extends ViewDataBinding {

        private static final IncludedLayouts sIncludes = null;
        /**
         * Maps each view id to its slot in the bindings array; slot 0 is left for the root layout,
         * which is why the array needs seven entries.
         */
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();

        static {
        sViewsWithIds.put(R.id.card_title, 1);
        sViewsWithIds.put(R.id.home_account_tv, 2);
        sViewsWithIds.put(R.id.home_account_price, 3);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.qrcode_tv, 4);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.paycode_tv, 5);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ticket_tv, 6);
        }
        @NonNull
        public final ImageView cardTitle;
        @NonNull
        public final TextView accountPrice;
        @NonNull
        public final TextView accountText;
        @NonNull
        public final LinearLayout paycodeLayout;
        @NonNull
        public final LinearLayout qrcodeLayout;
        @NonNull
        public final ConstraintLayout rootLayout;
        @NonNull
        public final LinearLayout ticketLayout;
        private long mDirtyFlags = -1L;

public PopwindowHomeHeadBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.cardTitle = (ImageView) bindings[1];
        this.accountPrice = (TextView) bindings[3];
        this.accountText = (TextView) bindings[2];
        this.paycodeLayout = (LinearLayout) bindings[5];
        this.qrcodeLayout = (LinearLayout) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared here; the code leaves the tags of the other six views as
        // they are.
        this.rootLayout.setTag(null);
        this.ticketLayout = (LinearLayout) bindings[6];
        setRootTag(view);
        invalidateAll();
        }

public void invalidateAll() {
        synchronized (this) {
        // A single dirty bit is enough because invalidateAll is the only method that sets one.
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
        // There are no variables, so every id is reported as handled and nothing is stored.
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
        // Clearing the flag is all this pass does; hasPendingBindings then returns false until the
        // next invalidateAll.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
        }
        }

@NonNull
public static PopwindowHomeHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/popwindow_home_head_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopwindowHomeHeadBinding(bindingComponent, view);
        }
        }
