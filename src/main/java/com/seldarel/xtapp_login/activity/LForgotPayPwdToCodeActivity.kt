/*
 * First step of payment-password recovery, reachable through its ARouter path: the phone comes
 * from the stored user record, not from the intent, and is shown masked. The user requests an SMS
 * code and verifies it, both sent with type "3", and on success LForgotPayPwdToResetActivity opens
 * with no extras. Unlike the login flow, no code is sent automatically on entry.
 */
package com.seldarel.xtapp_login.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.content.Intent
import android.view.View
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.databinding.ForgotPayPwdToCodeBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

/**
 * 忘记支付密码，输入验证码，下一步
 */
@Route(path = XTARouterManager.router_LForgotPayPwdToCodeActivity, extras = 0)
class LForgotPayPwdToCodeActivity : XTBaseBindingActivity() {

    /**
     * Stays null when no user is stored or the stored phone is empty; then sendCode sends nothing
     * and the phone text is not set.
     */
    private var phoneNumber: String? = null
    private lateinit var binding: ForgotPayPwdToCodeBinding
    override fun getContentResId(): Int {
        return R.layout.activity_l_forgot_pay_pwd_to_code
    }

    private fun loadPhoneFromUser() {
        // readUser may return null, in which case the let block is skipped.
        val user = XTSharedPrefsUtil.readUser(mContext)
        user?.let {
            val phone = it.phone
            if (StringUtils.isNotEmpty(phone)) {
                phoneNumber = phone
            }
        }
    }

    override fun initView() {
        // Must be assigned here before initData, the click handlers and onPause touch binding.
        binding = bindingVM as ForgotPayPwdToCodeBinding
        binding.codeButton.setOnClickListener {
            sendCode()
        }
        // Dispatched through onClick, which only handles R.id.tv_button, so nextButton must carry
        // that id.
        binding.nextButton.setOnClickListener(this)
    }

    override fun initData() {
        setTitle("重置支付密码")
        loadPhoneFromUser()
        if (StringUtils.isNotEmpty(phoneNumber)) {
            val phoneText = binding.phoneText
            phoneText.text = CommonUtils.maskPhone(phoneNumber)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_button -> verifyCode()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.codeButton.stopCountdown()//不让倒计时一直走
    }

    private fun sendCode() {
        if (!StringUtils.isEmpty(phoneNumber)) {
            showLoadingDialog()
            // Type "3" separates this request from the login flow's "2" and must match the value
            // used in verifyCode.
            RequestHelper.postTwoStringParams(mContext, phoneNumber, "3", XTQueryBean::class.java, object : ApiCallback<XTQueryBean>() {
                override fun success(bean: XTQueryBean) {
                    super.success(bean)
                    if (bean.message != null) {
                        ToastUtils.show(mContext, bean.message)
                    } else {
                        ToastUtils.show(mContext, "获取验证码成功，请查收短信")
                    }
                    // Started only from the success callback, so a failed send does not lock the
                    // button.
                    binding.codeButton.startCountdown()
                }
            })
        }
    }

    private fun verifyCode() {
        val code = binding.codeEdit.text.toString()
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show(mContext, "请输入验证码")
        } else {
            KeyboardUtils.hideSoftInput(binding.codeEdit, mContext)
            showLoadingDialog()
            // Checked with the same phone and type "3" used when the code was sent.
            RequestHelper.checkSmsCode(mContext, phoneNumber, code, "3", XTQueryBean::class.java, object : ApiCallback<XTQueryBean>() {
                override fun success(bean: XTQueryBean) {
                    super.success(bean)
                    // No phone or code is passed on; the reset screen reads the phone from
                    // preferences and sends only the new password.
                    val intent = Intent(mContext, LForgotPayPwdToResetActivity::class.java)
                    startActivity(intent)
                }
            })
        }
    }


}
