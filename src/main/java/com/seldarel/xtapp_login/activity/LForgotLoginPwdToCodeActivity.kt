/*
 * Middle step of login-password recovery: reads the phone and an "AUTHCODE" int from the intent,
 * shows the phone masked, and lets the user request an SMS code and then verify it, both with type
 * "2". A verified code is forwarded with the phone to LForgotLoginPwdResetActivity. binding is set
 * in initView and is used by initData, the click handlers and onPause, so it must be assigned
 * before those run.
 */
package com.seldarel.xtapp_login.activity

import android.content.Intent
import android.view.View
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.databinding.ForgotLoginPwdToCodeBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

/**
 * 忘记登录密码，输入验证码，下一步
 */
class LForgotLoginPwdToCodeActivity : XTBaseBindingActivity() {

    companion object {

    }

    /**
     * Assigned only in initView from bindingVM; the cast throws if the base class supplies a
     * different binding type.
     */
    private lateinit var binding: ForgotLoginPwdToCodeBinding
    private var phoneNumber: String? = null
    /**
     * Starts at -1, but readIntentExtras replaces it with 0 when the extra is absent.
     */
    private var authType = -1

    override fun getContentResId(): Int {
        return R.layout.activity_l_forgot_login_pwd_to_code
    }

    private fun readIntentExtras() {
        phoneNumber = intent.getStringExtra("PHONE")
        authType = intent.getIntExtra("AUTHCODE", 0)
    }

    override fun initView() {
        binding = bindingVM as ForgotLoginPwdToCodeBinding
        binding.codeButton.setOnClickListener {
            sendCode()
        }
        // onClick below reacts only to the id R.id.tv_button, so nextButton reaches verifyCode
        // only if that is its id in the layout.
        binding.nextButton.setOnClickListener(this)
    }

    override fun initData() {
        setTitle("找回密码")
        readIntentExtras()
        if (StringUtils.isNotEmpty(phoneNumber)) {
            val phoneText = binding.phoneText
            phoneText.text = CommonUtils.maskPhone(phoneNumber)
            // Example: AUTHCODE 2 sends a code request at once; AUTHCODE 1 only starts the
            // countdown with no request; 0 (extra missing) or any other value does neither.
            if (authType == 2) {
                sendCode()
            } else if (authType == 1) {
                binding.codeButton.startCountdown()
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_button -> verifyCode()
        }
    }

    private fun sendCode() {
        if (!StringUtils.isEmpty(phoneNumber)) {
            showLoadingDialog()
            // The type "2" here matches the one passed to checkSmsCode below; the pay-password
            // screens use "3" in both places.
            RequestHelper.postTwoStringParams(mContext, phoneNumber, "2", XTQueryBean::class.java, object : ApiCallback<XTQueryBean>() {
                override fun success(bean: XTQueryBean) {
                    super.success(bean)
                    // A server message, when present, is shown instead of the default success
                    // text.
                    if (bean.message != null) {
                        ToastUtils.show(mContext, bean.message)
                    } else {
                        ToastUtils.show(mContext, "获取验证码成功，请查收短信")
                    }
                    // The countdown starts only after a successful response, so a failed request
                    // leaves the button usable.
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
            // On success the code typed here, not a fresh one, is forwarded as "CODE" so the reset
            // request can resend it.
            RequestHelper.checkSmsCode(mContext, phoneNumber, code, "2", XTQueryBean::class.java, object : ApiCallback<XTQueryBean>() {
                override fun success(bean: XTQueryBean) {
                    super.success(bean)
                    val intent = Intent(mContext, LForgotLoginPwdResetActivity::class.java)
                    intent.putExtra("PHONE", phoneNumber)
                    intent.putExtra("CODE", code)
                    startActivity(intent)
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // Nothing in this class restarts the countdown on return, so the user has to request a
        // code again.
        binding.codeButton.stopCountdown()//不让倒计时一直走
    }


}
