/*
 * Drives one violation model into a row's five text views through the data binding dirty-flag
 * cycle. setItem, or setVariable with id 5, stores the model, observes it as local field 0, marks
 * the model bit and requests a rebind. A whole-object change event from the model marks the same
 * bit through onFieldChange. executeBindings takes and clears the flags under the lock, reads five
 * properties from a snapshot of item and writes them all, routing score and status through
 * XTBindingConverters. Nothing reaches the views until the framework runs that pass.
 */
package com.seldarel.xtapp_car_illegal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;

/**
 * Binds one XTPeccancyInfoModel (variable 5) to a row of adapter_peccancy_result: message, place,
 * time, score and status. Bit 0x1 marks a model change and 0x2 a full refresh.
 */
public class AdapterPeccancyResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; all six views are reached through their binding tags at indices
     * 0–5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.widget.TextView tvPeccancyMsg;
    @NonNull
    private final android.widget.TextView tvPeccancyPlace;
    @NonNull
    private final android.widget.TextView tvPeccancyTime;
    @NonNull
    private final android.widget.TextView tvPeccancyScore;
    @NonNull
    private final android.widget.TextView tvPeccancyStatus;
    // variables
    @Nullable
    private XTPeccancyInfoModel item;

    public AdapterPeccancyResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 observable local field: slot 0 holds item, matching updateRegistration(0, ...) and
        // case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // 6 slots: the root LinearLayout at 0 and the five text views at 1–5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvPeccancyMsg = (android.widget.TextView) bindings[1];
        this.tvPeccancyMsg.setTag(null);
        this.tvPeccancyPlace = (android.widget.TextView) bindings[2];
        this.tvPeccancyPlace.setTag(null);
        this.tvPeccancyTime = (android.widget.TextView) bindings[3];
        this.tvPeccancyTime.setTag(null);
        this.tvPeccancyScore = (android.widget.TextView) bindings[4];
        this.tvPeccancyScore.setTag(null);
        this.tvPeccancyStatus = (android.widget.TextView) bindings[5];
        this.tvPeccancyStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field initialisers run right after super(), so this -1 is in place before the constructor's
     * invalidateAll overwrites it.
     */
    private long mDirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is replaced. That is harmless,
                // because executeBindings tests the mask 0x3 and 0x2 alone still rewrites all five
                // views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is this module's id for item, the same as BindingVariables.item. Any other id returns
        // false and leaves item unchanged.
        if (5 == variableId) {
            setItem((XTPeccancyInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable XTPeccancyInfoModel Item) {
        // This swaps the object observed in slot 0, so change events from the new model arrive as
        // localFieldId 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that variable 5 changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // fieldId 0 is the data binding id for a whole-object change. A change reported
                // for a single property id returns false and schedules no rebind.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setItem arriving during the pass sets a
            // fresh bit and triggers its own rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPeccancyMsg = null;
        java.lang.String itemPeccancyPlace = null;
        java.lang.String itemPeccancyTime = null;
        java.lang.Integer itemPeccancyScore = null;
        java.lang.String itemStatus = null;
        // The pass works on this one reference even if setItem replaces the field meanwhile.
        com.seldarel.xtlib_net.Model.XTPeccancyInfoModel item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {
            // When item is null, all five locals stay null, so every text is set to null and both
            // converters receive null.
            if (item != null) {
                // read item.peccancyMsg
                itemPeccancyMsg = item.getPeccancyMsg();
                // read item.peccancyPlace
                itemPeccancyPlace = item.getPeccancyPlace();
                // read item.peccancyTime
                itemPeccancyTime = item.getPeccancyTime();
                // read item.peccancyScore
                itemPeccancyScore = item.getPeccancyScore();
                // read item.status
                itemStatus = item.getStatus();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeccancyMsg, itemPeccancyMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeccancyPlace, itemPeccancyPlace);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeccancyTime, itemPeccancyTime);
            // Score and status are shown through converters, not raw. For example, the Integer
            // score is passed unchanged and the converter decides its text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeccancyScore, XTBindingConverters.converterToPeccancyResultScore(itemPeccancyScore));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeccancyStatus, XTBindingConverters.converterToPeccancyStatus(itemStatus));
        }
    }
    @NonNull
    public static AdapterPeccancyResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/adapter_peccancy_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterPeccancyResultBinding(bindingComponent, view);
    }
}
