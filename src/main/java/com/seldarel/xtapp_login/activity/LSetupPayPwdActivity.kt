/*
 * Takes a payment password entered twice and passes both entries to the view model. When the view
 * model's query result emits, it notifies the screen that opened it and closes. The int extra
 * "payyment" chooses which screen is notified. initData observes the view model, which relies on
 * initView having assigned it first.
 */
package com.seldarel.xtapp_login.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.arch.lifecycle.Observer
import android.view.View
import android.widget.Button
import com.seldarel.xtapp_dataengine.Event.LSecurityCenterEvent
import com.seldarel.xtapp_dataengine.Event.PayCodeEvent
import com.seldarel.xtapp_dataengine.Event.PaymentCashierActivityEvent
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LSetupPayPwdViewModel
import com.seldarel.xtapp_login.view.LItemPasswordLayout
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTQueryBean

@Route(path = XTARouterManager.router_LSetupPayPwdActivity, extras = 0)
class LSetupPayPwdActivity : XTBaseActivity() {


    private lateinit var viewModel: LSetupPayPwdViewModel

    /**
     * Picks the event posted on success: 0 for the security center, 1 for the cashier, 2 for the
     * pay code screen. Any other value posts nothing, but the activity still finishes.
     */
    private var payment: Int? = 0;//  0安全中心   1收银台   2付款码

    override fun getContentResId(): Int {
        return R.layout.activity_l_setup_pay_pwd;
    }

    override fun initView() {

        viewModel = getViewModel(LSetupPayPwdViewModel::class.java)

        // If the extra is missing, getIntExtra returns 0, so the security center is notified by
        // default.
        payment = intent.getIntExtra("payyment",0)

        bindClick(findViewById<Button>(R.id.tv_button))
    }

    override fun initData() {
        setTitle("设置支付密码")

        // Every emission counts as success, including a null bean. This class never compares the
        // two entries itself.
        viewModel.queryResult!!.observe(this, object : Observer<XTQueryBean> {
            override fun onChanged(it: XTQueryBean?) {
                //通知安全中心
                if (payment == 0){
                    postEvent(LSecurityCenterEvent())
                } else if (payment == 1){
                    //通知收银台已设置支付密码
                    postEvent(PaymentCashierActivityEvent().setHasPaypwd(true));
                } else if (payment == 2){
                    //通知付款码页面已设置支付密码
                    postEvent(PayCodeEvent().setHasPaypwd(true));
                }
                // Runs after the event for every payment value, so the screen always closes once a
                // result arrives.
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v!!.id){
            R.id.tv_button -> {
                submitPayPwd()
            }
        }
    }

    //设置支付密码
    private fun submitPayPwd(){
        val paypwd = findViewById<LItemPasswordLayout>(R.id.ppev_paypwd)
        val pwd = paypwd.getStrPassword().toString()

        val paytwopwd = findViewById<LItemPasswordLayout>(R.id.ppev_paytwopwd)
        val twopwd = paytwopwd.getStrPassword().toString()

        // Both entries are forwarded exactly as typed, empty strings included.
        viewModel.setPayPassword(pwd,twopwd)
    }
}
