/*
 * Data binding class for the coupon collection layout. Its constructor finds the root layout, the
 * list and the collect button once and keeps them in fields. It declares no variables, so
 * setVariable, onFieldChange and executeBindings do no more than keep the dirty-flag bookkeeping,
 * and bind checks the root tag before construction.
 */
package com.seldarel.xtapp_mine.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seldarel.xtapp_mine.R;

public class CollectCouponsBinding extends android.databinding.ViewDataBinding
{
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final Button btnCollect;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final ListView recyclerCollectCoupons;

  /**
   * Starts at -1 with all bits set, so hasPendingBindings is true until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1L;

  static
  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views that have ids but no expressions get the slots after the root at 0: the list takes 1
    // and the button takes 2, which is why mapBindings is asked for 3 slots.
    sViewsWithIds.put(R.id.recycler_collect_coupons, 1);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.btn_collect, 2);
  }

  public CollectCouponsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    final Object[] bindings_ = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.btnCollect = (Button) bindings_[2];
    this.rootLayout = (LinearLayout) bindings_[0];
    // The root's layout tag is cleared once mapping is done, and setRootTag then links the root to
    // this binding.
    this.rootLayout.setTag(null);
    this.recyclerCollectCoupons = (ListView) bindings_[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this) {
      // Bit 0x1 plus requestRebind schedules executeBindings, which only resets the flags to 0
      // because nothing is bound.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Every id is reported as set, yet nothing is stored.
    boolean variableSet = true;
    return variableSet;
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
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static CollectCouponsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Check for correct root layout tag.
    if (!"layout/activity_collect_coupons_0".equals(view.getTag())) {
      // Thrown for any view not inflated from activity_collect_coupons; for example, a null tag
      // gives the message "view tag isn't correct on view:null".
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    return new CollectCouponsBinding(bindingComponent, view);
  }

}
