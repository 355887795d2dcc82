/*
 * A debug launcher screen with two buttons: one opens PhoneFlowActivity, and the other clears the
 * stored login session and then hides itself. onResume reads the login state from XTLoginEngine
 * each time the screen comes to the front. As a result, the logout button is shown only while a
 * user is logged in, including after returning from the flow screen.
 */
package com.seldarel.xtapp_phoneflow.debug;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtapp_phoneflow.R;
import com.seldarel.xtapp_phoneflow.activity.PhoneFlowActivity;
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
                startActivity(new Intent(mContext, PhoneFlowActivity.class));
            }
        });

        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out resets the analytics profile, the coupon login flag, the stored token,
                // secret, name and password, the saved customer and the push alias. The button is
                // hidden here directly because onResume will not run again until the screen is
                // resumed.
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                JPushInterface.deleteAlias(mContext, 0);
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(XTLoginEngine.Companion.getInstance().isLoggedIn()) {
            findView(R.id.btn_logout).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.btn_logout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The back control is hidden on this top-level debug screen.
        setTitle("流量充值");
        activityBackVisible(false);
    }
}
