/*
 * Sets the payment password. It checks the entry against the pay-password rule and confirms the
 * second entry matches, then sends it. On success it marks the cached user as having a payment
 * password and publishes the response on queryResult.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtlib_base.Base.XTBaseApp
import com.seldarel.xtlib_base.Base.XTActivityStack
import com.seldarel.xtlib_base.Base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LSetupPayPwdViewModel : XTBaseViewModel() {

    //查询结果信息
    val queryResult = MutableLiveData<XTQueryBean>()

    //设置支付密码
    fun setPayPassword(pwd: String, twoPwd: String) {
        // There is no separate empty check; isPayPasswordInvalid decides alone, and any message
        // comes from CommonUtils.
        if (CommonUtils.isPayPasswordInvalid(pwd)) {
            return
        }
        if (pwd != twoPwd) {
            ToastUtils.show("两次支付密码输入不一致")
            return
        }

        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context)

        showLoadingDialog()
        // The first argument is null, and the payment password is the only value sent.
        RequestHelper.getBySingleParam(
            null,
            pwd,
            XTQueryBean::class.java,
            object : ApiCallback<XTQueryBean>() {
                override fun success(respBean: XTQueryBean) {
                    onPaySet(respBean)
                }

                fun onPaySet(bean: XTQueryBean) {
                    super.success(bean)
                    //本地修改是否设置过密码
                    val user = XTSharedPrefsUtil.readUser(XTBaseApp.getContext() as Context)
                    user.setIsSetPayPwd(1)
                    XTSharedPrefsUtil.saveUser(XTBaseApp.getContext() as Context, user)

                    ToastUtils.show("设置支付密码成功！")
                    queryResult.setValue(bean)
                }
            })
    }

}
