/*
 * Handles claiming a card for the signed-in user and opening the card agreement page.
 * requestReceiveCard sends the request; on success it reloads the profile through XTAppManager,
 * sets the registration coupon flag and publishes the fresh profile on customer for the view.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.seldarel.xtapp_dataengine.Data.XTAppData
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtlib_base.Base.XTBaseApp
import com.seldarel.xtlib_base.Base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.config.ApiParams
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LReceiveCardViewModel : XTBaseViewModel() {

    //用户信息
    val customer = MutableLiveData<XTCustomerBean>()

    //领卡
    fun requestReceiveCard() {
        showLoadingDialog()
        // Only a null first argument and the bean class are passed. The response content is not
        // read; success alone triggers the profile reload.
        RequestHelper.getWithClassDelete(
            null,
            XTQueryBean::class.java,
            object : ApiCallback<XTQueryBean>() {
                override fun success(respBean: XTQueryBean) {
                    onQuerySuccess(respBean)
                }

                fun onQuerySuccess(bean: XTQueryBean) {
                    super.success(bean)
                    loadUserData()
                }
            })
    }

    //领卡协议
    fun openAgreement() {
        // Starts from AGREEMENT_URL and adds the customer id only when a stored user with a
        // non-empty id exists. For example, id 42 gives AGREEMENT_URL + "?customer_id=42"; with no
        // user, the bare URL is opened.
        var address = ApiParams.AGREEMENT_URL
        val user = XTSharedPrefsUtil.readUser(XTBaseApp.getContext() as Context)
        if (null != user && StringUtils.isNotEmpty(user.getCustomerId())) {
            address += "?customer_id=" + user.getCustomerId()
        }
        // Opens the page with a title meaning "card agreement".
        CommonUtils.openWebPage(
            null,
            address,
            "领卡协议",
            false
        )
    }

    //用户信息
    private fun loadUserData() {
        showLoadingDialog()

        XTAppManager.getInstance().appData.getUserData(
            XTBaseApp.getContext() as Context,
            object : XTAppData.onGetUserInfoListener {
                override fun onSuccess(userBean: XTCustomerBean) {
                    //有优惠券领取，注册了并领卡成功传参数
                    XTAppManager.getInstance().appData.regSuccessForCoupon = true
                    ToastUtils.show("领卡成功！")
                    customer.setValue(userBean)
                }
            })
    }

}
