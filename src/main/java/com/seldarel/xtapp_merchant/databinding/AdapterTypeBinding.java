/*
 * Binds one category cell, a root layout with an image and a label, to an XTMerchantTypeItemModel.
 * setModel stores and observes the model and marks it dirty. executeBindings then loads the
 * model's image URL into ivImage through XTBindingConverters.displayImage and writes its category
 * name into tvCategory. A null model passes null for both.
 */
package com.seldarel.xtapp_merchant.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;

public class AdapterTypeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view needs an id-only slot, because all three views carry binding tags.
        sViewsWithIds = null;
    }

    @Nullable
    private XTMerchantTypeItemModel model;
    /**
     * Bit 0x1 marks a model change and 0x2 is what invalidateAll() sets; either one makes executeBindings() rebind.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final ImageView ivImage;
    @NonNull
    private final TextView tvCategory;

    public AdapterTypeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Fills an array of 3 views: the root, the image and the label.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.ivImage = (ImageView) bindings[1];
        this.ivImage.setTag(null);
        this.tvCategory = (TextView) bindings[2];
        this.tvCategory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while any bit is set, including the initial -1.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 5 is stored; other ids return false.
        if (5 == variableId) {
            setModel((com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel model) {
        // Observing the model as field 0 routes its change events to onFieldChange.
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel model, int fieldId) {
        // Field id 0, the whole-object change, is the only change that marks the cell dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any change made during binding for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String xtMerchantTypeItemImgUrl = null;
        com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel model = this.model;
        java.lang.String xtMerchantTypeItemCategoryName = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if (model != null) {
                xtMerchantTypeItemImgUrl = model.getImgUrl();
                xtMerchantTypeItemCategoryName = model.getCategoryName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.seldarel.xtapp_dataengine.Data.XTBindingConverters.displayImage(this.ivImage, xtMerchantTypeItemImgUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategory, xtMerchantTypeItemCategoryName);
        }
    }

    @NonNull
    public static AdapterTypeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root not tagged layout/adapter_type_0 is rejected with a RuntimeException.
        if (!"layout/adapter_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterTypeBinding(bindingComponent, view);
    }
}
