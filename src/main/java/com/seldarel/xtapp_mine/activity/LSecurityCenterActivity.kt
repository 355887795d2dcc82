/*
 * Picks each row's target page from the user's isSetLoginPwd and isSetPayPwd flags. The user is
 * first read from the local cache and then replaced by the server's copy when getUserData calls
 * back. An LSecurityCenterEvent repeats both reads, so the flags match the new password state.
 */
package com.seldarel.xtapp_mine.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.Event.LSecurityCenterEvent
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import org.greenrobot.eventbus.Subscribe

/**
 * Security centre: login password (set it, or change it once set) and pay password (set it, or reset a
 * forgotten one once set); the password pages post LSecurityCenterEvent when done.
 */
class LSecurityCenterActivity : XTBaseActivity() {

    private var user: XTCustomerBean? = null

    override fun getContentResId(): Int = R.layout.activity_l_security_center

    override fun isRegisterEvent() = true

    override fun initView() {
        bindClick(findView(R.id.ll_login_pwd))
        bindClick(findView(R.id.ll_pay_pwd))
    }

    override fun initData() {
        user = XTSharedPrefsUtil.readUser(mContext)
        // Replaces the cached user asynchronously. A tap that comes before the callback uses the
        // cached flags.
        XTAppManager.getInstance().appData.getUserData(mContext) { user = it }
    }

    @Subscribe
    fun onEvent(event: LSecurityCenterEvent) {
        initData()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the value 1 counts as set. A null user, or any other value, routes to a set-up
        // page.
        val loginPwdSet = user?.isSetLoginPwd == 1
        val payPwdSet = user?.isSetPayPwd == 1
        when (v!!.id) {
            R.id.ll_login_pwd -> ARouter.getInstance().build(if (loginPwdSet) XTARouterManager.router_LModifyLoginPwdActivity
                    else XTARouterManager.router_LSetupLoginPwdActivity).navigation(this)
            // An unset pay password opens the set-up page with payyment set to 0.
            R.id.ll_pay_pwd -> if (payPwdSet) ARouter.getInstance().build(XTARouterManager.router_LForgotPayPwdToCodeActivity).navigation(this)
                    else ARouter.getInstance().build(XTARouterManager.router_LSetupPayPwdActivity).withInt("payyment", 0).navigation(this)
        }
    }
}
