/*
 * Wraps the hotel details screen's view tree: an app bar, toolbar, collapse layout, the custom
 * header and date views, a sticky-header layout, a RecyclerView, a NestedScrollView for empty
 * data, and a popup container. The constructor maps all ten slots in one walk and schedules a
 * pass. Since no variables or observables exist, every later method only handles the dirty flag.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.view.LHotelDetailsForDateView;
import com.seldarel.xtapp_hotel.view.LHotelDetailsHeaderView;
import com.seldarel.xtlib_base.View.groupeRecyclerdAdapter.widget.DLStickyHeaderLayout;

public class ActivityLhotelDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Nine ids map to slots 1 to 9. The constructor asks mapBindings for 10 so that slot 0 can
     * hold the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final LHotelDetailsForDateView dateView;
    @NonNull
    public final LHotelDetailsHeaderView headerView;
    /**
     * -1 on creation means everything is dirty; the constructor immediately narrows it to 1
     * through invalidateAll.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final NestedScrollView emptyDataLayout;
    @NonNull
    public final RelativeLayout popupLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final DLStickyHeaderLayout stickyHeaderLayout;
    @NonNull
    public final RelativeLayout collapseLayout;
    @NonNull
    public final Toolbar toolbar;

    static {
        viewsWithIds.put(R.id.rl_popwindow, 1);
        viewsWithIds.put(R.id.abl_bar, 2);
        viewsWithIds.put(R.id.ld_headView, 3);
        viewsWithIds.put(R.id.toolbar, 4);
        viewsWithIds.put(R.id.tl_collapse, 5);
        viewsWithIds.put(R.id.ld_dateView, 6);
        viewsWithIds.put(R.id.sh_layout, 7);
        viewsWithIds.put(R.id.hrv_view, 8);
        viewsWithIds.put(R.id.rl_empty_data, 9);
    }

    public ActivityLhotelDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        // Fields are read in no particular order. Only the index per field matters, and each index
        // must agree with the table above.
        this.appBarLayout = (AppBarLayout) bindings[2];
        this.recyclerView = (RecyclerView) bindings[8];
        this.dateView = (LHotelDetailsForDateView) bindings[6];
        this.headerView = (LHotelDetailsHeaderView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's layout tag after mapping, which also makes bind reject this view if it
        // is called on it again.
        this.rootLayout.setTag(null);
        this.emptyDataLayout = (NestedScrollView) bindings[9];
        this.popupLayout = (RelativeLayout) bindings[1];
        this.stickyHeaderLayout = (DLStickyHeaderLayout) bindings[7];
        this.collapseLayout = (RelativeLayout) bindings[5];
        this.toolbar = (Toolbar) bindings[4];
        // Attaches this binding to the root view, so DataBindingUtil.getBinding can return it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Posts the pass instead of running it inline, so calling this does not touch views
        // immediately.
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
        // Accepts any variable id without storing it; this class has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag under the lock marks the pass done; there are no bound expressions
            // to evaluate.
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLhotelDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the exact tag of this layout's root. Anything else throws, with the tag found
        // in the message.
        if ("layout/activity_lhotel_details_0".equals(view.getTag())) {
            return new ActivityLhotelDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
