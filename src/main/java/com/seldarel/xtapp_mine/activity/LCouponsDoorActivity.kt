/*
 * Shows the detail screen for one entertainment ticket. It reads the ticket id, type and title
 * from the launching intent and adjusts the static layout for that type. It then fetches the
 * ticket detail from the server and fills in the fields. The type is read once in initData and
 * read again inside the request callback, so both the layout and the rendered fields depend on it.
 * Type 0 gets an expiry date and a QR image decoded from the response; every other type gets the
 * used icon and, when present, the used date.
 */
package com.seldarel.xtapp_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTOiarDetailBean
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils

@Route(path = XTARouterManager.router_LCouponsDoorActivity)
class LCouponsDoorActivity : XTBaseActivity() {

    /**
     * Set only by readIntentExtras and sent as the id of the detail request, so it is null if the
     * launcher omitted TICKET_ID.
     */
    private var ticketId: String? = null
    /**
     * The initial 0 is always overwritten in initData. An intent without TICKET_TYPE yields 1,
     * which matches neither layout branch and later shows the used icon.
     */
    private var ticketType: Int = 0
    private var ticketTitle: String? = null

    override fun getContentResId(): Int {
        return R.layout.activity_l_coupons_door
    }

    override fun initView() {
        setTitle("娱乐券详情")
    }

    override fun initData() {
        // Must run first, because the layout branch below and the request callback both read the
        // fields it sets.
        readIntentExtras()

        // Only types 3 and 0 change the layout; any other type keeps the layout file's own
        // visibility and label text.
        if (ticketType == 3) {
            findViewById<ImageView>(R.id.iv_qrcode).setBackgroundResource(R.drawable.icon_used)

            findViewById<LinearLayout>(R.id.ll_information).visibility = View.GONE
            findViewById<TextView>(R.id.tv_timer_label).text = "使用日期"
        } else if (ticketType == 0) {
            findViewById<LinearLayout>(R.id.ll_information).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_timer_label).text = "有效期至"
        }

        loadTicketDetail()
    }


    private fun readIntentExtras() {
        ticketId = intent.getStringExtra("TICKET_ID")
        ticketType = intent.getIntExtra("TICKET_TYPE", 1)
        ticketTitle = intent.getStringExtra("TICKET_TITLE")
    }

    private fun loadTicketDetail() {
        // The listener given to the network check calls this method again, so a retry repeats the
        // whole check-and-request path.
        if (checkNetWork(View.OnClickListener { loadTicketDetail() })) {
            showLoadingDialog()
            RequestHelper.getOiarDetailByPath(mContext, ticketId, object : ApiCallback<Any>() {
                @SuppressLint("SetTextI18n")
                override fun success(resultBean: Any?) {
                    var resultBean = resultBean as XTOiarDetailBean
                    super.success(resultBean)

                    if (StringUtils.isNotEmpty(ticketTitle)) {

                        // A missing count shows as 0; for example, title "A" with a null num gives
                        // "A(0张)".
                        var num = resultBean.model!!.num?:0
                        findViewById<TextView>(R.id.tv_title2).text = ticketTitle + "(" + num + "张)"
                    }
                    if (StringUtils.isNotEmpty(resultBean.model!!.orderId)) {
                        findViewById<TextView>(R.id.tv_order_number).text = resultBean.model!!.orderId
                    }
                    if (StringUtils.isNotEmpty(resultBean.model!!.ticketId)) {
                        findViewById<TextView>(R.id.tv_quan_number).text = resultBean.model!!.ticketId?:""
                    }
                    // An end time of 0 marks a ticket without expiry
                    if (ticketType == 0 && resultBean.model!!.endTime != null && resultBean.model!!.endTime == 0) {
                        findViewById<TextView>(R.id.tv_timer).text = "长期有效"
                    } else {
                        // Reached for type 0 with a non-zero end time, or for any other type. A
                        // type-0 ticket with a null endTime falls through to the usedTime branch,
                        // and if usedTime is also null the timer text stays unchanged.
                        if (ticketType == 0 && resultBean.model!!.endTime != null) {
                            findViewById<TextView>(R.id.tv_timer).text = CommonUtils.formatTimestamp(resultBean.model!!.endTime!!, "yyyy-MM-dd")
                            findViewById<TextView>(R.id.tv_timer).setTextColor(Color.rgb(77, 77, 77))
                        } else if (resultBean.model!!.usedTime != null) {
                            findViewById<TextView>(R.id.tv_timer).text = CommonUtils.formatTimestamp(resultBean.model!!.usedTime!!, "yyyy-MM-dd")
                            findViewById<TextView>(R.id.tv_timer).setTextColor(Color.rgb(77, 77, 77))
                        }
                    }
                    if (StringUtils.isNotEmpty(resultBean.model!!.msg)) {
                        findViewById<TextView>(R.id.tv_information).text = resultBean.model!!.msg
                    }

                    if (ticketType == 0) {
                        // The QR code arrives as a Base64-encoded image
                        if (StringUtils.isNotEmpty(resultBean.model!!.qr)) {
                            // The qr string is converted to UTF-8 bytes before Base64 decoding. If
                            // the bytes do not form a decodable image, the QR view keeps what it
                            // showed before.
                            val decode = Base64.decode(resultBean.model!!.qr?.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                            if (decode != null) {
                                val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                                if (bitmap != null) {
                                    findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(bitmap)
                                }
                            }
                        }
                    } else {
                        // Every non-zero type, including the default 1, shows the used icon as the
                        // image. For type 3 this sits on top of the background set in initData.
                        findViewById<ImageView>(R.id.iv_qrcode).setImageResource(R.drawable.icon_used)
                    }
                }
            })
        }
    }
}
