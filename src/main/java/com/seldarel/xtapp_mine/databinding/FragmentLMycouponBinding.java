/*
 * Binds a layout with a LinearLayout root that holds one XTHRecyclerView, which is exposed as a
 * field. There are no binding variables or observed fields, so a rebind only clears the dirty
 * flag. The constructor asks mapBindings for two slots: the root at index 0 and the registered id
 * at index 1.
 */
package com.seldarel.xtapp_mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;

public class FragmentLMycouponBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 of the bindings array. Slot 0 is always the root, which is why the constructor maps
    // two slots.
    sViewsWithIds.put(R.id.hrv_view, 1);
  }
  
  /**
   * -1 sets every bit, so the binding counts as pending from construction until executeBindings
   * first clears it.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  public final XTHRecyclerView recyclerView;
  
  @NonNull
  private final LinearLayout rootView;
  
  public FragmentLMycouponBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.recyclerView = (XTHRecyclerView)bindings[1];
    this.rootView = (LinearLayout)bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @NonNull
  public static FragmentLMycouponBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a view tagged with exactly this string is accepted. A null tag or any other tag reaches
    // the exception.
    if ("layout/fragment_l_mycoupon_0".equals(view.getTag()))
      return new FragmentLMycouponBinding(bindingComponent, view); 
    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
  }
  
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean pending;
      if (this.mDirtyFlags != 0L) {
        pending = true;
      } else {
        pending = false;
      } 
      return pending;
    } 
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Zeroing the flags under the lock is what makes hasPendingBindings return false until
      // invalidateAll sets them again.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    } 
  }
}
