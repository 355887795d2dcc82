/*
 * Gives typed access to the views of the hotel introduction layout. The constructor has the data
 * binding library walk the inflated tree once, put each view whose id is in the static table into
 * a fixed array slot, and copy those slots into final fields. Nothing is data-bound, so the dirty
 * flag only records whether a pass is scheduled, and executeBindings just clears it.
 */
package com.seldarel.xtapp_hotel.databinding;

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

public class ActivityIntroductionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot, 1 to 7. Slot 0 stays free for the root, which is why the
     * constructor asks for 8 slots.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout facilitiesLayout;
    @NonNull
    public final TextView facilitiesTitle;
    @NonNull
    public final TextView hotelIntroTitle;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView introText;
    /**
     * Starts at -1, every bit dirty. invalidateAll sets it to 1, and executeBindings resets it to
     * 0.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final TextView renovationDateText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView roomCountText;

    static {
        // Entries mix ids from the xtapp_main and xtapp_hotel R classes. The unqualified ones
        // resolve through the xtapp_main import above.
        viewsWithIds.put(R.id.iv_image, 1);
        viewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_intro_title, 2);
        viewsWithIds.put(R.id.intro_tv, 3);
        viewsWithIds.put(com.seldarel.xtapp_hotel.R.id.intro_room_count_tv, 4);
        viewsWithIds.put(com.seldarel.xtapp_hotel.R.id.intro_renovation_date_tv, 5);
        viewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_fac_title, 6);
        viewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_fac_ll, 7);
    }

    public ActivityIntroductionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An id missing from the inflated layout leaves its slot null, and the matching field
        // would then hold null.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        this.facilitiesLayout = (LinearLayout) bindings[7];
        this.facilitiesTitle = (TextView) bindings[6];
        this.hotelIntroTitle = (TextView) bindings[2];
        this.renovationDateText = (TextView) bindings[5];
        this.roomCountText = (TextView) bindings[4];
        this.introText = (TextView) bindings[3];
        this.imageView = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Slot 0 is the root. Clearing its tag means a later bind on the same view fails the tag
        // check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written, read and cleared under this same lock, so hasPendingBindings and
        // executeBindings see a consistent value across threads.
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
        // No variables exist here. Every id is reported as handled, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no view is written.
        synchronized (this) {
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityIntroductionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_introduction_for_hotel_0".equals(view.getTag())) {
            return new ActivityIntroductionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
