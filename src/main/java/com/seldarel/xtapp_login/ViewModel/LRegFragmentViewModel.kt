/*
 * Backs the registration screen: sending a verification code and registering with phone, code and
 * password, optionally claiming a card in the same call. Inputs are checked in order and the first
 * failure shows a toast and returns. After that the keyboard is hidden and the request runs behind
 * a loading dialog. sendVerifyCode publishes its response on queryResult. register saves the
 * credentials and a placeholder user, fetches the real profile, publishes it on customerResult and
 * then fires the pending global login listener.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.seldarel.xtapp_dataengine.Data.XTAppData
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.utils.CommonUtils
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

class LRegFragmentViewModel : XTBaseViewModel() {

    //查询结果信息
    val queryResult = MutableLiveData<XTQueryBean>()

    //客户信息
    val customerResult = MutableLiveData<XTCustomerBean>()

    /**
     * 发送验证码
     */
    fun sendVerifyCode(etPhone: String, isVoice: Boolean) {
        // The empty check comes before the format check, so an empty number gets the "please
        // enter" message rather than the format error.
        if (StringUtils.isEmpty(etPhone)) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (!StringUtils.isValidPhone(etPhone)) {
            ToastUtils.show("您输入的手机号格式不正确")
            return
        }

        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context)

        showLoadingDialog()
        RequestHelper.postTwoStringParams(
            null,
            etPhone,
            if (isVoice) "13" else "1",
            XTQueryBean::class.java,
            object : ApiCallback<XTQueryBean>() {
                override fun success(respBean: XTQueryBean) {
                    onVerifyCodeSent(respBean)
                }

                fun onVerifyCodeSent(bean: XTQueryBean) {
                    super.success(bean)
                    queryResult.setValue(bean)
                    ToastUtils.show("获取验证码成功，请查收短信")
                }
            })
    }

    /**
     * 注册
     */
    fun register(phone: String, code: String, pwd: String, withCard: Boolean) {

        // Four checks run in order: empty phone, phone format, empty code, then the password rule.
        // The password rule shows no toast here.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (!StringUtils.isValidPhone(phone)) {
            ToastUtils.show("您输入的手机号格式不正确")
            return
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码")
            return
        }
        if (CommonUtils.isPasswordInvalid(pwd)) {
            return
        }

        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context)

        showLoadingDialog()
        RequestHelper.getWithFourStringsNoContext(
            phone,
            code,
            pwd,
            if (withCard) "1" else null,
            XTLoginBean::class.java,
            object : ApiCallback<XTLoginBean>() {
                override fun success(respBean: XTLoginBean) {
                    onRegisterSuccess(respBean)
                }

                fun onRegisterSuccess(response: XTLoginBean) {
                    super.success(response)
                    XTSharedPrefsUtil.saveToken(response.getAccessToken())
                    XTSharedPrefsUtil.saveUserSercet(response.getS())
                    XTSharedPrefsUtil.saveUserName(phone)
                    XTSharedPrefsUtil.saveUserPwd(pwd)
                    //先临时保存未认证的状态
                    val user = XTCustomerBean()
                    // Both fields start at 0, so the stored user reads as having no card and no
                    // auth until getUserData returns the real profile.
                    user.setHasCard(0)
                    user.setIsAuth(0)
                    XTSharedPrefsUtil.saveUser(XTBaseApp.getContext() as Context, user)

                    //拉取用户信息
                    showLoadingDialog()

                    // This runs inside the register success callback, so the token saved above is
                    // in place before the profile is requested.
                    XTAppManager.getInstance().appData.getUserData(
                        XTBaseApp.getContext() as Context,
                        object : XTAppData.onGetUserInfoListener {
                            override fun onSuccess(userBean: XTCustomerBean) {
                                MobclickAgent.onProfileSignIn(userBean.getCustomerId())
                                ToastUtils.show("注册成功！")
                                customerResult.setValue(userBean)

                                // The pending login listener is called once and cleared, the same
                                // way as in login.
                                if (XTAppManager.getInstance().eventListener.loginListener != null) {
                                    XTAppManager.getInstance().eventListener.loginListener.loginSuccess()
                                    XTAppManager.getInstance().eventListener.loginListener = null
                                }
                            }
                        })
                }
            })
    }


}
