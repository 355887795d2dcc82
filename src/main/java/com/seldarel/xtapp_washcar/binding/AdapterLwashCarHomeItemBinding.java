/*
 * Holds typed references for an item layout with an icon and name, shop info, car type and price
 * texts. The constructor collects six views through mapBindings, taking slot numbers from
 * sViewsWithIds, and stores them in final fields; the item is then marked dirty. Since nothing is
 * data-bound, a rebind only resets dirtyFlags.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class AdapterLwashCarHomeItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView iconImage;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView carTypeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView shopInfoText;
    private long dirtyFlags = -1L;

    static {
        // The imported R here belongs to another module, so these keys resolve there; tv_name
        // comes from a third module's R class and tv_shopInfo from this module's own.
        sViewsWithIds.put(R.id.iv_img, 1);
        sViewsWithIds.put(com.seldarel.xtapp_bills.R.id.tv_name, 2);
        sViewsWithIds.put(com.seldarel.xtapp_washcar.R.id.tv_shopInfo, 3);
        sViewsWithIds.put(R.id.tv_carTypeStr, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
    }

    public AdapterLwashCarHomeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots; for example, tv_price maps to 5 and ends up in priceText.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.iconImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.carTypeText = (TextView) bindings[4];
        this.nameText = (TextView) bindings[2];
        this.priceText = (TextView) bindings[5];
        this.shopInfoText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static AdapterLwashCarHomeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding a view that was already bound fails here, because the constructor clears this
        // tag from the root.
        if ("layout/adapter_lwash_car_home_item_0".equals(view.getTag())) {
            return new AdapterLwashCarHomeItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always true and stores nothing; this binding has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // After this reset, hasPendingBindings returns false until invalidateAll sets the flag
            // again.
            this.dirtyFlags = 0;
        }
    }
}
