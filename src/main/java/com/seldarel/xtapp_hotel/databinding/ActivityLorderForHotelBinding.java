/*
 * Binds the activity_lorder_for_hotel layout, exposing its TabLayout and ViewPager as public
 * fields while keeping the LinearLayout root private. mapBindings fills three slots and the
 * constructor casts them, then tags the root with this binding. It then calls invalidateAll, which
 * sets the single dirty bit and asks for a rebind. executeBindings only clears that bit, so the
 * binding holds no data of its own. bind guards construction by checking the view's layout tag.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;

public class ActivityLorderForHotelBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 belongs to the root, so the tab strip and the pager take slots 1 and 2.
        sViewsWithIds.put(R.id.tab_order, 1);
        sViewsWithIds.put(R.id.viewPager_frag, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TabLayout tabOrder;
    @NonNull
    public final ViewPager viewPagerFrag;
    private long dirtyFlags = -1;

    public ActivityLorderForHotelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 is the root plus the two mapped IDs; adding an ID to the table above requires raising
        // this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabOrder = (TabLayout) bindings[1];
        this.viewPagerFrag = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing else in this binding can become dirty.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observable fields, so no field change ever triggers a
        // rebind.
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
    public static ActivityLorderForHotelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails at once, putting the offending tag in the message, when the view came from a
        // different layout.
        if (!"layout/activity_lorder_for_hotel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLorderForHotelBinding(bindingComponent, view);
    }
}
