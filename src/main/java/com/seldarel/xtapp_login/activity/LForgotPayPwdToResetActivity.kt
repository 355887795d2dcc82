/*
 * Final step of payment-password reset: two LItemPasswordLayout inputs take the new password and
 * its repeat, and a keyboard observer switches their edit-text background on when the keyboard
 * appears and off when it hides. The phone shown comes from the stored user name, masked.
 * Submitting checks validity and equality, sends only the new password, and on success relies on
 * the activity stack, keyed by LForgotPayPwdToCodeActivity, to leave the flow.
 */
package com.seldarel.xtapp_login.activity

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.view.LItemPasswordLayout
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.KeyboardObserver
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

/**
 * 忘记支付密码，重设密码
 */
class LForgotPayPwdToResetActivity : XTBaseActivity() {


    override fun getContentResId(): Int {
        return R.layout.activity_l_forgot_pay_pwd_to_reset
    }

    override fun initView() {
        bindClick(findViewById<Button>(R.id.tv_button))

        // The observer watches the root LinearLayout with id popupwindow to detect the keyboard
        // showing and hiding.
        val rootView = findViewById<LinearLayout>(R.id.popupwindow)
        KeyboardObserver(rootView).setOnKeyboardListener(object : KeyboardObserver.KeyboardListener {
            // heightKeyboard is ignored; both inputs are switched together, true here and false on
            // hide.
            override fun onKeyboardShow(heightKeyboard: Int) {
                findViewById<LItemPasswordLayout>(R.id.ppev_paypwd).setEditTextBack(true)
                findViewById<LItemPasswordLayout>(R.id.ppev_paytwopwd).setEditTextBack(true)
            }

            override fun onKeyboardHide() {
                findViewById<LItemPasswordLayout>(R.id.ppev_paypwd).setEditTextBack(false)
                findViewById<LItemPasswordLayout>(R.id.ppev_paytwopwd).setEditTextBack(false)
            }
        })
    }

    override fun initData() {
        setTitle("重置支付密码")
        val phoneText = findViewById<TextView>(R.id.tv_phone)
        // Taken from stored preferences because the code screen passes no extras to this activity.
        phoneText.text = CommonUtils.maskPhone(XTSharedPrefsUtil.readUserName())
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_button -> submitReset()
        }
    }

    private fun submitReset() {
        val pwd = findViewById<LItemPasswordLayout>(R.id.ppev_paypwd).strPassword
        val twopwd = findViewById<LItemPasswordLayout>(R.id.ppev_paytwopwd).strPassword

        // Continues only when isPayPasswordInvalid returns false; equality is checked only after
        // that.
        if (!CommonUtils.isPayPasswordInvalid(pwd)) {
            if (pwd != twopwd) {
                ToastUtils.show(mContext, "两次支付密码输入不一致")
            } else {
                KeyboardUtils.hideSoftInput(findViewById<LItemPasswordLayout>(R.id.ppev_paytwopwd).editText, mContext)
                KeyboardUtils.hideSoftInput(findViewById<LItemPasswordLayout>(R.id.ppev_paypwd).editText, mContext)
                showLoadingDialog()
                // Only the new password is sent; neither the phone nor the verified SMS code
                // travels with this request.
                RequestHelper.getBySingleParam(mContext, pwd, XTQueryBean::class.java, object : ApiCallback<XTQueryBean>() {
                    override fun success(bean: XTQueryBean) {
                        super.success(bean)
                        ToastUtils.show(mContext, "支付密码修改成功！")
                        // Unlike the login reset, nothing is stored locally, and this screen does
                        // not call finish() itself.
                        XTAppManager.getInstance().activityStack.finishActivityToTop(LForgotPayPwdToCodeActivity::class.java)
                    }
                })
            }
        }
    }


}
