/*
 * Binds a coupon sale item layout: a LinearLayout root with fourteen id-bearing views under it,
 * each exposed as a typed public field. There are no variables or observed fields, so the binding
 * logic only tracks and clears a dirty flag. The static table gives each view id its slot in the
 * array that mapBindings returns, and the constructor casts each slot to its field's type. Two ids
 * come from this module's R class and the rest from the xtapp_main R class.
 */
package com.seldarel.xtapp_mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_mine.R;

public class LayoutCouponsSaleItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  static {
    // Slots run from 1 to 14, with slot 0 reserved for the root, which is why the constructor maps
    // 15 slots. A new id needs the next slot and a matching increase of that count.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.coupons_card, 1);
    sViewsWithIds.put(R.id.coupons_sale_image_layout, 2);
    // From here on the ids come from the xtapp_main R class rather than the imported R of this
    // module, which supplies only the first two.
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_image, 3);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_price, 4);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_type, 5);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_limit_amount, 6);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_name, 7);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_coupon_type, 8);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_publish, 9);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_endtime, 10);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sele_use, 11);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.iv_line, 12);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.rl_info, 13);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_info, 14);
  }
  
  /**
   * -1 sets every bit, so the binding reports pending work until its first executeBindings.
   */
  private long mDirtyFlags = -1L;
  
  @NonNull
  public final CardView couponsCard;
  
  @NonNull
  public final TextView limitAmountText;
  
  @NonNull
  public final ImageView ivLine;
  
  @NonNull
  public final TextView saleCouponTypeText;
  
  @NonNull
  public final TextView saleEndtimeText;
  
  @NonNull
  public final ImageView saleImage;
  
  @NonNull
  public final RelativeLayout saleImageLayout;
  
  @NonNull
  public final TextView saleInfoText;
  
  @NonNull
  public final TextView saleNameText;
  
  @NonNull
  public final TextView salePriceText;
  
  @NonNull
  public final TextView salePublishText;
  
  @NonNull
  public final TextView saleTypeText;
  
  @NonNull
  public final ImageView seleUseImage;
  
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final RelativeLayout rlInfo;
  
  public LayoutCouponsSaleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Each cast below must match the type of the view at that slot's id. For example, slot 11 (id
    // coupons_sele_use) becomes the ImageView field seleUseImage. A mismatch fails with a
    // ClassCastException at construction.
    Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
    this.couponsCard = (CardView)bindings[1];
    this.limitAmountText = (TextView)bindings[6];
    this.saleCouponTypeText = (TextView)bindings[8];
    this.saleEndtimeText = (TextView)bindings[10];
    this.saleImage = (ImageView)bindings[3];
    this.saleImageLayout = (RelativeLayout)bindings[2];
    this.saleInfoText = (TextView)bindings[14];
    this.saleNameText = (TextView)bindings[7];
    this.salePriceText = (TextView)bindings[4];
    this.salePublishText = (TextView)bindings[9];
    this.saleTypeText = (TextView)bindings[5];
    this.seleUseImage = (ImageView)bindings[11];
    this.ivLine = (ImageView)bindings[12];
    this.rootView = (LinearLayout)bindings[0];
    // The root's tag is cleared after the root has been mapped, and setRootTag then records this
    // binding on the root.
    this.rootView.setTag(null);
    this.rlInfo = (RelativeLayout)bindings[13];
    setRootTag(root);
    invalidateAll();
  }
  
  @NonNull
  public static LayoutCouponsSaleItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The tag must equal this string exactly. Anything else, null included, throws.
    if ("layout/layout_coupons_sale_item_0".equals(view.getTag()))
      return new LayoutCouponsSaleItemBinding(bindingComponent, view); 
    throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // This binding uses only one flag bit. requestRebind then schedules executeBindings to clear
      // it.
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
      // Reads and zeroes the flags under the same lock that hasPendingBindings uses, so a rebind
      // leaves nothing pending.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    } 
  }
}
