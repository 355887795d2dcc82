/*
 * XTBaseFragment with isBinding returning true, so the view is inflated through DataBindingUtil.
 */
package com.seldarel.xtlib_base.Base;

public abstract class XTBaseBindingFragment extends XTBaseFragment {

    @Override
    protected boolean isBinding() {
        return true;
    }


}
