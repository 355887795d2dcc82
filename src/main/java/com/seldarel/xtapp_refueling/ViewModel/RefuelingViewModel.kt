package com.seldarel.xtapp_refueling.ViewModel

import android.arch.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_login.engine.XTLoginEngine
import com.seldarel.xtapp_payment.pay.PaymentManager
import com.seldarel.xtlib_base.Base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTCouponListBean
import com.seldarel.xtlib_net.Bean.XTOiarGoodsBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTBodyModel
import com.seldarel.xtlib_net.Model.XTCouponInfoModel
import com.seldarel.xtlib_net.Model.XTOiarGoodsItemModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class RefuelingViewModel : XTBaseViewModel() {
    val goodsLiveData = MutableLiveData<XTOiarGoodsBean>()
    val queryLiveData = MutableLiveData<XTQueryBean>()
    val couponLiveData = MutableLiveData<XTCouponListBean>()
    val goodsItems = ArrayList<XTOiarGoodsItemModel>()

    fun loadGoods() {
        showLoadingDialog()
        RequestHelper.getOiarGoods(object : ApiCallback<XTOiarGoodsBean>() {
            override fun success(xtOiarGoodsBean: XTOiarGoodsBean) {
                super.success(xtOiarGoodsBean)
                goodsLiveData.value = xtOiarGoodsBean
            }
        })
    }

    fun submitOrder() {
        // Only an empty list is rejected. A list whose counts are all zero still reaches payment
        // with a 0.0 total and no body entries.
        if (goodsItems.isEmpty()) {
            ToastUtils.show("您还没有选择加油券")
            return
        }
        val infoList = ArrayList<String>()
        val bodyList = ArrayList<XTBodyModel>()
        var totalMoney = 0.0
        goodsItems.forEach {
            // The discounted price applies only when isAvailable is exactly 1. E.g. amount "100",
            // discountAmount "95", number 2: adds 190.0 if available, otherwise 200.0.
            totalMoney += if (it.isAvailable == null || it.isAvailable != 1) {
                it.amount.toDouble() * it.number
            } else {
                it.discountAmount.toDouble() * it.number
            }
            // Zero-count items add nothing to the total and are left out of the order body and the
            // summary lines.
            if (it.number > 0) {
                val bodyModel = XTBodyModel()
                bodyModel.num = it.number
                bodyModel.ruleId = it.goodId
                bodyList.add(bodyModel)
                // Each summary line is the name plus " xN", e.g. "name x2"; an empty name gives
                // just " x2".
                var s = ""
                if (StringUtils.isNotEmpty(it.goodName)) {
                    s = it.goodName
                }
                if (it.number > 0) {
                    s += " x" + it.number
                }
                infoList.add(s)
            }
        }
        showLoadingDialog()
        // Plain Double text, e.g. 190.0 becomes "190.0", not a two-decimal price; the same text is
        // sent to startPayment.
        val money = totalMoney.toString() + ""
        val map = HashMap<String, Any>()
        map["PARAM_body"] = bodyList
        PaymentManager.getInstance()
            .startPayment(
                null,
                2,
                totalMoney.toString() + "",
                infoList,
                map,
                object : PaymentManager.PaymentCallback {
                    override fun onResult(orderId: String, payMessage: String?, couponPrice: String?) {
                        // 支付回调
                        ARouter.getInstance()
                            .build("/payment/RechargeResultNewActivity")
                            .withSerializable("list_info", infoList)
                            .withString("money", money)
                            .withString("order_id", orderId)
                            .withInt("type", 2)
                            .withString("PayMessage", payMessage)
                            .withString("couponPrice", couponPrice)
                            .navigation()
                        // A fresh empty query bean tells observers that a payment finished.
                        queryLiveData.value = XTQueryBean()
                    }

                    override fun onCancel() {
                    }
                })
    }

    fun loadCoupon(price: String) {
        // When not logged in, nothing is posted, so observers keep their last coupon state.
        if (XTLoginEngine.instance.isLoggedIn()) {
            // Exact string match: only "0.00" skips the request; "0" or "0.0" still query the
            // server.
            if (price == "0.00") {
                couponLiveData.value = XTCouponListBean(-1, null)
            } else {
                RequestHelper.getCouponListAlt(
                    null,
                    "0",
                    null,
                    price,
                    "1",
                    "2",
                    object : ApiCallback<XTCouponListBean>() {
                        override fun success(xtCouponListBean: XTCouponListBean) {
                            super.success(xtCouponListBean)
                            // Only the first coupon is kept, rewrapped with code 0 and the queried
                            // price. If it is null or has no realDiscountAmount, nothing is
                            // posted.
                            if (xtCouponListBean.list.size > 0) {
                                val model = xtCouponListBean.list[0] as XTCouponInfoModel?
                                if (model != null && model.realDiscountAmount != null) {
                                    val bean = XTCouponListBean(0, price)
                                    bean.list.add(model)
                                    couponLiveData.value = bean
                                }
                            } else {
                                couponLiveData.value = XTCouponListBean(-1, null)
                            }
                        }

                        override fun fail(i: Int, message: String) {
                            // A failure posts the same (-1, null) bean as a zero price or an empty
                            // list.
                            couponLiveData.value = XTCouponListBean(-1, null)
                        }
                    })
            }
        }
    }
}
