/*
 * Binds one order-detail item model to a key label and to a pair of divider lines, and shows
 * exactly one of the two lines. setItem, or setVariable with id 5, registers the item under local
 * field 0 and sets dirty bit 0x1. onFieldChange sets the same bit when the item reports field id
 * 0. executeBindings reads the key and the showHLine flag, derives the two visibilities and writes
 * all three views. The valueLayout is found by id and left for callers to fill.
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

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.model.LOrderDetailForHotelItemModel;

public class AdapterLorderDetailsForHotelBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Only ll_value is looked up by id, at slot 4. The vertical line, horizontal line and key text
     * are found by tag at slots 1–3, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout valueLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View hLine;
    @NonNull
    public final TextView keyText;
    @NonNull
    public final View vLine;
    @Nullable
    private LOrderDetailForHotelItemModel mItem;
    /**
     * Bit 0x1 marks an item change and bit 0x2 a full refresh; invalidateAll in the constructor
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_value, 4);
    }

    public AdapterLorderDetailsForHotelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the observable slot that setItem registers the item in as local field 0.
        super(bindingComponent, root, 1);
        // The 5 counts the root, the three tagged views and the id-mapped valueLayout.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.valueLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hLine = (View) bindings[2];
        this.hLine.setTag(null);
        this.keyText = (TextView) bindings[3];
        this.keyText.setTag(null);
        this.vLine = (View) bindings[1];
        this.vLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Enough to force a full write, because executeBindings tests the mask 0x3.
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
            // Id 5 is the item variable. Any other id returns false and changes nothing.
            case 5:
                setItem((LOrderDetailForHotelItemModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable LOrderDetailForHotelItemModel Item) {
        // Moves the listener from any previous item to this one, so that item changes arrive
        // through onFieldChange with local id 0.
        updateRegistration(0, Item);
        this.mItem = Item;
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
                return onChangeItem((LOrderDetailForHotelItemModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(LOrderDetailForHotelItemModel Item, int fieldId) {
        // Only field id 0 marks the binding dirty and returns true to schedule a rebind.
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
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a change that arrives during the
            // writes sets a new bit and is handled by a later pass.
            mDirtyFlags = 0;
        }
        int hLineVisibility = 0;
        String itemKey = null;
        int vLineVisibility = 0;
        boolean itemShowHLine = false;
        LOrderDetailForHotelItemModel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, the key stays null and showHLine stays false. The key text is then
            // cleared, the horizontal line is GONE and the vertical line is VISIBLE.
            if (item != null) {
                // read item.key
                itemKey = item.getKey();
                // read item.showHLine
                itemShowHLine = item.isShowHLine();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemShowHLine) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }

            // item.showHLine ? View.VISIBLE : View.GONE
            hLineVisibility = itemShowHLine ? View.VISIBLE : View.GONE;
            // item.showHLine ? View.GONE : View.VISIBLE
            vLineVisibility = itemShowHLine ? View.GONE : View.VISIBLE;
        }
        // Example: showHLine true gives hLine VISIBLE and vLine GONE, and false gives the reverse,
        // so exactly one divider shows at any time.
        if ((dirtyFlags & 0x3L) != 0) {
            this.hLine.setVisibility(hLineVisibility);
            TextViewBindingAdapter.setText(this.keyText, itemKey);
            this.vLine.setVisibility(vLineVisibility);
        }
    }

    @NonNull
    public static AdapterLorderDetailsForHotelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root's tag names this layout.
        if (!"layout/adapter_lorder_details_for_hotel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterLorderDetailsForHotelBinding(bindingComponent, view);
    }

}
