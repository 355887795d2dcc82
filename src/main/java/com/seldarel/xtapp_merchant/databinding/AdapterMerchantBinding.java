/*
 * Binds one merchant row of the adapter_merchant layout to an XTMerchantItemModel. setModel stores
 * the model, observes it and marks it dirty. The framework then calls executeBindings, which reads
 * the model's name, address, phone and child flag and pushes them into the views. Rows for
 * merchants with children show the phone row and hide the child block, and other rows do the
 * reverse. rlPhone is public so the list adapter can attach its call handler.
 */
package com.seldarel.xtapp_merchant.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_merchant.R;

public class AdapterMerchantBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // rl_phone has an id but no binding expression, so it fills slot 7 of the bindings array
        // and keeps its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_phone, 7);
    }

    /**
     * Bit 0x1 marks a model change and 0x2 is what invalidateAll() sets. executeBindings() rebinds the views when either bit
     * is present.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout llContent;
    @NonNull
    private final LinearLayout llChild;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvAddress;
    @NonNull
    private final TextView tvPhone;
    @NonNull
    private final LinearLayout llPhoneRow;
    @NonNull
    private final TextView tvHint;

    public AdapterMerchantBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which the model uses as local field 0.
        super(bindingComponent, root, 1);
        // Fills an array of 8 views: slots 0 to 6 are the tagged views with expressions, and slot
        // 7 is the id-only rl_phone.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, sViewsWithIds);
        this.llContent = (LinearLayout) bindings[0];
        this.llContent.setTag(null);
        this.llChild = (LinearLayout) bindings[1];
        this.llChild.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvAddress = (TextView) bindings[3];
        this.tvAddress.setTag(null);
        this.tvPhone = (TextView) bindings[4];
        this.tvPhone.setTag(null);
        this.llPhoneRow = (LinearLayout) bindings[5];
        this.llPhoneRow.setTag(null);
        this.tvHint = (TextView) bindings[6];
        this.tvHint.setTag(null);
        this.rlPhone = (RelativeLayout) bindings[7];
        setRootTag(root);
        // Forces a first binding even before any model is set.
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
            // Any set bit counts as pending, including the initial all-ones value of -1.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id returns false and nothing is stored.
        if (5 == variableId) {
            setModel((com.seldarel.xtlib_net.Model.XTMerchantItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.seldarel.xtlib_net.Model.XTMerchantItemModel Model) {
        // Registers the new model as observable field 0 so its change events reach onFieldChange.
        updateRegistration(0, Model);
        this.model = Model;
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
                return onChangeModel((com.seldarel.xtlib_net.Model.XTMerchantItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.seldarel.xtlib_net.Model.XTMerchantItemModel Model, int fieldId) {
        // Only field id 0, the data-binding id meaning every property changed, marks the row
        // dirty. A change to a single named property is ignored and triggers no rebind.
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String xtMerchantItem = null;
        java.lang.String xtMerchantItemTelephone = null;
        java.lang.String xtMerchantItemMerchantAddress = null;
        java.lang.String xtMerchantItemMerchantName = null;
        int productVoChildLlRowVisibility = 0;
        int productVoLlPhoneRowVisibility = 0;
        com.seldarel.xtlib_net.Model.XTMerchantItemModel Model = this.model;
        boolean xtMerchantItemHasChild = false;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null model leaves every string null and hasChild false, so the row shows the child
            // block and hides the phone row.
            if (Model != null) {
                xtMerchantItemTelephone = Model.getTelephone();
                xtMerchantItemMerchantAddress = Model.getMerchantAddress();
                xtMerchantItemHasChild = Model.hasChild();
                xtMerchantItemMerchantName = Model.getMerchantName();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(xtMerchantItemHasChild) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }


            // Phone and address pass through XTBindingConverters before display. The name is shown
            // unconverted in both tvName and tvHint.
            xtMerchantItem = com.seldarel.xtapp_dataengine.Data.XTBindingConverters.converterToMerchantPhone(xtMerchantItemTelephone);
            xtMerchantItemMerchantAddress = com.seldarel.xtapp_dataengine.Data.XTBindingConverters.converterToMerchantAddress(xtMerchantItemMerchantAddress);
            // hidden for merchants with children
            productVoChildLlRowVisibility = ((xtMerchantItemHasChild) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // shown only for merchants with children
            productVoLlPhoneRowVisibility = ((xtMerchantItemHasChild) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.llChild.setVisibility(productVoChildLlRowVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, xtMerchantItemMerchantName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, xtMerchantItemMerchantAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, xtMerchantItem);
            this.llPhoneRow.setVisibility(productVoLlPhoneRowVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, xtMerchantItemMerchantName);
        }
    }

    @NonNull
    public final RelativeLayout rlPhone;
    @Nullable
    private com.seldarel.xtlib_net.Model.XTMerchantItemModel model;
    @NonNull
    public static AdapterMerchantBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the tag layout/adapter_merchant_0; otherwise a RuntimeException
        // reports the tag it found.
        if (!"layout/adapter_merchant_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterMerchantBinding(bindingComponent, view);
    }
}
