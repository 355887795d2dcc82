/*
 * Lets a signed-in user change the login password, or go to the forgot-password screen instead.
 * Tapping the button reads the old, new and confirmation fields, checks them in a fixed order, and
 * sends the old and new passwords to the server. Only after the server reports success is the new
 * password written to shared preferences and the screen closed. The forgot-password link works
 * only when a stored user with a valid phone number exists.
 */
package com.seldarel.xtapp_login.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.content.Intent
import android.view.View
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_l_modify_login_pwd.*

/**
 * 修改登录密码
 */
@Route(path = XTARouterManager.router_LModifyLoginPwdActivity, extras = 0)
class LModifyLoginPwdActivity : XTBaseActivity() {
    override fun getContentResId(): Int {
        return R.layout.activity_l_modify_login_pwd
    }

    override fun initView() {
        bindClick(tv_button)
        bindClick(tv_forgotpwd)
    }

    override fun initData() {
        setTitle("修改登录密码")
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Throws if the view is null; otherwise dispatches on the view id, and any other id is
        // ignored.
        if (view!!.id == R.id.tv_button) {
            submitNewPassword()
        } else if (view.id == R.id.tv_forgotpwd) {
            goToForgotPassword()
        }
    }

    // Checks stop at the first failure: old password empty, old invalid, new empty, new invalid,
    // then a mismatch. For example, old "abc123", new "pass99" and an empty confirmation pass the
    // earlier checks but fail the mismatch check. A failing isPasswordInvalid returns here without
    // a toast of its own.
    private fun submitNewPassword() {
        val oldPwd = et_oldpwd!!.text
            .toString()
        val newPwd = et_newpwd!!.text
            .toString()
        val confirmPwd = et_twopwd!!.text
            .toString()
        if (StringUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(mContext, "请输入旧密码")
            return
        }
        if (CommonUtils.isPasswordInvalid(oldPwd)) {
            return
        }
        if (StringUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(mContext, "请输入新密码")
            return
        }
        if (CommonUtils.isPasswordInvalid(newPwd)) {
            return
        }
        if (newPwd != confirmPwd) {
            ToastUtils.showToast(mContext, "两次密码不一致")
            return
        }
        // All three fields lose the keyboard before the loading dialog appears, whichever field
        // had focus.
        KeyboardUtils.hideKeyboard(et_oldpwd, mContext)
        KeyboardUtils.hideKeyboard(et_newpwd, mContext)
        KeyboardUtils.hideKeyboard(et_twopwd, mContext)
        showLoadingDialog()
        // Only success is overridden here, so a failed request gets whatever ApiCallback does by
        // default.
        RequestHelper.getPhoneInfo(mContext, oldPwd, newPwd, XTQueryBean::class.java,
            object : ApiCallback<XTQueryBean>() {
                override fun success(xtQueryBean: XTQueryBean) {
                    super.success(xtQueryBean)
                    // The stored password changes only after the server accepts the new one, so
                    // local and server credentials stay in step.
                    XTSharedPrefsUtil.saveUserPwd(newPwd)
                    ToastUtils.showToast(mContext, "密码修改成功")
                    finish()
                }
            })
    }

    private fun goToForgotPassword() {
        // readUser may return null; with no user or an invalid phone number, the tap does nothing.
        val customerInfo: XTCustomerBean? = XTSharedPrefsUtil.readUser(mContext)
        if (customerInfo != null && StringUtils.isPhone(customerInfo.phone)) {
            val intent = Intent(mContext, LForgotLoginPwdToCodeActivity::class.java)
            intent.putExtra("PHONE", customerInfo.phone)
            intent.putExtra("AUTHCODE", 0)
            startActivity(intent)
        }
    }


}
