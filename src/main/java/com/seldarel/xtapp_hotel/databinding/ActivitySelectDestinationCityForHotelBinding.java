/*
 * Binds the activity_select_destination_city_for_hotel layout, whose root is a RelativeLayout. It
 * exposes the layout's title, SearchForHotelView, city RecyclerView, overlay TextView and
 * SideIndexBar. mapBindings supplies six slots, which the constructor casts into fields. The root
 * is then tagged with this binding, and invalidateAll sets the only dirty bit and requests a
 * rebind. executeBindings simply clears that bit, because no variable feeds the layout. bind is
 * the checked entry point and rejects views tagged for other layouts.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.view.SearchForHotelView;
import com.seldarel.xtapp_hotel.view.SideIndexBar;
import com.seldarel.xtapp_main.R;

public class ActivitySelectDestinationCityForHotelBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 5 follow the order in which the views are cast below. The title ID is from
        // xtapp_main and the rest are from xtapp_hotel.
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.search_ll, 2);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.city_list_rv, 3);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.cp_overlay, 4);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.cp_side_index_bar, 5);
    }

    @NonNull
    public final RecyclerView cityListRv;
    @NonNull
    public final TextView cpOverlay;
    @NonNull
    public final SideIndexBar cpSideIndexBar;
    @Nullable
    public final View includeTitle;
    /**
     * Unlike the other bindings in this package, the root here is a RelativeLayout, so the cast of
     * slot 0 expects that type.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final SearchForHotelView searchLl;
    /**
     * -1 means every bit is set, so the binding counts as dirty before invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public ActivitySelectDestinationCityForHotelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus five IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cityListRv = (RecyclerView) bindings[3];
        this.cpOverlay = (TextView) bindings[4];
        this.cpSideIndexBar = (SideIndexBar) bindings[5];
        this.includeTitle = (View) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchLl = (SearchForHotelView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 replaces any earlier flags, including the initial -1.
            dirtyFlags = 0x1L;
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
        // No variables are declared, so the id and value are ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are reset under the lock and nothing else happens.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySelectDestinationCityForHotelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws, with the tag in the message.
        if (!"layout/activity_select_destination_city_for_hotel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectDestinationCityForHotelBinding(bindingComponent, view);
    }
}
