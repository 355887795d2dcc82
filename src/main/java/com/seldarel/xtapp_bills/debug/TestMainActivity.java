/*
 * Test screen with two buttons. The first asks the login engine for a logged-in user. When login
 * succeeds, it shows the logout button and opens the fragment test activity. The logout button
 * wipes the stored session, unregisters the push alias and hides itself again.
 */
package com.seldarel.xtapp_bills.debug;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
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
            public void onClick(View v) {
                // Only loginSuccess is overridden in the listener passed to requireLogin. The
                // logout button becomes visible and the fragment activity starts only along that
                // path.
                XTLoginEngine.Companion.getInstance().requireLogin(new XTEventListener.onLoginStateListener() {
                    @Override
                    public void loginSuccess() {
                        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                        Intent intent = new Intent(mContext, TestFragmentActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out ends the analytics profile and clears the coupon login flag. It then
                // overwrites the saved token, secret, user name and password with empty strings
                // and saves a freshly constructed customer bean.
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                // The push alias is deleted with sequence 0, and the button then hides itself
                // until the next successful login.
                JPushInterface.deleteAlias(mContext, 0);
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("账单");
        activityBackVisible(false);
    }
}
