/*
 * Runs the final reset step: resetPassword checks the new password and sends phone, code and
 * password to the server. On success it stores the password locally and posts to queryResult. The
 * phone and code are not checked here and are sent as given.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context

import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtlib_base.Base.XTActivityStack
import com.seldarel.xtlib_base.Base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LForgotLoginPwdToResetViewModel : XTBaseViewModel() {

    val queryResult = MutableLiveData<XTQueryBean>()

    fun resetPassword(phone: String, code: String, pwd: String, twopwd: String) {
        // An invalid password returns without a toast from this method. A mismatch such as
        // "abc123" versus "abc124" shows a toast. In both cases no request is sent.
        if (CommonUtils.isPasswordInvalid(pwd)) {
            return
        } else if (pwd != twopwd) {
            ToastUtils.showToast("两次密码输入不一致！")
            return
        }
        //隐藏键盘
        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context?)
        showLoadingDialog()
        RequestHelper.resetLoginPwd(
            null,
            phone,
            code,
            pwd,
            XTQueryBean::class.java,
            object : ApiCallback<XTQueryBean>() {

                fun handleQueryResult(result: XTQueryBean) {
                    super.success(result)
                    // The password is saved only after the server accepts it, so a failed reset
                    // leaves the stored value unchanged.
                    XTSharedPrefsUtil.saveUserPwd(pwd)
                    ToastUtils.showToast("密码找回成功！")
                    queryResult.setValue(result)
                }

                override fun success(obj: XTQueryBean) {
                    handleQueryResult(obj)
                }

            })
    }
}
