/*
 * Binds one row of the adapter_lfill_order_for_hotel layout to an LFillOrderItemModel. It copies
 * the model's key text and size, hint, value colour, input type and visibility switches onto the
 * row's views. setItem, or setVariable with id 5, stores the model, registers it as observed field
 * 0, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead. When the model
 * reports a change to all of its properties, onChangeItem sets 0x1 again. executeBindings
 * snapshots and clears the flags. If either bit was set, it reads the model once and pushes every
 * value to the views, falling back to defaults when no model is set.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.model.LFillOrderItemModel;
import com.seldarel.xtlib_base.View.view.DLClearEditText;

public class AdapterLfillOrderForHotelBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final DLClearEditText editText;
    @NonNull
    public final LinearLayout editContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View lineTop;
    @NonNull
    private final ImageView ivRightArrow;
    @NonNull
    public final TextView tvKey;
    @NonNull
    public final View lineBottom;
    /**
     * Holds the model last passed to setItem. It may be null and is read once per executeBindings.
     */
    @Nullable
    private LFillOrderItemModel item;
    /**
     * Bit 0x1 marks an item change and 0x2 a full invalidation. The field stays at -1 until the
     * constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public AdapterLfillOrderForHotelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 reserves one observed-field slot, which setItem fills through updateRegistration.
        super(bindingComponent, root, 1);
        // 7 slots: the root at 0 and six child views at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.editText = (DLClearEditText) bindings[5];
        this.editText.setTag(null);
        this.editContainer = (LinearLayout) bindings[4];
        this.editContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.lineTop = (View) bindings[2];
        this.lineTop.setTag(null);
        this.ivRightArrow = (ImageView) bindings[6];
        this.ivRightArrow.setTag(null);
        this.tvKey = (TextView) bindings[3];
        this.tvKey.setTag(null);
        this.lineBottom = (View) bindings[1];
        this.lineBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit. executeBindings rebinds on it just as it does on the
            // item bit, so a row with a null item still gets its default values pushed.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // variable id of "item"
            case 5:
                // A value that is not an LFillOrderItemModel throws ClassCastException here; a
                // null value clears the item.
                setItem((LFillOrderItemModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable LFillOrderItemModel Item) {
        // Moves the observer to the new model at field slot 0, so later notifications from it
        // reach onFieldChange and the previous model's registration is replaced.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            // The bit is ORed in rather than assigned, so an invalidation that is already pending
            // keeps its 0x2 bit.
            dirtyFlags |= 0x1L;
        }
        // 5 is the id of the item variable, the same id setVariable switches on.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the item, is observed; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeItem((LFillOrderItemModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(LFillOrderItemModel Item, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and reset happen under one lock, so a change that arrives during binding
            // sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what the views receive when item is null: no key text, no hint,
        // colour 0, size 0, input type 0 and every flag false.
        java.lang.String itemKey = null;
        java.lang.String itemEdithint = null;
        int itemValueColor = 0;
        int itemKeySize = 0;
        int itemInputType = 0;
        com.seldarel.xtapp_hotel.model.LFillOrderItemModel item = this.item;
        int itemIsShowEditTextViewGONEViewVISIBLE = 0;
        boolean itemIsShowEditText = false;
        boolean itemIsShowRightArrow = false;
        int itemIsShowRightArrowViewVISIBLEViewGONE = 0;
        int itemIsShowHLineViewGONEViewVISIBLE = 0;
        int itemIsShowHLineViewVISIBLEViewGONE = 0;
        boolean itemIsShowHLine = false;
        int itemIsShowEditTextViewVISIBLEViewGONE = 0;

        // 0x3 covers both the item bit and the invalidate-all bit.
        if ((dirtyFlags & 0x3L) != 0) {


                if (item != null) {
                    // read item.key
                    itemKey = item.getKey();
                    // read item.valueColor
                    itemValueColor = item.getValueColor();
                    // read item.isShowRightArrow()
                    itemIsShowRightArrow = item.isShowRightArrow();
                    // read item.inputType
                    itemInputType = item.getInputType();
                    // read item.keySize
                    itemKeySize = item.getKeySize();
                    // read item.isShowEditText()
                    itemIsShowEditText = item.isShowEditText();
                    // read item.edithint
                    itemEdithint = item.getEdithint();
                    // read item.isShowHLine()
                    itemIsShowHLine = item.isShowHLine();
                }
            // These blocks record the chosen branch of each condition only in the local copy of
            // the flags, because the field was already reset above.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsShowRightArrow) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsShowEditText) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsShowHLine) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10L;
                }
            }


                // Each flag drives a pair of opposite visibilities. With isShowHLine true, lineTop
                // gets VISIBLE and lineBottom gets GONE; with isShowEditText true, editText is
                // VISIBLE while editContainer is GONE. With no item, the arrow and editText are
                // GONE.
                itemIsShowEditTextViewVISIBLEViewGONE = itemIsShowEditText ? android.view.View.VISIBLE : android.view.View.GONE;
                itemIsShowHLineViewGONEViewVISIBLE = itemIsShowHLine ? android.view.View.GONE : android.view.View.VISIBLE;
                itemIsShowEditTextViewGONEViewVISIBLE = itemIsShowEditText ? android.view.View.GONE : android.view.View.VISIBLE;
                itemIsShowRightArrowViewVISIBLEViewGONE = itemIsShowRightArrow ? android.view.View.VISIBLE : android.view.View.GONE;
                itemIsShowHLineViewVISIBLEViewGONE = itemIsShowHLine ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                this.editText.setVisibility(itemIsShowEditTextViewVISIBLEViewGONE);
                // When no item is set, colour 0 is fully transparent, since its alpha bits are
                // zero.
                this.editText.setTextColor(itemValueColor);
                this.editText.setHint(itemEdithint);
            this.editContainer.setVisibility(itemIsShowEditTextViewGONEViewVISIBLE);
            this.lineTop.setVisibility(itemIsShowHLineViewVISIBLEViewGONE);
            this.ivRightArrow.setVisibility(itemIsShowRightArrowViewVISIBLEViewGONE);
            // setTextSize treats the integer as scaled pixels, so a keySize of 14 yields 14sp
            // text, and the size is 0 when no item is set.
            this.tvKey.setTextSize(itemKeySize);
            // The binding adapter leaves the text alone when the new value equals the current one.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvKey, itemKey);
            this.lineBottom.setVisibility(itemIsShowHLineViewGONEViewVISIBLE);
            // The input type is only applied on API level 3 or higher.
            if(getBuildSdkInt() >= 3) {
                    this.editText.setInputType(itemInputType);
            }
        }
    }

    @NonNull
    public static AdapterLfillOrderForHotelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/adapter_lfill_order_for_hotel_0".equals(view.getTag())) {
            // Only a view tagged for this layout passes; anything else, including a null tag,
            // throws.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterLfillOrderForHotelBinding(bindingComponent, view);
    }
}
