/*
 * Binds one goods row of the oil list: the goods model fills the name and price texts, and the
 * selected flag picks the minus icon's background. setGoods also registers the model as observed
 * field 0, so a change reported by the model itself marks bit 1 through onFieldChange. setSelected
 * only sets bit 2. executeBindings snapshots and clears the bits and updates each group only when
 * its own bit or the invalidate-all bit 4 is set. The add icon and the count text are exposed for
 * the caller to drive directly.
 */
package com.seldarel.xtapp_refueling.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTOiarGoodsItemModel;

import java.math.BigDecimal;

public class ItemOilListviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private XTOiarGoodsItemModel goods;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 4 before the first
     * binding pass.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private boolean selected;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivMinus;
    @NonNull
    public final TextView tvCountItem;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvPrice;

    static {
        // tv_count_item and img_add have ids but no expressions, so they keep their tags and are
        // exposed as tvCountItem and ivAdd.
        sViewsWithIds.put(com.seldarel.xtapp_refueling.R.id.tv_count_item, 4);
        sViewsWithIds.put(com.seldarel.xtapp_refueling.R.id.img_add, 5);
    }

    public ItemOilListviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which setGoods fills through
        // updateRegistration(0, goods).
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivAdd = (ImageView) bindings[5];
        this.ivMinus = (ImageView) bindings[3];
        this.ivMinus.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag((Object) null);
        this.tvPrice = (TextView) bindings[2];
        this.tvPrice.setTag((Object) null);
        this.tvCountItem = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 belongs to neither variable, but masks 5 (goods) and 6 (selected) both include
            // it, so one bit refreshes the whole row.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A null or non-Boolean value for id 17 throws on unboxing or casting; id 5 accepts null
        // or an XTOiarGoodsItemModel; any other id returns false.
        if (17 == variableId) {
            setSelected(((Boolean) variable).booleanValue());
        } else if (5 != variableId) {
            return false;
        } else {
            setGoods((XTOiarGoodsItemModel) variable);
        }
        return true;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setGoods(@Nullable XTOiarGoodsItemModel goods) {
        // Moves the change listener from the previous model to this one, so later change
        // notifications from the model reach onFieldChange; passing null removes it.
        updateRegistration(0, goods);
        this.goods = goods;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered slot, so every other id falls through to false and
        // causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeGoods((XTOiarGoodsItemModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeGoods(XTOiarGoodsItemModel Goods, int fieldId) {
        // Only fieldId 0, which data binding uses when the whole object is reported changed, marks
        // the goods bit. A change reported for any single property returns false and leaves the
        // row as it is.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String goodsGetGoodNameConverterToOrderPricePrice;
        String goodsGetGoodName;
        Drawable ivMinusDrAWABLE_FALSEIvMinusDrAWABLETRUE;
        synchronized (this) {
            // Snapshotting and clearing under the setters' lock means a setter or model change
            // after this point marks its bit again and gets a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean selected = this.selected;
        XTOiarGoodsItemModel goods = this.goods;
        // 6 is bit 2 (selected) plus 4; selected gives ivMinus an icon_minus_blue background,
        // otherwise jyq_jian.
        if ((6 & dirtyFlags) != 0) {
            if ((6 & dirtyFlags) != 0) {
                if (selected) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if (selected) {
                ivMinusDrAWABLE_FALSEIvMinusDrAWABLETRUE = getDrawableFromResource(this.ivMinus, com.seldarel.xtapp_refueling.R.drawable.icon_minus_blue);
            } else {
                ivMinusDrAWABLE_FALSEIvMinusDrAWABLETRUE = getDrawableFromResource(this.ivMinus, com.seldarel.xtapp_refueling.R.drawable.jyq_jian);
            }
        } else {
            ivMinusDrAWABLE_FALSEIvMinusDrAWABLETRUE = null;
        }
        // 5 is bit 1 (goods) plus 4. For example, setGoods(null) gives flags 1: the name becomes
        // null and converterToOrderPrice is called with a null amount.
        if ((5 & dirtyFlags) != 0) {
            BigDecimal goodsGetAmountConverterToOrderPricePrice = null;
            if (goods != null) {
                BigDecimal goodsGetAmount = goods.getAmount();
                goodsGetGoodName = goods.getGoodName();
                goodsGetAmountConverterToOrderPricePrice = goodsGetAmount;
            } else {
                goodsGetGoodName = null;
            }
            // The raw BigDecimal amount is never shown directly; tvPrice always gets the
            // converter's string.
            goodsGetGoodNameConverterToOrderPricePrice = XTBindingConverters.converterToOrderPrice(goodsGetAmountConverterToOrderPricePrice);
        } else {
            goodsGetGoodNameConverterToOrderPricePrice = null;
            goodsGetGoodName = null;
        }
        if ((6 & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.ivMinus, ivMinusDrAWABLE_FALSEIvMinusDrAWABLETRUE);
        }
        // Name and price are written together because both come from the same goods snapshot.
        if ((5 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvName, goodsGetGoodName);
            TextViewBindingAdapter.setText(this.tvPrice, goodsGetGoodNameConverterToOrderPricePrice);
        }
    }

    @NonNull
    public static ItemOilListviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A row view inflated from another layout, or with no tag, throws RuntimeException here
        // instead of being bound.
        if ("layout/item_oil_listview_0".equals(view.getTag())) {
            return new ItemOilListviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
