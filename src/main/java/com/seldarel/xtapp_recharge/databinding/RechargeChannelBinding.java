/*
 * Binds the channel-selection layout without any variables. The constructor maps the views that
 * have ids into public fields through mapBindings. The dirty-flag methods meet the ViewDataBinding
 * contract, and a rebind only clears the flag. inflate accepts only a root view that carries the
 * expected layout tag.
 */
package com.seldarel.xtapp_recharge.databinding;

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
import com.seldarel.xtlib_base.View.view.DLMyListView;

public class RechargeChannelBinding extends ViewDataBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the array that mapBindings returns. Slot 0 holds the root,
        // and slots 1 to 4 match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_clew, 1);
        sViewsWithIds.put(com.seldarel.xtapp_recharge.R.id.ll_duarraw, 2);
        sViewsWithIds.put(com.seldarel.xtapp_recharge.R.id.iv_duarrow, 3);
        sViewsWithIds.put(com.seldarel.xtapp_recharge.R.id.lv_mylistview, 4);
    }
    // views
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final LinearLayout arrowLayout;
    @NonNull
    public final DLMyListView listView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView clewText;
    // status bit set, used during dirty state check.
    private long mDirtyFlags = -1L;

    public RechargeChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // The five slots are the root plus the four ids registered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.arrowIcon = (ImageView) bindings[3];
        this.arrowLayout = (LinearLayout) bindings[2];
        this.listView = (DLMyListView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared, and then setRootTag attaches this binding to the view.
        this.rootLayout.setTag(null);
        this.clewText = (TextView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A single dirty bit is used, because no variables exist whose changes need to be told
            // apart.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        // Every variable id is accepted and reported as handled, but nothing is stored.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Only the flags are cleared and no view is updated, so hasPendingBindings becomes
            // false after each rebind.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RechargeChannelBinding inflate(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The tag check rejects any view that was not inflated from this layout, and the exception
        // message includes the tag that was found.
        if (!"layout/layout_l_select_recharge_channel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RechargeChannelBinding(bindingComponent, view);
    }


}
