package com.seldarel.xtlib_base.Base;

import android.os.Bundle;
import android.view.View;

/**
 * ViewPager 中的页面：可见性变化时回调 onFragmentVisibleChange
 */
public abstract class XTBaseViewPageFragment extends XTBaseBindingFragment {
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getConvertView() != null) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    /** The page shown first got its visible hint before it had a view: tell it now. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
