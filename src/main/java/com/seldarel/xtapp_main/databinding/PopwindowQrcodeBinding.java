/*
 * Gives typed access to the root, the loading image and the QR code image of the QR code popup
 * layout, with no data bound. The constructor fills three slots from the id table, clears the
 * root's tag and requests a rebind. executeBindings answers that rebind by only clearing the dirty
 * flag, and bind first checks the layout tag.
 */
package com.seldarel.xtapp_main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldarel.xtapp_main.R;

public class PopwindowQrcodeBinding extends ViewDataBinding {

        private static final IncludedLayouts sIncludes = null;
        /**
         * Ids map to slots 1 and 2; slot 0 is the root, which is why mapBindings is asked for
         * three.
         */
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();

        static {
        sViewsWithIds.put(R.id.loadingimage, 1);
        sViewsWithIds.put(R.id.qrcode_image, 2);
        }
        @NonNull
        public final ImageView loadingImage;
        @NonNull
        public final ImageView qrcodeImage;
        @NonNull
        public final RelativeLayout rootLayout;
        private long mDirtyFlags = -1L;

public PopwindowQrcodeBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.loadingImage = (ImageView) bindings[1];
        this.qrcodeImage = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Leaves a rebind pending, so hasPendingBindings stays true until executeBindings has run
        // once.
        invalidateAll();
        }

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
        // Accepts any variable id without storing anything, as this binding has no variable
        // fields.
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
        }
        }

@NonNull
public static PopwindowQrcodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match exactly; a view inflated from another layout, or one with no tag,
        // throws before any casting happens.
        if (!"layout/popwindow_qrcode_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopwindowQrcodeBinding(bindingComponent, view);
        }
        }
