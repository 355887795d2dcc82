/*
 * Holds typed references to the views of a hotel start screen: a banner, a city picker, a date
 * range with a night count, name and level fields, a button and a title view. The constructor
 * walks the inflated tree once with mapBindings, casts each slot into a public final field and
 * then requests a rebind through invalidateAll. Nothing is bound, so executeBindings just clears
 * the dirty flags that hasPendingBindings tests. bind is the checked entry point and accepts only
 * a root tagged with this layout's name.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class HotelIndexBinding extends ViewDataBinding {
    /**
     * Null, so includeTitle is mapped below as a plain view by id and not as a nested binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 belongs to the root.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView banner;
    @NonNull
    public final TextView checkDate;
    @NonNull
    public final TextView cityLocation;
    @NonNull
    public final TextView cityTv;
    @NonNull
    public final TextView endDate;
    /**
     * Dirty bits: -1 while constructing, 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;
    /**
     * Marked nullable, unlike the other fields; it holds whatever view carries the include_title
     * id, typed only as View.
     */
    @Nullable
    public final View includeTitle;
    @NonNull
    public final TextView levelTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView nightNumTv;
    /**
     * Public here, so callers can reach the root as a RelativeLayout without a cast.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView selectCityTv;
    @NonNull
    public final LinearLayout selectDateLl;
    @NonNull
    public final Button tvButton;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Keys mix the imported xtapp_main R class with the xtapp_hotel R class; each view is
        // found only if the layout uses the same id value as the key.
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_banner, 2);
        // The lookup uses the id name hotel_city_loaction as it stands in the R class.
        sViewsWithIds.put(R.id.hotel_city_loaction, 3);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_city_tv, 4);
        sViewsWithIds.put(R.id.hotel_select_city_tv, 5);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_night_num_tv, 6);
        sViewsWithIds.put(R.id.hotel_select_date_ll, 7);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_check_date, 8);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_end_date, 9);
        sViewsWithIds.put(R.id.hotel_name_tv, 10);
        sViewsWithIds.put(R.id.hotel_level_tv, 11);
        sViewsWithIds.put(R.id.tv_button, 12);
    }

    public HotelIndexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 13 slots: the root plus twelve ids. For example, R.id.tv_button maps to 12, so tvButton
        // reads slot 12; an id missing from the layout leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.banner = (ImageView) bindings[2];
        this.checkDate = (TextView) bindings[8];
        this.cityLocation = (TextView) bindings[3];
        this.cityTv = (TextView) bindings[4];
        this.endDate = (TextView) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout-name tag after mapping; the binding is attached to the root by
        // setRootTag instead.
        this.rootLayout.setTag(null);
        this.levelTv = (TextView) bindings[11];
        this.nameTv = (TextView) bindings[10];
        this.nightNumTv = (TextView) bindings[6];
        this.selectCityTv = (TextView) bindings[5];
        this.selectDateLl = (LinearLayout) bindings[7];
        this.includeTitle = (View) bindings[1];
        this.tvButton = (Button) bindings[12];
        setRootTag(root);
        // Called last so the rebind it schedules sees every field assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit covers everything because there are no variables.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // Pending from construction until executeBindings resets the flags to 0.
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
        // Ignores the id and value and returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so the answer is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; there are no bound values to apply.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HotelIndexBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for a null tag and for a root already bound, because the constructor clears that
        // tag; either case throws below.
        if ("layout/activity_index_for_hotel_0".equals(view.getTag())) {
            return new HotelIndexBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
