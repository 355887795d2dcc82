/*
 * Test activity that shows the bills fragment. After the base activity supplies the content
 * layout, initView puts a new fragment instance into the main container.
 */
package com.seldarel.xtapp_bills.debug;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.fragment.BillsFragment;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.Base.XTBaseFragment;

public class TestFragmentActivity extends XTBaseActivity {
    @Override
    protected int getContentResId() {
        return R.layout.activity_test_fragment;
    }

    @Override
    protected void initView() {
        addFragment(BillsFragment.class, R.id.fl_main);
    }

    @Override
    protected void initData() {

    }

    /**
     * Creates the fragment from its class name with Fragment.instantiate, then replaces whatever
     * the container holds.
     */
    public void addFragment(Class<? extends XTBaseFragment> c, @IdRes int containerViewId) {
        Fragment fragment = Fragment.instantiate(this, c.getName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerViewId, fragment);
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved. The cost is that the change can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
