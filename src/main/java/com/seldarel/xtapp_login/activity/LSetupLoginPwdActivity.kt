/*
 * Screen for setting a login password. The button passes the new and confirmation fields to the
 * view model, which does the checks and the request. When its queryResult emits, the screen posts
 * LSecurityCenterEvent and closes.
 */
package com.seldarel.xtapp_login.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.arch.lifecycle.Observer
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LSecurityCenterEvent
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LSetupLoginPwdViewModel
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTQueryBean
import kotlinx.android.synthetic.main.activity_l_setup_login_pwd.*

/**
 * 设置登录密码
 */
@Route(path = XTARouterManager.router_LSetupLoginPwdActivity, extras = 0)
class LSetupLoginPwdActivity : XTBaseActivity() {
    private lateinit var viewModel: LSetupLoginPwdViewModel
    override fun getContentResId(): Int {
        return R.layout.activity_l_setup_login_pwd
    }

    override fun initView() {
        viewModel = getViewModel(LSetupLoginPwdViewModel::class.java)
        bindClick(tv_button)
    }

    override fun initData() {
        setTitle("设置登录密码")
        // Any emission counts as completion; the result value is not read.
        viewModel.queryResult.observe(this, Observer { queryResult: XTQueryBean? ->
            postEvent(LSecurityCenterEvent())
            finish()
        })
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view!!.id == R.id.tv_button) {
            submitNewPassword()
        }
    }

    private fun submitNewPassword() {
        val newPwd = et_newpwd!!.text
            .toString()
        val confirmPwd = et_twopwd!!.text
            .toString()
        // No check is made in this activity, so empty or mismatched input is left to
        // setLoginPassword.
        viewModel.setLoginPassword(newPwd, confirmPwd)
    }
}
