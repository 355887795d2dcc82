/*
 * Debug screen with three buttons. One opens the fragment test activity after login, one opens the
 * wash car coupon activity with no login check, and one signs out by clearing stored credentials
 * and the push alias. A successful login shows the logout button, and sign-out hides it again.
 */
package com.seldarel.xtapp_mine.debug;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtapp_mine.R;
import com.seldarel.xtapp_mine.activity.LWashCarCouponActivity;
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
            XTLoginEngine.Companion.getInstance().requireLogin(new XTEventListener.onLoginStateListener() {
                  @Override
                  public void loginSuccess() {
                    // 0 is View.VISIBLE, so the logout button appears once a login through this
                    // path has succeeded.
                    TestMainActivity.this.findView(R.id.btn_logout).setVisibility(0);
                    Intent intent = new Intent(TestMainActivity.this.mContext, TestFragmentActivity.class);
                    TestMainActivity.this.startActivity(intent);
                  }
                });
          }
        });
    findView(R.id.btn_washcar).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Intent intent = new Intent(TestMainActivity.this.mContext, LWashCarCouponActivity.class);
            TestMainActivity.this.startActivity(intent);
          }
        });
    findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Sign-out resets each stored piece of login state: the analytics profile, the coupon
            // login flag, the token, secret, user name and password (saved as empty strings), and
            // the customer record (saved as an empty one).
            MobclickAgent.onProfileSignOff();
            XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
            XTSharedPrefsUtil.saveToken("");
            XTSharedPrefsUtil.saveUserSercet("");
            XTSharedPrefsUtil.saveUserName("");
            XTSharedPrefsUtil.saveUserPwd("");
            XTSharedPrefsUtil.saveUser(TestMainActivity.this.mContext, new XTCustomerBean());
            XTSharedPrefsUtil.saveFirstLauncher(false);
            // Deletes the push alias with sequence number 0. Then 8 (View.GONE) hides the button
            // until the next login.
            JPushInterface.deleteAlias(TestMainActivity.this.mContext, 0);
            TestMainActivity.this.findView(R.id.btn_logout).setVisibility(8);
          }
        });
  }
  
  @Override
  protected void initData() {
    setTitle("我的");
    activityBackVisible(false);
  }
}
