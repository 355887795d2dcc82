package com.seldarel.xtlib_base.Base;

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

    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
