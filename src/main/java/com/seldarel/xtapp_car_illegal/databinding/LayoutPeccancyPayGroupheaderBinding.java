/*
 * Drives one model's header text into a group header row through the data binding dirty-flag
 * cycle. setItem, or setVariable with id 5, stores the model, observes it as local field 0, marks
 * the model bit and requests a rebind. A whole-object change from the model marks the same bit
 * through onFieldChange. executeBindings takes and clears the flags under the lock, reads
 * headerText from a snapshot of item and sets it on the one text view.
 */
package com.seldarel.xtapp_car_illegal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;

/**
 * Binds a group header XTPeccancyInfoModel (variable 5) to layout_peccancy_pay_groupheader: its
 * header text. Bit 0x1 marks a model change and 0x2 a full refresh.
 */
public class LayoutPeccancyPayGroupheaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.widget.TextView tvHeaderText;
    // variables
    @Nullable
    private XTPeccancyInfoModel item;

    public LayoutPeccancyPayGroupheaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 observable local field, slot 0, which is item.
        super(bindingComponent, root, 1);
        // 2 slots: the root LinearLayout at 0 and the header text view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvHeaderText = (android.widget.TextView) bindings[1];
        this.tvHeaderText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
                // This replaces rather than ORs. The mask 0x3 in executeBindings still accepts 0x2
                // alone, so the header is rewritten.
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
        // Only id 5 is accepted; any other id returns false and item is untouched.
        if (5 == variableId) {
            setItem((XTPeccancyInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable XTPeccancyInfoModel Item) {
        // Moves observation to the new model, so its change events come in as localFieldId 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only a whole-object change, fieldId 0, schedules a rebind; single-property ids
                // return false.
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
            // Snapshot and reset under the lock, so a change arriving mid-pass sets a new bit
            // instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemHeaderText = null;
        com.seldarel.xtlib_net.Model.XTPeccancyInfoModel item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves itemHeaderText null, so the header is set to null rather than
            // keeping the old text.
            if (item != null) {
                // read item.headerText
                itemHeaderText = item.getHeaderText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeaderText, itemHeaderText);
        }
    }
    @NonNull
    public static LayoutPeccancyPayGroupheaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_peccancy_pay_groupheader_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPeccancyPayGroupheaderBinding(bindingComponent, view);
    }
}
