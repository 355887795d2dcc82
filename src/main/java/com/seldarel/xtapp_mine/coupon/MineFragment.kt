/*
 * Keeps the Mine header in step with login state. refresh runs on every resume, on a
 * MineFragmentEvent and on an activity result of 300. It sets loggedIn, customer and the
 * unread-message flag on the binding. A tap first maps the clicked view to an activity class and a
 * router path. Help and settings open directly; every other bound view goes through requireLogin
 * and opens its target only in loginSuccess.
 */
package com.seldarel.xtapp_mine.coupon

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.Data.XTEventListener
import com.seldarel.xtapp_dataengine.Event.MineFragmentEvent
import com.seldarel.xtapp_login.engine.XTLoginEngine
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.activity.*
import com.seldarel.xtapp_mine.databinding.GMineFragmentBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment
import com.seldarel.xtlib_net.Bean.XTMessagesBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import org.greenrobot.eventbus.Subscribe

/** The Mine tab: the user's header, the message icon and the rows leading to the Mine pages. */
class MineFragment : XTBaseBindingFragment() {

    private var binding: GMineFragmentBinding? = null

    override fun getContentResId(): Int = R.layout.fragment_g_mine

    override fun isRegisterEvent() = true

    override fun initView(view: View) {
        binding = bindingVM as GMineFragmentBinding
        with(binding!!) {
            // All twelve views share onClick; a view left out of this list never reaches it.
            listOf(messageText, avatarLayout, loginLayout, moneyText, orderText, ticketText, couponLayout,
                    securityLayout, addressLayout, helpLayout, serviceLayout, settingLayout).forEach { bindClick(it) }
        }
    }

    override fun initData() {
    }

    /** Also called by MainActivity when the tab is shown again. */
    override fun onResume() {
        super.onResume()
        // binding is set in initView, and this check keeps a resume that comes before it from
        // failing.
        if (binding != null) refresh()
    }

    /** Shows the cached user at once, then the server's user and whether an unread message waits. */
    private fun refresh() {
        val loggedIn = XTLoginEngine.instance.isLoggedIn()
        binding!!.setLoggedIn(loggedIn)
        if (!loggedIn) {
            // When logged out, the header drops the customer and the message dot.
            binding!!.customer = null
            binding!!.setHasNewMessage(false)
            return
        }
        // The cached user shows at once and is replaced when getUserData calls back.
        binding!!.customer = XTSharedPrefsUtil.readUser(mContext)
        XTAppManager.getInstance().appData.getUserData(mContext) { binding!!.customer = it }
        RequestHelper.getMessages(mContext, "0", object : ApiCallback<XTMessagesBean>() {
            override fun success(bean: XTMessagesBean) {
                // An item counts as unread when its readFlag is "0". An empty list clears the dot.
                binding!!.setHasNewMessage(bean.list.any { it.readFlag == "0" })
            }
        })
    }

    @Subscribe
    fun onEvent(event: MineFragmentEvent) {
        refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 300 triggers a refresh; other results leave the header as it is.
        if (resultCode == 300) refresh()
    }

    override fun onClick(v: View) {
        val b = binding!!
        val page = when (v) {
            b.messageText -> LMessageActivity::class.java
            b.couponLayout -> GMySaleCouponsActivity::class.java
            b.securityLayout -> LSecurityCenterActivity::class.java
            b.serviceLayout -> LFeedBackActivity::class.java
            else -> null
        }
        // Each view gets a page, a path or neither. avatarLayout and loginLayout get neither, so
        // tapping them only asks for a login.
        val path = when (v) {
            b.moneyText -> XTARouterManager.router_LMyWalletNewActivity
            b.orderText -> XTARouterManager.router_OrderActivity
            b.ticketText -> XTARouterManager.router_LMyCouponsActivity
            b.addressLayout -> XTARouterManager.router_AddressManager
            else -> null
        }
        when (v) {
            b.helpLayout -> startActivity(Intent(mContext, LHelpActivity::class.java))
            b.settingLayout -> startActivity(Intent(mContext, LSettingActivity::class.java))
            else -> XTLoginEngine.instance.requireLogin(object : XTEventListener.onLoginStateListener {
                override fun loginSuccess() {
                    if (page != null) startActivity(Intent(mContext, page))
                    if (path != null) ARouter.getInstance().build(path).navigation(activity)
                }
            })
        }
    }
}
