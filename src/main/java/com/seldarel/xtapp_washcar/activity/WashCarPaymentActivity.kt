/*
 * Confirms and pays for one car-wash product whose price, id and name arrive as intent extras.
 * initData shows the price and name and loads the payment channels into the list view. A click on
 * the next button takes the selected channel, creates an order on the server, and then hands the
 * order to one of two payment paths. The "NEWSKY" channel goes through PaymentManager in
 * dispatchOrder, and every other channel goes through PayManager in showPaymentResult. On success,
 * both paths open RechargeResultNewActivity with the same core extras and finish this screen.
 */
package com.seldarel.xtapp_washcar.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity
import com.seldarel.xtapp_payment.pay.PaymentManager
import com.seldarel.xtapp_recharge.pay.PayManager
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.binding.ActivityPaymentWashcarBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder
import com.seldarel.xtlib_net.Bean.XTOrderBean
import com.seldarel.xtlib_net.Bean.XTPaymentPayChannelBean
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import java.io.Serializable
import java.util.HashMap

class WashCarPaymentActivity : XTBaseBindingActivity() {
    override fun getContentResId(): Int {
        return R.layout.activity_payment_washcar
    }

    private lateinit var binding: ActivityPaymentWashcarBinding
    /**
     * Kept as the raw extra string: it is shown formatted, but passed on unformatted as "money" to
     * the result screen and to PaymentManager.
     */
    private var price: String? = null
    /**
     * Sent to createOrder as the product being ordered.
     */
    private var goodsId: String? = null
    /**
     * Shown as the card name and put, as the only entry, into the "list_info" list for the result
     * screen; null becomes an empty string in both places.
     */
    private var goodsName: String? = null


    override fun initView() {
        binding = bindingVM as ActivityPaymentWashcarBinding
        title = "确认购买信息"
        bindClick(binding.payButton)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        price = intent.getStringExtra("price")
        goodsId = intent.getStringExtra("goodsid")
        goodsName = intent.getStringExtra("goodsname")
        // An empty or null price leaves the price text as the layout sets it.
        if (StringUtils.isNotEmpty(price)) {
            binding.priceText.text = "¥" + StringUtils.formatPrice(price)
        }
        binding.cardName.text = goodsName ?: ""
        loadPayChannels()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // v is forced non-null; only the btn_next id starts a payment.
        when (v!!.id) {
            R.id.btn_next -> {
                payWithChannel(binding.paymentListView.getChannel())
            }
        }
    }

    private fun payWithChannel(channelItem: XTPayChannelItemModel?) {
        // With no channel selected, the click does nothing and no order is created.
        if (channelItem != null) {
            showLoadingDialog()
            RequestHelper.createOrder(mContext,
                goodsId,
                channelItem.getChannel(),
                XTOrderBean::class.java,
                object : ApiCallback<XTOrderBean>() {
                    override fun success(t: XTOrderBean?) {
                        super.success(t)
                        // The exact code "NEWSKY" picks dispatchOrder; any other code goes to
                        // showPaymentResult, which receives the channel's display name as
                        // payMessage.
                        if (channelItem.getChannel() == "NEWSKY") {
                            dispatchOrder(t!!)
                        } else {
                            showPaymentResult(channelItem.getChannel(), t!!.getOrderId(),
                                channelItem.getName(), t.getTicketId())
                        }

                    }
                })
        }
    }

    private fun loadPayChannels() {
        showLoadingDialog()
        RequestHelper.getPaymentChannels(mContext, object : ApiCallback<XTPaymentPayChannelBean>() {
            override fun success(bean: XTPaymentPayChannelBean) {
                super.success(bean)
                // A null list leaves the channel view unchanged.
                setChannels(bean.getList())
            }
        })
    }

    private fun setChannels(list: List<XTPayChannelItemModel>?) {
        if (list != null) {
            binding.paymentListView.setData(list)
        }
    }

    private fun showPaymentResult(channel: String, orderId: String, payMessage: String, ticketId: String) {
        // An empty order id stops here with no message and no payment.
        if (!StringUtils.isEmpty(orderId)) {
            showLoadingDialog()
            PayManager.getInstance().pay(mContext,
                2,
                channel,
                orderId,
                payMessage,
                object : PayManager.PayCallback {
                    override fun onSuccess() {
                        val list: MutableList<String> = ArrayList()
                        list.add(goodsName ?: "")
                        val intent = Intent(mContext, RechargeResultNewActivity::class.java)
                        intent.putExtra("money", price)
                        intent.putExtra("list_info", list as Serializable)
                        // dispatchOrder uses the same type value 16, both for startPayment and for
                        // this extra, so the result screen is opened the same way from either
                        // path.
                        intent.putExtra("type", 16)
                        intent.putExtra("order_id", orderId)
                        intent.putExtra("PayMessage", payMessage)
                        intent.putExtra("ticketId", ticketId)
                        startActivity(intent)
                        finish()
                    }

                    // Failure shows a dialog that cannot be cancelled and leaves this activity
                    // open; onCancel does nothing, so the user also stays here.
                    override fun onFail() {
                        AlertDialogBuilder(mContext).create().setMessage("支付失败，请重试").setCancelable(false)
                            .setPositiveButton("确定").show()
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    private fun dispatchOrder(order: XTOrderBean) {
        // This path does not go through showPaymentResult's order-id test, so the check is
        // repeated; an empty id only shows a toast.
        if (!StringUtils.isNotEmpty(order.getOrderId())) {
            ToastUtils.show("订单号不能为空")
            return
        }
        val list = ArrayList<String>()

        list.add(goodsName ?: "")
        val extendInfo = HashMap<String, Any>()
        // PaymentManager receives the server order id under the "orderId" key of extendInfo.
        extendInfo["orderId"] = order.getOrderId() as String
        PaymentManager.getInstance()
            .startPayment(mContext,
                16,
                price,
                list,
                extendInfo,
                object : PaymentManager.PaymentCallback() {
                    // orderId here comes from the callback rather than the created order, while
                    // ticketId still comes from the order; couponPrice is the one extra the
                    // PayManager path does not send.
                    override fun onResult(orderId: String, payMessage: String?, couponPrice: String?) {
                        val intent = Intent(mContext, RechargeResultNewActivity::class.java)
                        intent.putExtra("money", price)
                        intent.putExtra("list_info", list as Serializable)
                        intent.putExtra("type", 16)
                        intent.putExtra("order_id", orderId)
                        intent.putExtra("PayMessage", payMessage)
                        intent.putExtra("ticketId", order.getTicketId())
                        intent.putExtra("couponPrice",couponPrice)
                        
                        startActivity(intent)
                        finish()
                    }

                    override fun onCancel() {

                    }
                })
    }

    companion object
}
