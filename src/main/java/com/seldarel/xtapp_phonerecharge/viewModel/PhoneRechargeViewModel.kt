/*
 * Holds the phone-recharge screen state: the face-value goods list, the saved recharge history and
 * the LiveData channels the view observes. queryPhone looks up a number and fills phoneGoods from
 * the response or from a built-in fallback list. It signals the view through refreshLiveData with
 * "update" instead of passing the list. payRecharge hands the chosen good to PaymentManager, and
 * on a result saveAndNavigate records the number in history and opens the recharge result route.
 */
package com.seldarel.xtapp_phonerecharge.viewModel

import android.arch.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtlib_base.Base.XTBaseApp
import com.seldarel.xtapp_payment.pay.PaymentManager
import com.seldarel.xtlib_base.Base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.HistoryBean
import com.seldarel.xtlib_net.Bean.XTPhoneBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.Model.XTPhoneGoodItemModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils

class PhoneRechargeViewModel : XTBaseViewModel() {

    /**
     * Mutated in place and read by the view after each refresh signal; being a val it is never
     * replaced, so an adapter holding it stays attached.
     */
    val phoneGoods = ArrayList<XTPhoneGoodItemModel>()
    val historyList = ArrayList<HistoryBean>()
    val phoneLiveData = MutableLiveData<XTPhoneBean>()
    val messageLiveData = MutableLiveData<String>()
    val refreshLiveData = MutableLiveData<String>()

    init {
        // History persisted by earlier payments is loaded once at construction; a null result
        // leaves the list empty.
        val list = XTSharedPrefsUtil.getPhoneHistory(XTBaseApp.getContext())
        if (list != null) {
            historyList.addAll(list)
        }
    }

    fun queryPhone(phone: String) {
        // An empty number returns without a request or a loading dialog.
        if (!StringUtils.isEmpty(phone)) {
            showLoadingDialog()
            RequestHelper.getPhone(null, phone, object : ApiCallback<XTPhoneBean>() {
                override fun success(result: XTPhoneBean) {
                    super.success(result)
                    phoneLiveData.setValue(result)
                    // Code 101 marks an unsupported number: the list is cleared and refreshed, a
                    // message is posted, and loadDefaultGoods refills it with fallback values, so
                    // the view sees two refresh signals. A response with no goods also falls back,
                    // but without the message.
                    if (result.code == 101) {
                        phoneGoods.clear()
                        refreshLiveData.setValue("update")
                        messageLiveData.setValue("暂不支持此号码充值")
                        loadDefaultGoods()
                    } else if (result.phoneGoods.size > 0) {
                        phoneGoods.clear()
                        phoneGoods.addAll(result.phoneGoods)
                        refreshLiveData.setValue("update")
                    } else {
                        loadDefaultGoods()
                    }
                }
            })
        }
    }

    // Fallback list of face values
    fun loadDefaultGoods() {
        phoneGoods.clear()
        val result = XTPhoneBean()
        // Five goods with face values 50, 100, 200, 300 and 500, each with an equal sale price.
        result.parseJson("{\"phoneGoods\":[{\"facePrice\":\"50\",\"salePrice\":\"50.00\"},{\"facePrice\":\"100\",\"salePrice\":\"100.00\"},{\"facePrice\":\"200\",\"salePrice\":\"200.00\"},{\"facePrice\":\"300\",\"salePrice\":\"300.00\"},{\"facePrice\":\"500\",\"salePrice\":\"500.00\"}]}")
        phoneGoods.addAll(result.phoneGoods)
        refreshLiveData.setValue("update")
    }

    fun payRecharge(phone: String, info: String, goodId: String, price: String, infoText: String) {
        val strList = ArrayList<String>()
        strList.add(info)
        val prams = HashMap<String, Any?>()
        prams["PARAM_phone"] = phone
        prams["PARAM_good_Id"] = goodId
        // Type 1 and the parsed price go to PaymentManager with the phone and good id as extra
        // params; cancelling does nothing.
        PaymentManager.getInstance().startPayment(null, 1, StringUtils.parseNumber(price), strList, prams, object : PaymentManager.PaymentCallback() {
            override fun onCancel() {
            }

            override fun onResult(orderId: String, payMessage: String?, couponPrice: String?) {
                // A null payment message or coupon price becomes an empty string before reaching
                // the result screen.
                saveAndNavigate(orderId, payMessage ?: "", couponPrice ?: "", phone, price, infoText)
            }
        })
    }

    private fun saveAndNavigate(orderId: String, payMessage: String, couponPrice: String, phone: String, money: String, location: String) {
        val bean = HistoryBean()
        bean.phone = phone
        bean.location = location
        var have = false
        // A number already in history keeps its place and is not duplicated; only new numbers are
        // appended at the end.
        for (item in historyList) {
            if (item.phone == phone) {
                have = true
            }
        }
        if (!have) {
            historyList.add(bean)
        }
        // Keep only the most recent numbers
        if (historyList.size > 5) {
            // Index 0 is the oldest entry: with five saved numbers, a new sixth raises the size to
            // 6 and the first is dropped, leaving 5.
            historyList.removeAt(0)
        }
        XTSharedPrefsUtil.savePhoneHistory(XTBaseApp.getContext(), historyList)
        val list = ArrayList<String>()
        list.add("充值金额" + money + "元")
        ARouter.getInstance().build("/payment/RechargeResultNewActivity")
                .withSerializable("list_info", list)
                .withString("PARAM_phone", phone)
                .withString("order_id", orderId)
                .withInt("type", 1)
                .withString("money", money)
                .withString("PayMessage", payMessage)
                .withString("couponPrice", couponPrice)
                .navigation()
    }
}
