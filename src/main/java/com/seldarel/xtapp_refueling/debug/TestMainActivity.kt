/*
 * Debug screen with a button that opens RefuelingNewActivity and a logout button whose visibility
 * follows the login state. The logout handler ends the analytics profile and clears the coupon
 * login flag. It blanks the saved token, secret, name and password, stores an empty customer,
 * resets the first-launcher flag, removes the push alias and hides itself. onResume shows or hides
 * the button from XTLoginEngine each time the screen comes back.
 */
package com.seldarel.xtapp_refueling.debug

import android.content.Intent
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_login.engine.XTLoginEngine
import com.seldarel.xtapp_refueling.R
import com.seldarel.xtapp_refueling.activity.RefuelingNewActivity
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.umeng.analytics.MobclickAgent

class TestMainActivity: XTBaseActivity() {

    override fun getContentResId() = R.layout.activity_test_main

    override fun initView() {
        findView<View>(R.id.btn_car).setOnClickListener { startActivity(Intent(mContext, RefuelingNewActivity::class.java)) }
        findView<View>(R.id.btn_logout).setOnClickListener {
            MobclickAgent.onProfileSignOff() //退出登陆时，调用此行代码
            XTAppManager.getInstance().appData.loginSuccessForCoupon = false
            XTSharedPrefsUtil.saveToken("")
            XTSharedPrefsUtil.saveUserSercet("")
            XTSharedPrefsUtil.saveUserName("")
            XTSharedPrefsUtil.saveUserPwd("")
            XTSharedPrefsUtil.saveUser(mContext, XTCustomerBean())
            XTSharedPrefsUtil.saveFirstLauncher(false)
            JPushInterface.deleteAlias(mContext, 0)
            // The button is hidden directly here because onResume only re-checks the login state
            // when the screen resumes.
            findView<View>(R.id.btn_logout).visibility = View.GONE
        }
    }

    override fun initData() {
        title="车辆违章"
        activityBackVisible(false)
    }

    override fun onResume() {
        super.onResume()
        if(XTLoginEngine.instance.isLoggedIn()){
            findView<View>(R.id.btn_logout).visibility = View.VISIBLE
        }else{
            findView<View>(R.id.btn_logout).visibility = View.GONE
        }
    }

}
