/*
 * Data binding class for the fingerprint demo layout. Its constructor looks up the fingerprint,
 * encrypt and decrypt buttons, the password input and the result text once and keeps them in
 * public fields for FingerprintActivity. There are no binding variables, so the dirty flag is only
 * set by invalidateAll and cleared by executeBindings, and bind rejects any view whose root tag
 * does not name activity_fingerprint.
 */
package com.seldarel.xtapp_mine.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.xintianpay.R;

public class FingerprintBinding extends android.databinding.ViewDataBinding
{
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final Button encryptButton;
  @NonNull
  public final Button decryptButton;
  @NonNull
  public final Button fingerprintButton;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final EditText passwordInput;
  @NonNull
  public final TextView resultText;

  /**
   * Starts at -1 with every bit set, so the binding reports pending work until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;


  static
  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers after the root at 0 are 1 fingerprint button, 2 input, 3 encrypt, 4 decrypt and
    // 5 result text; mapBindings gets 6 to cover slots 0 to 5.
    sViewsWithIds.put(R.id.button11, 1);
    sViewsWithIds.put(com.seldarel.xtapp_mine.R.id.pwd, 2);
    sViewsWithIds.put(com.seldarel.xtapp_mine.R.id.jiami, 3);
    sViewsWithIds.put(com.seldarel.xtapp_mine.R.id.jiemi, 4);
    sViewsWithIds.put(com.seldarel.xtapp_mine.R.id.textView, 5);
  }

  public FingerprintBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    final Object[] bindings_ = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.fingerprintButton = (Button) bindings_[1];
    this.encryptButton = (Button) bindings_[3];
    this.decryptButton = (Button) bindings_[4];
    this.rootLayout = (LinearLayout) bindings_[0];
    // The root's layout tag is cleared after mapping, and setRootTag then ties the root view to
    // this binding.
    this.rootLayout.setTag(null);
    this.passwordInput = (EditText) bindings_[2];
    this.resultText = (TextView) bindings_[5];
    setRootTag(root);
    // Ends the constructor with a full invalidate, so one rebind is queued even though nothing is
    // bound.
    invalidateAll();
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this) {
      // Setting 0x1 and requesting a rebind queues executeBindings, which just resets the flags to
      // 0.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this) {
      // Reads the flags under the same lock that executeBindings uses to clear them.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Any id is accepted and nothing is stored, because the layout declares no variables.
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
  public static FingerprintBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Check for correct root layout tag.
    if (!"layout/activity_fingerprint_0".equals(view.getTag())) {
      // Thrown when the tag is not the activity_fingerprint marker, for example when the view came
      // from another layout or has a null tag.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    return new FingerprintBinding(bindingComponent, view);
  }

}
