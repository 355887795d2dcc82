/*
 * Debug host screen that inflates its layout and, during view setup, puts a new MerchantFragment
 * into the fl_main container. replaceFragment builds any XTBaseFragment subclass by class name and
 * swaps it in with one transaction.
 */
package com.seldarel.xtapp_merchant.debug;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.fragment.MerchantFragment;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.Base.XTBaseFragment;

public class TestFragmentActivity extends XTBaseActivity {
  @Override
  protected int getContentResId() {
    return R.layout.activity_test_fragment;
  }

  @Override
  protected void initView() {
    replaceFragment(MerchantFragment.class, R.id.fl_main);
  }

  @Override
  protected void initData() {

  }

  public void replaceFragment(Class<? extends XTBaseFragment> fmClass, @IdRes int id) {
    // Fragment.instantiate builds the fragment through its no-argument constructor, so any class
    // passed here needs one.
    Fragment fragment = Fragment.instantiate(this, fmClass.getName());
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.replace(id, fragment);
    // Committing with state loss allowed means the swap does not throw after onSaveInstanceState,
    // but it may be missing once the activity is restored.
    transaction.commitAllowingStateLoss();
  }
}
