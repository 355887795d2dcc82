/*
 * Drives phone binding: requestCode asks the server for an SMS code, and bindPhone sends the phone
 * and code through RequestHelper.login. Both check their input first and return with a toast, so
 * bad input never reaches the server. If login returns a token, the credentials are stored and
 * notifyLoginSuccess fetches user data. Only after that does it post "0" and call the pending
 * login listener.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context

import com.seldarel.xtapp_dataengine.Data.XTAppData
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtlib_base.Base.XTBaseApp
import com.seldarel.xtlib_base.Base.XTActivityStack
import com.seldarel.xtlib_base.Base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTLoginBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import com.umeng.analytics.MobclickAgent

class LBindPhoneViewModel : XTBaseViewModel() {

    /**
     * Set only after a successful code request.
     */
    val queryResult = MutableLiveData<XTQueryBean>()
    /**
     * Posted "1" when login returns an empty access token, or "0" once user data loads and a
     * stored user exists. Otherwise it stays unchanged.
     */
    val bindResult = MutableLiveData<String>()

    fun requestCode(phone: String) {
        // The empty check runs before the format check, so a blank field gets its own prompt.
        // Either failure returns before the keyboard is hidden or the loading dialog is shown.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号")
            return
        } else if (!StringUtils.isMobileNumber(phone)) {
            ToastUtils.showToast("您输入的手机号格式不正确")
            return
        }
        //隐藏键盘
        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context?)
        showLoadingDialog()
        // Sends the phone and the fixed "13" as the two string parameters.
        RequestHelper.postTwoStringParams(null, phone, "13", XTQueryBean::class.java, object : ApiCallback<XTQueryBean>() {
            fun handleQueryResult(result: XTQueryBean) {
                super.success(result)
                queryResult.setValue(result)
                ToastUtils.showToast("获取验证码成功，请查收短信")
            }

            override fun success(obj: XTQueryBean) {
                handleQueryResult(obj)
            }

        })
    }

    fun bindPhone(phone: String, code: String) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号")
            return
        } else if (!StringUtils.isMobileNumber(phone)) {
            ToastUtils.showToast("您输入的手机号格式不正确")
            return
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码")
            return
        }
        //隐藏键盘
        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context?)
        showLoadingDialog()
        RequestHelper.login(null, phone, code, object : ApiCallback<XTLoginBean>() {
            fun handleLoginResult(result: XTLoginBean) {
                super.success(result)
                // Only a non-empty token leads to saving credentials and fetching user data. An
                // empty token skips all storage and just posts "1".
                if (StringUtils.isNotEmpty(result.accessToken)) {
                    //保存参数和用户信息
                    XTSharedPrefsUtil.saveToken(result.accessToken)
                    XTSharedPrefsUtil.saveUserSercet(result.s)
                    XTSharedPrefsUtil.saveUserName(phone)
                    //获取用户信息
                    XTAppManager.getInstance().appData.setLoginSuccessForCoupon(true)
                    notifyLoginSuccess()
                } else {
                    bindResult.setValue("1")
                }
            }

            // A server message goes to the base failure handling. A null or empty msg shows the
            // generic bind-failed toast here instead.
            override fun fail(code: Int, msg: String?) {
                if (StringUtils.isNotEmpty(msg)) {
                    super.fail(code, msg)
                } else {
                    ToastUtils.showToast("绑定失败")
                }
            }


            override fun success(obj: XTLoginBean) {
                handleLoginResult(obj)
            }

        })
    }

    /**
     * Finishes the bind only if a stored user can be read back after getUserData succeeds. The
     * non-null cast needs a current activity at call time.
     */
    private fun notifyLoginSuccess() {
        XTAppManager.getInstance().appData
            .getUserData(XTActivityStack.getInstance().currentActivity() as Context,
                object : XTAppData.onGetUserInfoListener {
                    override fun onSuccess(customerBean: XTCustomerBean?) {
                        //登录成功
                        ToastUtils.showToast("登录成功")
                        val user = XTSharedPrefsUtil.readUser(XTBaseApp.getContext())
                        if (user != null) {
                            MobclickAgent.onProfileSignIn(user.getCustomerId())
                            bindResult.setValue("0")
                            if (XTAppManager.getInstance().eventListener.loginListener != null) {
                                XTAppManager.getInstance().eventListener.loginListener.loginSuccess()
                                // The listener is cleared after it is called, so a later success
                                // here does not call it again.
                                XTAppManager.getInstance().eventListener.loginListener = null
                            }
                        }
                    }
                })
    }

}
