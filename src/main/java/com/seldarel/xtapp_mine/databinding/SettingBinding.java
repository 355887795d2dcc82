/*
 * Data binding class for the settings layout. It keeps the about, version, cache and logout rows,
 * the switch image and the top view as fields, and binds three string variables to three text
 * views. Each setter stores its string, sets its own dirty bit and requests a rebind;
 * executeBindings then rewrites only the text views whose masks match. invalidateAll sets bit 0x8,
 * which is in all three masks, so every text is rewritten.
 */
package com.seldarel.xtapp_mine.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtlib_net.R;

public class SettingBinding extends android.databinding.ViewDataBinding
{
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final LinearLayout aboutLayout;
  @NonNull
  public final LinearLayout cacheLayout;
  @NonNull
  public final LinearLayout logoutLayout;
  @NonNull
  public final LinearLayout versionLayout;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView thirdTextView;
  @NonNull
  private final TextView secondTextView;
  @NonNull
  private final TextView firstTextView;
  @NonNull
  public final ImageView switchView;
  @Nullable
  public final View topView;
  // variables
  @Nullable
  private String firstText;
  @Nullable
  private String secondText;
  @Nullable
  private String thirdText;

  /**
   * Starts at -1 with all bits set, so all three texts are written on the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  static
  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 are the tagged text views with expressions; the id table fills 4 to 9, so
    // mapBindings needs 10 slots.
    sViewsWithIds.put(R.id.topview, 4);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.sw_switch, 5);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_about, 6);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_version, 7);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_cache, 8);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_logout, 9);
  }

  public SettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    final Object[] bindings_ = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.aboutLayout = (LinearLayout) bindings_[6];
    this.cacheLayout = (LinearLayout) bindings_[8];
    this.logoutLayout = (LinearLayout) bindings_[9];
    this.versionLayout = (LinearLayout) bindings_[7];
    this.rootLayout = (LinearLayout) bindings_[0];
    this.rootLayout.setTag(null);
    // The text views are assigned in slot order 1, 2, 3 as third, second and first, the reverse of
    // their names.
    this.thirdTextView = (TextView) bindings_[1];
    this.thirdTextView.setTag(null);
    this.secondTextView = (TextView) bindings_[2];
    this.secondTextView.setTag(null);
    this.firstTextView = (TextView) bindings_[3];
    this.firstTextView.setTag(null);
    this.switchView = (ImageView) bindings_[5];
    this.topView = (View) bindings_[4];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this) {
      // 0x8 is the full-refresh bit; the masks 0xc, 0xa and 0x9 all contain it.
      mDirtyFlags = 0x8L;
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
    boolean variableSet = true;
    // Ids 1, 31 and 56 select firstText, secondText and thirdText; any other id returns false and
    // stores nothing.
    if (1 == variableId) {
      setFirstText((String) variable);
    }
    else if (31 == variableId) {
      setSecondText((String) variable);
    }
    else if (56 == variableId) {
      setThirdText((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFirstText(@Nullable String firstText)
  {
    this.firstText = firstText;
    synchronized(this) {
      // Bits are 0x1 for first, 0x2 for second and 0x4 for third; each setter ORs in only its own
      // bit.
      mDirtyFlags |= 0x1L;
    }
    // The id passed here is the same one that setVariable matches for this string.
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public void setSecondText(@Nullable String secondText)
  {
    this.secondText = secondText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }
  public void setThirdText(@Nullable String thirdText)
  {
    this.thirdText = thirdText;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(56);
    super.requestRebind();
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
      // The flags are copied and zeroed under the lock, while the strings are read after it, so a
      // setter running between the two has its value shown now and triggers one more rebind.
      mDirtyFlags = 0;
    }
      String firstText = this.firstText;
      String secondText = this.secondText;
      String thirdText = this.thirdText;

    // Example: setSecondText alone leaves the flags at 0x2; 0x2 & 0xc and 0x2 & 0x9 are 0 and 0x2
    // & 0xa is not, so only secondTextView is written.
    if ((dirtyFlags & 0xcL) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.thirdTextView, thirdText);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.secondTextView, secondText);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.firstTextView, firstText);
    }
  }

  @NonNull
  public static SettingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Check for correct root layout tag.
    if (!"layout/activity_l_setting_0".equals(view.getTag())) {
      // Thrown when the root tag is not the activity_l_setting marker, for example a view from
      // another layout or one with a null tag.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    return new SettingBinding(bindingComponent, view);
  }

}
