/*
 * Holds typed references to the views of a detail pop-up with a paged image view and its counter,
 * a back row, name, description and price text, a list and a confirm text view. The constructor
 * runs mapBindings over the inflated tree into a 9-slot array, casts each slot into a public final
 * field, and finishes with invalidateAll. No variables are bound, so executeBindings only resets
 * the dirty flags read by hasPendingBindings. bind guards construction by matching the root tag
 * against this layout's name.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.view.MaxListView;
import com.seldarel.xtlib_base.View.PageRecycleView.XTPageRecycleView;

public class IntroductionPopBinding extends ViewDataBinding {
    /**
     * No included layouts are declared, hence null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to a slot; slot 0 is the root, and ids take slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout introBackLl;
    @NonNull
    public final TextView introConfirmTv;
    @NonNull
    public final MaxListView introMaxList;
    /**
     * Dirty bits: -1 during construction, 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    public final XTPageRecycleView prvView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvDes;
    @NonNull
    public final TextView tvImageNum;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prv_view, 1);
        sViewsWithIds.put(R.id.tv_image_num, 2);
        sViewsWithIds.put(R.id.intro_back_ll, 3);
        // Keyed by the xtapp_bills R class while neighbouring keys use xtapp_hotel and xtapp_main;
        // the view is found only if the layout uses that same id value.
        sViewsWithIds.put(com.seldarel.xtapp_bills.R.id.tv_name, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_des, 5);
        sViewsWithIds.put(R.id.intro_max_list, 6);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 7);
        sViewsWithIds.put(R.id.intro_confirm_tv, 8);
    }

    public IntroductionPopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 9 is the root plus eight ids; for example, R.id.tv_image_num maps to 2, so
        // tvImageNum reads slot 2.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.introBackLl = (LinearLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout-name tag once mapping is done; setRootTag then attaches this binding
        // to the root.
        this.rootLayout.setTag(null);
        this.introConfirmTv = (TextView) bindings[8];
        this.introMaxList = (MaxListView) bindings[6];
        this.prvView = (XTPageRecycleView) bindings[1];
        this.tvDes = (TextView) bindings[5];
        this.tvImageNum = (TextView) bindings[2];
        this.tvName = (TextView) bindings[4];
        this.tvPrice = (TextView) bindings[7];
        setRootTag(root);
        // Must follow the field assignments so the rebind sees them all.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings through the framework after marking the binding dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // Stays true until executeBindings has run once after the last invalidateAll.
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and value without storing them and reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False because no observable fields are tracked here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags under the lock; there is nothing to write into the views.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IntroductionPopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still tagged with this exact name passes; a null tag or an already-bound
        // root throws.
        if ("layout/popwindow_introduction_for_hotel_0".equals(view.getTag())) {
            return new IntroductionPopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
