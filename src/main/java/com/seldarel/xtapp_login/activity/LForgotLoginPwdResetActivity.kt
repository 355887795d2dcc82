/*
 * Final step of login-password recovery: takes the phone number and SMS code handed over by the
 * code screen, shows the phone masked, and on button press checks the new password and its repeat
 * before sending phone, code and password in one reset request. initData must call
 * readIntentExtras before submitReset can use the two fields. On server success the password is
 * also stored locally, and the screen relies on the app-wide activity stack, keyed by
 * LModifyLoginPwdActivity, rather than calling finish() itself.
 */
package com.seldarel.xtapp_login.activity

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.View.view.DLClearEditText
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

/**
 * 忘记登录密码，重设密码
 */
class LForgotLoginPwdResetActivity : XTBaseActivity() {

    companion object {

    }

    /**
     * Filled from the "PHONE" extra; stays null if the extra is missing and is then sent to the
     * server as null.
     */
    private var phoneNumber: String? = null

    /**
     * Code already accepted by checkSmsCode on the previous screen, passed as "CODE" and sent
     * again with the new password.
     */
    private var authCode: String? = null

    override fun getContentResId(): Int {
        return R.layout.activity_l_forgot_login_pwd_reset
    }

    private fun readIntentExtras() {
        phoneNumber = intent.getStringExtra("PHONE")
        authCode = intent.getStringExtra("CODE")
    }

    override fun initView() {
        bindClick(findViewById<Button>(R.id.tv_button))
    }

    override fun initData() {
        setTitle("重置登录密码")
        // Must run before any submit, since submitReset reads phoneNumber and authCode from these
        // fields.
        readIntentExtras()
        // With no phone extra the masked text is skipped and tv_phone keeps its layout text.
        if (StringUtils.isNotEmpty(phoneNumber)) {
            val phoneText = findViewById<TextView>(R.id.tv_phone)
            phoneText.text = CommonUtils.maskPhone(phoneNumber)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The !! throws if a null view is ever passed in.
        when (v!!.id) {
            R.id.tv_button -> submitReset()
        }
    }

    private fun submitReset() {
        val pwdEdit = findViewById<DLClearEditText>(R.id.et_pwd)
        val pwd = pwdEdit.text.toString()
        val twoPwdEdit = findViewById<DLClearEditText>(R.id.et_twopwd)
        val twopwd = twoPwdEdit.text.toString()

        // Continues only when isPasswordInvalid returns false; the match check and the request
        // happen only after that.
        if (!CommonUtils.isPasswordInvalid(pwd)) {
            if (pwd != twopwd) {
                ToastUtils.show(mContext, "两次密码输入不一致！")
            } else {
                KeyboardUtils.hideSoftInput(findViewById<DLClearEditText>(R.id.et_pwd), mContext)
                KeyboardUtils.hideSoftInput(findViewById<DLClearEditText>(R.id.et_twopwd), mContext)
                showLoadingDialog()
                RequestHelper.resetLoginPwd(mContext, phoneNumber, authCode, pwd, XTQueryBean::class.java, object :
                    ApiCallback<XTQueryBean>() {
                    override fun success(bean: XTQueryBean) {
                        super.success(bean)
                        // Stored only inside success, so a failed request leaves the saved
                        // password unchanged.
                        XTSharedPrefsUtil.saveUserPwd(pwd)
                        ToastUtils.show(mContext, "密码找回成功！")
                        // This screen never calls finish(); leaving it depends on this
                        // activity-stack call with LModifyLoginPwdActivity as the target class.
                        XTAppManager.getInstance().activityStack.finishActivityToTop(LModifyLoginPwdActivity::class.java)
                    }
                })
            }
        }
    }


}
