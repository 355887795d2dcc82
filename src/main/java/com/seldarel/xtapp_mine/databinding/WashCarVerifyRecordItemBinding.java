/*
 * Binds one wash-car verification record row, showing the merchant name, use date and remaining
 * count from an observable record model. The record is the only variable. Setting it, or a
 * whole-object notification from it, marks bit 0x01, and invalidateAll marks 0x02. executeBindings
 * then reads all three properties together and writes all three TextViews, converting the count to
 * text first.
 */
package com.seldarel.xtapp_mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtlib_net.Model.XTWashCarCheckRecordItemModel;

public class WashCarVerifyRecordItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; all four come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView merchantText;
    private final TextView dateText;
    private final TextView countText;
    private final LinearLayout rootLayout;
    private XTWashCarCheckRecordItemModel record;
    private long dirtyFlags = -1L;

    public WashCarVerifyRecordItemBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observable slot, which the record takes through updateRegistration.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag((Object) null);
        this.merchantText = ((TextView) bindings[1]);
        this.merchantText.setTag((Object) null);
        this.dateText = ((TextView) bindings[2]);
        this.dateText.setTag((Object) null);
        this.countText = ((TextView) bindings[3]);
        this.countText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x02L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only property id 5; any other id returns false without touching the record.
        if (5 == variableId) {
            setRecord((XTWashCarCheckRecordItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRecord(@Nullable XTWashCarCheckRecordItemModel record) {
        // Replaces the change listener so notifications from the new record, not the old one,
        // drive rebinding.
        updateRegistration(0, record);
        this.record = record;
        synchronized (this) {
            this.dirtyFlags |= 0x01L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onRecordChange((XTWashCarCheckRecordItemModel) object, fieldId);
        }
        return false;
    }

    private boolean onRecordChange(XTWashCarCheckRecordItemModel Record, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x01L;
            }
            return true;
        }
        // Single-property notifications fall through and return false, so the row refreshes only
        // when the record is replaced or reports a whole-object change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        XTWashCarCheckRecordItemModel record = this.record;
        java.lang.String recordMerchantName = null;
        Integer recordSurplusCount = null;
        String recordSurplusCountInt = null;
        java.lang.String recordUseDate = null;

        // 0x03 covers both bits, so either trigger refreshes every field; there is no per-property
        // mask. A null record leaves the name and date null and hands a null count to the
        // converter.
        if ((dirtyFlags & 0x03L) != 0) {
            if (record != null) {
                recordMerchantName = record.getMerchantName();
                recordSurplusCount = record.getSurplusCount();
                recordUseDate = record.getUseDate();
            }


            // surplusCount is an Integer, so converterToWashCarCouponCheckRecordNum produces the
            // String that the count TextView shows.
            recordSurplusCountInt = com.seldarel.xtapp_dataengine.Data.XTBindingConverters.converterToWashCarCouponCheckRecordNum(recordSurplusCount);
        }
        if ((dirtyFlags & 0x03L) != 0) {
            TextViewBindingAdapter.setText(this.merchantText, recordMerchantName);
            TextViewBindingAdapter.setText(this.dateText, recordUseDate);
            TextViewBindingAdapter.setText(this.countText, recordSurplusCountInt);
        }
    }

    @NonNull
    public static WashCarVerifyRecordItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check also catches a null tag, which fails equals and throws.
        if (!"layout/adapter_lwash_car_verfiy_record_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WashCarVerifyRecordItemBinding(bindingComponent, view);
    }
}
