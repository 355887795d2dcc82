/*
 * XTBaseActivity with isBinding returning true, so onCreate sets content through DataBindingUtil.
 */
package com.seldarel.xtlib_base.Base;

public abstract class XTBaseBindingActivity extends XTBaseActivity {

    @Override
    protected boolean isBinding() {
        return true;
    }

}
