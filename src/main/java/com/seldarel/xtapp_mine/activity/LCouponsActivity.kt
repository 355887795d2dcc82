/*
 * Shows the details of one fuel coupon passed in through intent extras. The type extra picks the
 * layout first. Type 0 shows the coupon information and its QR code, and any other type shows the
 * used time and place and marks the QR area as used. The detail is then fetched from one of two
 * endpoints, chosen by the same type. Both paths end in bindDetail, which fills only the fields
 * the response provides.
 */
package com.seldarel.xtapp_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View

import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTOiarDetailBean
import com.seldarel.xtlib_net.Model.XTOiarItemModel
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_utils.utils.StringUtils
import kotlinx.android.synthetic.main.activity_lcoupons.*

/**
 * 加油券详情页面
 */
@Route(path = XTARouterManager.router_LCouponsActivity)
class LCouponsActivity : XTBaseActivity() {    

    // 0 means the unused layout with a QR code, and any other value is treated as used.
    private var ticketType = 0

    // Added after the amount in the title. When it is empty, the title is left unchanged.
    private var ticketTitle: String? = null
    private var ticketId: String? = null            // id  

    override fun getContentResId(): Int
    {
        return R.layout.activity_lcoupons
    }

    override fun initView() { }

    override fun initData()
    {
        setTitle("加油券详情")
        readTicketArguments()

        loadTicketDetail()
    }

    /**
     * 获取外部传入的详情数据
     */
    private fun readTicketArguments() {
        ticketId = intent.getStringExtra("TICKET_ID")
        ticketTitle = intent.getStringExtra("TICKET_TITLE")
        // A missing type extra defaults to 1, which selects the used layout.
        ticketType = intent.getIntExtra("TICKET_TYPE", 1)

        if (ticketType == 0)
        {
            ll_location_used.visibility = View.GONE     // 用券地址
            ll_timer_used.visibility = View.GONE        // 用券时间
            ll_information.visibility = View.VISIBLE    // 券用券信息        
        }
        else
        {
            ll_information.visibility = View.GONE       // 用券信息
            ll_timer_used.visibility = View.VISIBLE     // 用券时间
            ll_location_used.visibility = View.VISIBLE  // 用券地址

            // 设置已经使用
            iv_qrcode.setBackgroundResource(R.drawable.icon_used)
        }
    }

    /**
     * 请求网络加载加油券详情
     */
    private fun loadTicketDetail() {
        // When there is no network, checkNetWork gets a listener that reruns this method, so the
        // load can be retried.
        if (checkNetWork(View.OnClickListener { loadTicketDetail() })) {
            showLoadingDialog()
            if (ticketType == 0) {
                RequestHelper.getOiarDetailByPath(mContext, ticketId, object : ApiCallback<Any>() {
                    override fun success(`object`: Any?) {
                        onDetailSuccess(`object` as XTOiarDetailBean)
                    }

                    private fun onDetailSuccess(bean: XTOiarDetailBean) {
                        super.success(bean)
                        bindDetail(bean.model)
                    }
                })
            } else {
                RequestHelper.getOiarDetail(mContext, ticketId, object : ApiCallback<Any>() {
                    override fun success(`object`: Any?) {
                        onDetailSuccess(`object` as XTOiarDetailBean)
                    }

                    private fun onDetailSuccess(bean: XTOiarDetailBean) {
                        super.success(bean)
                        bindDetail(bean.model)
                    }
                })
            }
        }
    }

    /**
     * 绑定加油券详情数据
     */
    @SuppressLint("SetTextI18n")
    private fun bindDetail(model: XTOiarItemModel?) {
        if (model!=null) 
        {
            if (StringUtils.isNotEmpty(ticketTitle))
            {
                // Only the integer part of the amount is shown. For example, an amount of 50.0
                // splits into 50 and 0, giving 50元 followed by the title.
                val array = model.amount.toString().split(".")
                tv_title2.text = array[0]+"元"+ticketTitle
            }

            // 订单号
            if (StringUtils.isNotEmpty(model.orderId)) 
            {
                tv_order_number.text = model.orderId
            }
            // The ticket id wins over the oiar id. If neither is set, the number view keeps its
            // layout text.
            if (StringUtils.isNotEmpty(model.ticketId)) 
            {
                tv_quan_number.text = model.ticketId               // 券号
            }
            else if (StringUtils.isNotEmpty(model.oiarId)) 
            {
                tv_quan_number.text = model.oiarId
            }

            // 二维码
            if (ticketType == 0) 
            {
                if (StringUtils.isNotEmpty(model.qr)) {
                    val byteArray = Base64.decode(model.qr!!.toByteArray(), Base64.DEFAULT)
                    if (byteArray != null) {
                        val bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                        if (bmp != null) iv_qrcode.setImageBitmap(bmp)
                    }
                }
            }

            // 有效期
            if (model.endTime != null)
            {
                tv_timer.text = CommonUtils.formatTimestamp(model.endTime!!, "yyyy-MM-dd")
            }

            // 用券时间与用券地点
            if (model.gasTimer != null)     
            {
                tv_timer_used.text = CommonUtils.formatTimestamp(model.gasTimer!!, "yyyy-MM-dd HH:mm")
            }
            // The place is shown as the name followed by the address in parentheses.
            if (StringUtils.isNotEmpty(model.gasName))
            {
                tv_location_used.text = model.gasName+"("+model.gasAddress+")"
            }
        }
    }

}
