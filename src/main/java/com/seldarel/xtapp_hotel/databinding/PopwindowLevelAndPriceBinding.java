/*
 * Exposes the views of the level and price popup: a GridView, a RangeSeekBar with two text labels,
 * a bottom bar holding the clean and ok text views, and the levelTopNullLayout and
 * levelBottomNullLayout containers. A single tree walk in the constructor fills the fields. With
 * nothing data-bound, the flag methods only track whether a pass is scheduled.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.view.RangeSeekBar;

public class PopwindowLevelAndPriceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot numbers only pair ids with fields. A new view needs a fresh index here, a larger count
     * in the constructor and a matching cast.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView cleanText;
    /**
     * -1 at creation marks everything dirty; invalidateAll in the constructor sets it to 1.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final LinearLayout levelBottomNullLayout;
    @NonNull
    public final GridView levelGrid;
    @NonNull
    public final LinearLayout levelTopNullLayout;
    @NonNull
    public final TextView okText;
    @NonNull
    public final RangeSeekBar priceSeekBar;
    @NonNull
    public final TextView priceText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView priceView;

    static {
        viewsWithIds.put(R.id.pop_level_top_null_ll, 1);
        viewsWithIds.put(R.id.pop_level_gv, 2);
        viewsWithIds.put(R.id.pop_price_view, 3);
        viewsWithIds.put(R.id.pop_price_tv, 4);
        viewsWithIds.put(R.id.pop_price_seek, 5);
        viewsWithIds.put(R.id.pop_bottom_ll, 6);
        // pop_clean and pop_ok come from xtapp_main's R; the other seven ids come from
        // xtapp_hotel's.
        viewsWithIds.put(com.seldarel.xtapp_main.R.id.pop_clean, 7);
        viewsWithIds.put(com.seldarel.xtapp_main.R.id.pop_ok, 8);
        viewsWithIds.put(R.id.pop_level_bottom_null_ll, 9);
    }

    public PopwindowLevelAndPriceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine ids plus the root give 10 slots. For example, pop_price_seek is entry 5, so
        // bindings[5] is cast to RangeSeekBar below.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        this.bottomLayout = (LinearLayout) bindings[6];
        this.cleanText = (TextView) bindings[7];
        this.levelBottomNullLayout = (LinearLayout) bindings[9];
        this.levelGrid = (GridView) bindings[2];
        this.levelTopNullLayout = (LinearLayout) bindings[1];
        this.okText = (TextView) bindings[8];
        this.priceSeekBar = (RangeSeekBar) bindings[5];
        this.priceText = (TextView) bindings[4];
        this.priceView = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Index 0 is the root; its layout tag is cleared before setRootTag stores this binding on
        // it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Schedules the pass for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero, including the initial -1, means a pass is still pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as handled without keeping it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables were registered, so this is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            // The only work of a pass is resetting the flag to 0.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PopwindowLevelAndPriceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this string character for character; otherwise a
        // RuntimeException shows the tag found.
        if ("layout/popwinodw_level_and_price_for_hotel_0".equals(view.getTag())) {
            return new PopwindowLevelAndPriceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
