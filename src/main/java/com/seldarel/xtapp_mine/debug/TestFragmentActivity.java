/*
 * Debug host activity that shows MineFragment inside the fl_main container as soon as its view is
 * set up.
 */
package com.seldarel.xtapp_mine.debug;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.seldarel.xtapp_mine.R;
import com.seldarel.xtapp_mine.coupon.MineFragment;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.Base.XTBaseFragment;

public class TestFragmentActivity extends XTBaseActivity {
  @Override
  protected int getContentResId() {
    return R.layout.activity_test_fragment;
  }
  
  @Override
  protected void initView() {
    replaceFragment(MineFragment.class, R.id.fl_main);
  }
  
  @Override
  protected void initData() {}
  
  public void replaceFragment(Class<? extends XTBaseFragment> fragmentClass, @IdRes int containerId) {
    // The framework creates the fragment by class name, so the fragment class needs a public
    // no-argument constructor.
    Fragment fragment = Fragment.instantiate(this, fragmentClass.getName());
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(containerId, fragment);
    // Unlike commit, this does not throw if state was already saved, but the replacement may then
    // be lost on restore.
    fragmentTransaction.commitAllowingStateLoss();
  }
}
