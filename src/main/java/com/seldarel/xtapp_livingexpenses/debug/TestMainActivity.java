/*
 * Shows buttons that open the expenses screen for one of three types once login succeeds, plus a
 * logout button that wipes the stored session. Each open button goes through checkLoginThenOpen,
 * which opens the screen only from the login success callback. Opening the screen also reveals the
 * logout button, and logging out hides it again.
 */
package com.seldarel.xtapp_livingexpenses.debug;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtapp_livingexpenses.activity.PublicExpensesActivity;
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

        // Button-to-type mapping: btn_water sends 1, btn_dian sends 2 and btn_gas sends 3; the
        // value travels to the opened screen as the "type" extra.
        findView(R.id.btn_water).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLoginThenOpen(1);
            }
        });

        findView(R.id.btn_dian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLoginThenOpen(2);
            }
        });

        findView(R.id.btn_gas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLoginThenOpen(3);
            }
        });

        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout signs off analytics, clears the coupon login flag, and saves empty
                // strings over the token, secret, user name and password. It then replaces the
                // stored user with an empty bean, resets the first-launch flag and deletes the
                // push alias before hiding the button.
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                XTSharedPrefsUtil.saveUser(mContext,new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                JPushInterface.deleteAlias(mContext,0);
                findView(R.id.btn_logout).setVisibility(View.GONE);

            }
        });
    }

    /**
     * type is final so the anonymous listener can capture it.
     */
    private void checkLoginThenOpen(final int  type){
        XTLoginEngine.Companion.getInstance().requireLogin(new XTEventListener.onLoginStateListener() {
            @Override
            public void loginSuccess() {
                openPublicExpenses(mContext,type);
            }
        });
    }

    /**
     * Starts the screen with the passed context, not the activity field of the same name, after
     * making logout available.
     */
    public void openPublicExpenses(final Context mContext,int type) {
        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
        mContext.startActivity(new Intent(mContext, PublicExpensesActivity.class).putExtra("type", type));
    }


    @Override
    protected void initData() {
        setTitle("生活缴费");
        activityBackVisible(false);
    }
}
