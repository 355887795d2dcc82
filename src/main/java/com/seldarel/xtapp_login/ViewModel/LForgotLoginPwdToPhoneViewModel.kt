/*
 * Handles the first step of password recovery: requestCode asks for an SMS code, and verifyCode
 * has the server check the entered code. Both check their input and return with a toast before any
 * request is made. After a successful check, codeBundle gets a Bundle with the phone and code.
 * These are the same values that LForgotLoginPwdToResetViewModel.resetPassword takes.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.os.Bundle

import com.seldarel.xtlib_base.Base.XTActivityStack
import com.seldarel.xtlib_base.Base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LForgotLoginPwdToPhoneViewModel : XTBaseViewModel() {

    /**
     * Set only after a successful code request.
     */
    val queryResult = MutableLiveData<XTQueryBean>()
    /**
     * Gets a new Bundle each time a code check succeeds.
     */
    val codeBundle = MutableLiveData<Bundle>()

    fun requestCode(phone: String) {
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
        // Same request shape as the other code requests, with the fixed "2" as the second
        // parameter.
        RequestHelper.postTwoStringParams(null, phone, "2", XTQueryBean::class.java, object : ApiCallback<XTQueryBean>() {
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

    fun verifyCode(phone: String, code: String) {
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
        // Uses the same "2" that requestCode sends, so the code is checked under the value it was
        // requested with.
        RequestHelper.checkSmsCode(
            null,
            phone,
            code,
            "2",
            XTQueryBean::class.java,
            object : ApiCallback<XTQueryBean>() {
                fun handleQueryResult(result: XTQueryBean) {
                    super.success(result)
                    // The keys "phone" and "code" hold the values from this call's arguments, not
                    // values read back from the response.
                    val bundle = Bundle()
                    bundle.putString("phone", phone)
                    bundle.putString("code", code)
                    codeBundle.setValue(bundle)
                }

                override fun success(obj: XTQueryBean) {
                    handleQueryResult(obj)
                }

            })
    }
}
