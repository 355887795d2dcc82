/*
 * Shows one wash-car ticket and, when a location is known, the nearest shop for it. initData reads
 * the ticket id and type from the intent, then asks for a location; success and failure both lead
 * to loadTicket, which fills the ticket views and chains loadNearestShop only when both
 * coordinates are non-empty. If the location helper sends the user to settings, needLocate makes
 * onResume retry on return. The click handlers pass on shopItem, shopPhone and informHtmlUrl,
 * which stay null until the matching responses have arrived.
 */
package com.seldarel.xtapp_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_dataengine.utils.LocationHelper
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTWashCarNearestShopInfoBean
import com.seldarel.xtlib_net.Bean.XTWashCarTicketBean
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils

/**
 * 洗车券
 */
@Route(path = XTARouterManager.router_LWashCarCouponActivity)
class LWashCarCouponActivity : XTBaseActivity() {
    private var ticketId: String? = null
    /**
     * 0 means the QR code is decoded and shown; any other value swaps in the used icon and skips
     * decoding.
     */
    private var ticketType = 0
    private var shopPhone: String? = null
    private var informHtmlUrl: String? = null
    private var longitude: String? = null
    private var latitude: String? = null
    private var shopItem: XTWashCarShopItemModel? = null
    /**
     * Set when the user is sent to settings, so the next onResume requests the location again.
     */
    private var needLocate = false

    override fun getContentResId() = R.layout.activity_lwash_car_coupon

    override fun initView() {
        bindClick(findViewById(R.id.ll_verfiy_record))
        bindClick(findViewById(R.id.ll_allmerchant))
        bindClick(findViewById(R.id.ll_merchant))
        bindClick(findViewById(R.id.ll_clew))
        bindClick(findViewById(R.id.rl_phone))
    }

    override fun initData() {
        setTitle("")
        ticketId = intent.getStringExtra("TICKET_ID")
        ticketType = intent.getIntExtra("TICKET_TYPE", 0)
        // A non-zero type marks the ticket before any network data arrives.
        if (ticketType != 0){
            val ivqrcode = findViewById<ImageView>(R.id.iv_qrcode)
            ivqrcode.setBackgroundResource(R.drawable.icon_used)
        }

        requestLocation()
    }

    private fun requestLocation() {
        LocationHelper.requestLocation(mContext, object : LocationHelper.LocationCallbackAdapter() {
            override fun onSuccess(location: BDLocation?) {
                super.onSuccess(location)
                // A null location gives empty strings for both coordinates, so loadTicket still
                // runs but skips the nearest-shop lookup.
                longitude = "${location?.longitude ?: ""}"
                latitude = "${location?.latitude ?: ""}"
                loadTicket()
            }

            override fun onFailure() {
                super.onFailure()
                // Empty coordinates load the ticket without the shop section.
                longitude = ""
                latitude = ""
                loadTicket()
            }

            // No ticket is loaded on this path; loading waits until onResume retries the location.
            override fun onSettingsRequested() {
                super.onSettingsRequested()
                needLocate = true
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v!!.id){
            // This row is shown only when usedCount is above zero, as set in showTicket.
            R.id.ll_verfiy_record -> { //验证记录
                val intent = Intent(mContext, LWashCarVerifyRecordActivity::class.java)
                intent.putExtra("ticketId", ticketId)
                startActivity(intent)
            }
            R.id.ll_allmerchant -> { //所有商家
                ARouter.getInstance().build("/washcar/WashCarShopListActivity")
                        .withString("TICKET_ID", ticketId)
                        .navigation()
            }
            // shopItem is set in showShopInfo, the same call that makes this row visible.
            R.id.ll_merchant -> { //地图
                ARouter.getInstance().build("/washcar/WashCarMapActivity")
                        .withSerializable("wash_car_model", shopItem)
                        .navigation()
            }
            // shopPhone stays null until a nearest-shop response has arrived.
            R.id.rl_phone -> { //电话
                CommonUtils.confirmCall(mContext, shopPhone)
            }
            R.id.ll_clew -> { //打开网页
                CommonUtils.openWebPage(mContext, informHtmlUrl, "")
            }
        }
    }

    //洗车券详情
    private fun loadTicket() {
        showLoadingDialog()
        RequestHelper.getWashCarTicket(mContext, ticketId, object : ApiCallback<XTWashCarTicketBean>() {
            override fun success(bean: XTWashCarTicketBean?) {
                super.success(bean)
                // bean!! throws if the request succeeds with a null body.
                showTicket(bean!!)
                // Both coordinates must be non-empty; either one empty leaves the shop section as
                // it is.
                if (StringUtils.isNotEmpty(latitude) && StringUtils.isNotEmpty(longitude)) {
                    loadNearestShop()
                }
            }
        })
    }

    //最近的商家
    private fun loadNearestShop() {
        RequestHelper.getWashCarNearestShop(mContext, longitude, latitude, object : ApiCallback<XTWashCarNearestShopInfoBean>() {
            override fun success(bean: XTWashCarNearestShopInfoBean?) {
                super.success(bean)
                showShopInfo(bean!!)
            }
        })
    }

    @SuppressLint("")
    private fun showTicket(bean: XTWashCarTicketBean) {
        findViewById<TextView>(R.id.tv_name).text = bean.ticketName ?: ""
        findViewById<TextView>(R.id.tv_orderNo).text = bean.orderNo ?: ""
        findViewById<TextView>(R.id.tv_ticketNo).text = bean.ticketNo ?: ""
        findViewById<TextView>(R.id.tv_date).text = bean.validityDate ?: ""
        // A null count shows as blank, while the shop count below falls back to "0".
        findViewById<TextView>(R.id.tv_use_num).text = "${bean.usedCount?.toString() ?: ""}"+""
        //验证记录
        findViewById<LinearLayout>(R.id.ll_verfiy_record).visibility = if ((bean.usedCount ?: 0) > 0) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tv_nouse_num).text = "${bean.surplusCount?.toString() ?: ""}"+""
        findViewById<TextView>(R.id.tv_merchant_num).text = "${bean.shopCount?.toString() ?: "0"}"+""
        informHtmlUrl = bean.informHtmlUrl ?: ""
        // Only unused tickets (type 0) with a non-empty qrCode are decoded: Base64 text to bytes
        // to Bitmap. Malformed Base64 makes Base64.decode throw, and bytes that do not form an
        // image give no bitmap, leaving the view unchanged.
        if (ticketType == 0 && StringUtils.isNotEmpty(bean.qrCode)) {
            val bytes = Base64.decode(bean.qrCode?.toByteArray(), Base64.DEFAULT)
            val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, bytes.size) }
            if (bitmap != null)
            findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(bitmap)
        }
    }

    @SuppressLint("")
    private fun showShopInfo(bean: XTWashCarNearestShopInfoBean) {
        // Kept as the object passed to the map screen when the merchant row is tapped.
        shopItem = bean.item
        findViewById<LinearLayout>(R.id.ll_merchant).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_shopName).text = bean.item?.shopName ?: ""
        findViewById<TextView>(R.id.tv_discount).text = "${bean.item?.shopDistance}"
        findViewById<TextView>(R.id.tv_address).text = bean.item?.shopAddress ?: ""
        shopPhone = bean.item?.shopPhone
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before retrying, so one return from settings triggers one new
        // request.
        if (needLocate){
            needLocate = false
            requestLocation()
        }
    }
}
