/*
 * Binds the activity_search_keyword_for_hotel layout and exposes its title view, a
 * SearchForHotelView and two SearchTagView instances. mapBindings returns five slots, and the
 * constructor casts them into fields. It then tags the root with this binding and schedules a
 * rebind through invalidateAll. The layout has no variables, so the dirty flag is the whole state:
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it. bind refuses
 * views tagged for other layouts.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.view.SearchForHotelView;
import com.seldarel.xtapp_hotel.view.SearchTagView;
import com.seldarel.xtapp_main.R;

public class ActivitySearchKeywordForHotelBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // search_his_stv and search_location_stv are both SearchTagView instances, so only their
        // slot numbers, 3 and 4, tell them apart in the constructor.
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.search_ll, 2);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.search_his_stv, 3);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.search_location_stv, 4);
    }

    /**
     * Typed as a plain View and marked nullable, unlike the other view fields.
     */
    @Nullable
    public final View includeTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SearchTagView searchHisStv;
    @NonNull
    public final SearchForHotelView searchLl;
    @NonNull
    public final SearchTagView searchLocationStv;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    public ActivitySearchKeywordForHotelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 covers the root at slot 0 and the four registered IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includeTitle = (View) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag below then links the root to this
        // binding.
        this.rootLayout.setTag(null);
        this.searchHisStv = (SearchTagView) bindings[3];
        this.searchLl = (SearchForHotelView) bindings[2];
        this.searchLocationStv = (SearchTagView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No variables exist, so any id is accepted and the value is discarded.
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
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySearchKeywordForHotelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or names another layout throws, with the tag in the message.
        if (!"layout/activity_search_keyword_for_hotel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchKeywordForHotelBinding(bindingComponent, view);
    }
}
