/*
 * Debug start screen with two buttons: one opens TestFragmentActivity and the other clears the
 * stored login and push state. The layout comes from getContentResId, click handlers are attached
 * in initView, and initData sets the title and hides the back control.
 */
package com.seldarel.xtapp_merchant.debug;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

public class TestMainActivity extends XTBaseActivity {
    @Override
    protected int getContentResId() {
        return R.layout.activity_test_main;
    }

    @Override
    protected void initView() {
        findView(R.id.btn_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TestFragmentActivity.class);
                startActivity(intent);
            }
        });
        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-off runs first, then the coupon login flag, the stored credentials and the
                // saved user are reset in turn.
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                // Token, secret, user name and password are overwritten with empty strings rather
                // than removed, and the saved user becomes a blank XTCustomerBean.
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                XTSharedPrefsUtil.saveUser(mContext,new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                // The 0 is the sequence argument that JPush passes back in its alias callback.
                JPushInterface.deleteAlias(mContext,0);
                // Only the button is hidden after logout; the activity stays open.
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("商户");
        activityBackVisible(false);
    }
}
