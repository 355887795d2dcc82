/*
 * Binds one nightly-rates model to two text views inside a linear layout: a rates line and a price
 * line. A model comes in through setRates, or through setVariable with id 5, which registers it
 * for change callbacks, sets dirty bit 0x1 and requests a rebind. onFieldChange also sets that bit
 * when the model reports field id 0. executeBindings later takes and clears the flags under the
 * object's lock, formats both strings through XTBindingConverters and writes them to the views.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel;

public class AdapterLfillOrderInfosBinding extends ViewDataBinding {

    /**
     * Both are null, so mapBindings finds every view by its binding tag, and no view is looked up
     * by id.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView ratesText;
    @Nullable
    private XTHotelNightlyRatesModel rates;
    /**
     * Bit 0x1 marks a new or changed rates model and bit 0x2 marks a full refresh. The initial -1
     * is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AdapterLfillOrderInfosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, used as local field id 0 by setRates and
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Fills a 3-slot array: the root layout at 0 and the rates and price texts at 1 and 2.
        // Each tag is cleared once its view is held in a field.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratesText = (TextView) bindings[1];
        this.ratesText.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        setRootTag(root);
        // Makes the first pass write both texts even if no model is ever set; in that case both
        // converters receive null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This sets only 0x2, but every test in executeBindings uses mask 0x3, so it still
            // rewrites both views.
            this.mDirtyFlags = 2;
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
        boolean variableSet = true;
        switch (variableId) {
            // Id 5 is the rates variable. Any other id leaves the binding unchanged and returns
            // false.
            case 5:
                setRates((XTHotelNightlyRatesModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setRates(@Nullable XTHotelNightlyRatesModel Rates) {
        // Moves the change listener from any previous model to this one under local id 0, so that
        // later changes arrive in onFieldChange.
        updateRegistration(0, Rates);
        this.rates = Rates;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRates((XTHotelNightlyRatesModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRates(XTHotelNightlyRatesModel Rates, int fieldId) {
        // Only field id 0 marks the binding dirty. Returning true tells the base class to schedule
        // a rebind, and other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step. A change that arrives while the
            // views are being written sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String hotelPrice = null;
        String hotelRates = null;
        XTHotelNightlyRatesModel rates = this.rates;

        if ((dirtyFlags & 0x3L) != 0) {
            // The rates converter gets the whole model, even when it is null. With a null model,
            // hotelPrice stays null and converterToHotelPrice still receives that null.
            hotelRates = XTBindingConverters.converterToHotelRates(rates);
            if (rates != null) {
                hotelPrice = rates.getTotalCost();
            }
            hotelPrice = XTBindingConverters.converterToHotelPrice(hotelPrice);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.ratesText, hotelRates);
            TextViewBindingAdapter.setText(this.priceText, hotelPrice);
        }
    }

    @NonNull
    public static AdapterLfillOrderInfosBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag marks this layout is accepted; a view from another layout throws a
        // RuntimeException that shows the tag it actually had.
        if (!"layout/adapter_lfill_order_infos_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterLfillOrderInfosBinding(bindingComponent, view);
    }

}
