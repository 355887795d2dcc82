/*
 * Debug launcher screen with one button that opens the phone recharge screen and one that logs the
 * user out. Logout visibility is re-evaluated in onResume from XTLoginEngine each time the screen
 * returns to the front, and the logout handler hides the button itself once it has reset the
 * stored session.
 */
package com.seldarel.xtapp_phonerecharge.debug

import android.content.Intent
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_login.engine.XTLoginEngine
import com.seldarel.xtapp_phonerecharge.R
import com.seldarel.xtapp_phonerecharge.activity.PhoneRechargeActivity
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.umeng.analytics.MobclickAgent

class TestMainActivity : XTBaseActivity() {
    override fun getContentResId(): Int {
        return R.layout.activity_test_main
    }

    override fun initView() {
        F<View>(R.id.btn_car).setOnClickListener{
            startActivity(Intent(mContext, PhoneRechargeActivity::class.java))
        }
        F<View>(R.id.btn_logout).setOnClickListener {
            // Logout overwrites the stored token, secret, user name and password with empty
            // strings, stores a blank customer bean and sets the first-launcher flag to false. It
            // then deletes the push alias with sequence 0 and hides its own button.
            MobclickAgent.onProfileSignOff()
            XTAppManager.getInstance().appData.loginSuccessForCoupon = false
            XTSharedPrefsUtil.saveToken("")
            XTSharedPrefsUtil.saveUserSercet("")
            XTSharedPrefsUtil.saveUserName("")
            XTSharedPrefsUtil.saveUserPwd("")
            XTSharedPrefsUtil.saveUser(mContext, XTCustomerBean())
            XTSharedPrefsUtil.saveFirstLauncher(false)
            JPushInterface.deleteAlias(mContext, 0)
            F<View>(R.id.btn_logout).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        if (XTLoginEngine.instance.isLoggedIn()) {
            F<View>(R.id.btn_logout).visibility = View.VISIBLE
        } else {
            F<View>(R.id.btn_logout).visibility = View.GONE
        }

    }

    override fun initData() {
        setTitle("手机充值")
        activityBackVisible(false)
    }
}
