/*
 * Shows the recharge-failed page with the back arrow hidden and the back key ignored, so the
 * button is the only exit. That button finishes activities on the stack down to LPayActivity,
 * returning the user to payment.
 */
package com.seldarel.xtapp_recharge.activity;

import android.view.View;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;

public class LRechargeFailActivity extends XTBaseActivity {
    @Override
    protected int getContentResId() {
        return R.layout.activity_l_recharge_fail;
    }

    @Override
    protected void initView() {
        setOnClick(findView(R.id.tv_button));
    }

    @Override
    protected void initData() {
        setTitle("充值");

        activityBackVisible(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_button) {
            finishToPay();
        }
    }

    private void finishToPay() {
        XTAppManager.getInstance().getActivityStack().finishActivityToTop(LPayActivity.class);
    }

    @Override
    public void onBackPressed() {
        // back is disabled on this screen
    }
}
