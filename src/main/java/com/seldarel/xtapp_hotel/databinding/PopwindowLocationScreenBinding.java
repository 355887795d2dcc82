/*
 * Exposes the views of the location screen popup: a TagFlowLayout, range, distance and limit
 * texts, a RangeSeekBar, a bottom bar with clean and ok texts, and a bottomNullLayout. The
 * constructor maps them all in one tree walk and queues a pass. Since nothing is data-bound, the
 * remaining overrides only record and clear whether a pass is pending.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.view.RangeSeekBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PopwindowLocationScreenBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Nine ids map to slots 1 to 9. With the root in slot 0, mapBindings is asked for 10.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout bottomNullLayout;
    @NonNull
    public final TextView cleanText;
    @NonNull
    public final TextView distanceText;
    /**
     * -1 marks everything dirty until invalidateAll sets 1, and a pass sets 0.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final TextView limitText;
    @NonNull
    public final TextView okText;
    @NonNull
    public final RangeSeekBar rangeSeekBar;
    @NonNull
    public final TextView rangeText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TagFlowLayout tagLayout;

    static {
        viewsWithIds.put(R.id.loaction_tag_layout, 1);
        viewsWithIds.put(R.id.loaction_range_tv, 2);
        viewsWithIds.put(R.id.loaction_distance_tv, 3);
        viewsWithIds.put(R.id.loaction_limit_tv, 4);
        viewsWithIds.put(R.id.loaction_range_seek, 5);
        viewsWithIds.put(R.id.pop_bottom_ll, 6);
        // pop_clean and pop_ok resolve through xtapp_main's R; every other id resolves through
        // xtapp_hotel's.
        viewsWithIds.put(com.seldarel.xtapp_main.R.id.pop_clean, 7);
        viewsWithIds.put(com.seldarel.xtapp_main.R.id.pop_ok, 8);
        viewsWithIds.put(R.id.pop_loaction_bottom_null_ll, 9);
    }

    public PopwindowLocationScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A slot whose id is absent from the inflated layout stays null, and its field would then
        // be null.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        this.distanceText = (TextView) bindings[3];
        this.limitText = (TextView) bindings[4];
        this.rangeSeekBar = (RangeSeekBar) bindings[5];
        this.rangeText = (TextView) bindings[2];
        // Slot 1 is loaction_tag_layout, cast to the flow layout library's TagFlowLayout. A
        // different view type there throws ClassCastException.
        this.tagLayout = (TagFlowLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag also makes a later bind on this same view throw.
        this.rootLayout.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[6];
        this.cleanText = (TextView) bindings[7];
        this.bottomNullLayout = (LinearLayout) bindings[9];
        this.okText = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Defers the pass to the next frame rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                // The initial -1 and the 1 from invalidateAll both count as pending.
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as handled without being stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call's 0 observable count means this never has work.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.dirtyFlags;
            // The pass only resets the flag.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PopwindowLocationScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires this exact tag; a null or different tag throws, naming the tag found.
        if ("layout/popwinodw_loaction_screen_for_hotel_0".equals(view.getTag())) {
            return new PopwindowLocationScreenBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
