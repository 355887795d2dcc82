/*
 * Debug entry screen for the online card purchase module. The card button asks the login engine
 * for a logged-in user and, once login succeeds, shows the logout button and starts the card
 * registration activity. The logout button clears the stored session and user data, removes the
 * push alias and hides itself again. The logout button's visibility is the only state shared by
 * the two click paths.
 */
package com.seldarel.xtapp_onlinebuycard.debug;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtapp_onlinebuycard.activity.GetCardRegistActivity;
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
        // The registration page is never opened directly; it opens only through the login
        // callback, so a user who is not logged in is sent through login first.
        findView(R.id.btn_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCardRegistAfterLogin();
            }
        });
        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs out of analytics, clears the coupon login flag, blanks the token, secret,
                // name and password, replaces the stored user with an empty bean and resets the
                // first-launch flag before removing the push alias.
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                JPushInterface.deleteAlias(mContext, 0);
                // Hides the button that was just tapped; loginSuccess below makes it visible again
                // after the next login.
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });
    }

    /**
     * 登录成功后显示退出按钮并打开购卡注册页
     */
    private void openCardRegistAfterLogin() {
        XTLoginEngine.Companion.getInstance().requireLogin(new XTEventListener.onLoginStateListener() {
            @Override
            public void loginSuccess() {
                // Runs only when login succeeds, so the logout button appears only once a session
                // exists.
                findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                Intent intent = new Intent(mContext, GetCardRegistActivity.class);
                mContext.startActivity(intent);
            }

        });
    }

    @Override
    protected void initData() {
        setTitle("在线购卡");
        // Hides the back control, since this is a top-level debug screen.
        activityBackVisible(false);
    }
}
