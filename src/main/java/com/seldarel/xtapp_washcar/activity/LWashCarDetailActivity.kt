/*
 * Shows one wash-card product. It reads goodsId, longitude and latitude from the launching intent
 * and requests the product details; once they arrive, and only if both coordinates are non-empty,
 * it requests the nearest shop. The two success callbacks fill the views and store
 * goodsInfoHtmlUrl, nearestShop and shopPhone, which onClick later uses to open the shop list, the
 * shop map, a call confirmation or the purchase-notes page. The pay button starts
 * WashCarPaymentActivity with the id, plus the name and price read back from the displayed text
 * views.
 */
package com.seldarel.xtapp_washcar.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.Loader.LoaderManager
import com.seldarel.xtlib_net.Bean.XTWashCarGoodsInfoBean
import com.seldarel.xtlib_net.Bean.XTWashCarNearestShopInfoBean
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils

class LWashCarDetailActivity: XTBaseActivity() {

    companion object

    /**
     * Set from the intent in initData; goodsId is sent with the product request, the shop-list
     * route and the payment screen.
     */
    private var goodsId: String? = null
    private var longitude: String? = null
    private var latitude: String? = null
    /**
     * These are filled only by the success callbacks and stay null until they run, so a click
     * before loading finishes passes null to its handler.
     */
    private var goodsInfoHtmlUrl: String? = null
    private var shopPhone: String? = null
    private var nearestShop: XTWashCarShopItemModel? = null

    override fun getContentResId() = R.layout.activity_lwash_car_detail

    override fun initView() {
        bindClick(findViewById(R.id.ll_allmerchant))
        bindClick(findViewById(R.id.ll_merchant))
        bindClick(findViewById(R.id.rl_phone))
        bindClick(findViewById(R.id.btn_pay))
        bindClick(findViewById(R.id.ll_clew))
    }

    override fun initData() {
        title = "洗车卡详情"
        goodsId = intent.getStringExtra("goodsId")
        longitude = intent.getStringExtra("longitude")
        latitude = intent.getStringExtra("latitude")
        loadGoodsInfo()
    }

    /**
     * The nearest-shop request is chained inside this callback, so it starts only after the
     * product details arrive, and never when either coordinate is empty.
     */
    private fun loadGoodsInfo(){
        showLoadingDialog()
        RequestHelper.getWashCarGoodsInfo(mContext,goodsId,longitude,latitude,object : ApiCallback<XTWashCarGoodsInfoBean>(){
            override fun success(bean: XTWashCarGoodsInfoBean?) {
                super.success(bean)
                //绑定数据
                bindGoodsInfo(bean!!)

                //有经纬度时加载最近的门店
                if(StringUtils.isNotEmpty(latitude) && StringUtils.isNotEmpty(longitude)){
                    loadNearestShop()
                }
            }
        })
    }

    private fun loadNearestShop(){
        RequestHelper.getWashCarNearestShop(mContext,longitude,latitude,object : ApiCallback<XTWashCarNearestShopInfoBean>(){
            override fun success(bean: XTWashCarNearestShopInfoBean?) {
                super.success(bean)

                //数据绑定
                bindNearestShop(bean!!)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindGoodsInfo(bean: XTWashCarGoodsInfoBean) {
        val tvGoodName: TextView = findViewById(R.id.tv_goodName)
        tvGoodName.text = bean.item?.goodsName?:""

        val tvGoodInfo: TextView = findViewById(R.id.tv_goodInfo)
        tvGoodInfo.text = bean.item?.goodsInfo?:""

        val tvGoodPrice: TextView = findViewById(R.id.tv_goodPrice)
        // The price is turned into a string (empty when missing) and formatted by
        // StringUtils.formatMoney; the pay button later sends this formatted text, not the raw
        // price.
        tvGoodPrice.text = StringUtils.formatMoney(bean.item?.price?.toString()?:"")

        val tvCarTypeStr: TextView = findViewById(R.id.tv_carTypeStr)
        tvCarTypeStr.text = bean.item?.carTypeStr?:""

        val tvMerchantNum: TextView = findViewById(R.id.tv_merchantNum)
        // A missing shop count shows as 0; for example, shopCount 12 gives 12家.
        tvMerchantNum.text = "${bean.item?.shopCount?:0}家"

        //详情H5
        goodsInfoHtmlUrl = bean.item?.goodsInformHtmlUrl?:""

        //图片
        LoaderManager.getLoader().load(findViewById<ImageView>(R.id.iv_img),bean.item?.imgPath?:"")
    }

    @SuppressLint("SetTextI18n")
    private fun bindNearestShop(bean: XTWashCarNearestShopInfoBean){
        nearestShop = bean.item
        // The nearest-shop row is made visible only once a shop has been bound.
        findViewById<LinearLayout>(R.id.ll_merchant).visibility = View.VISIBLE

        val tvShopName: TextView = findViewById(R.id.tv_shopName)
        tvShopName.text = bean.item?.shopName?:""

        val tvDiscount: TextView = findViewById(R.id.tv_discount)
        tvDiscount.text = "离您最近：${bean.item?.shopDistance}"

        val tvAddress: TextView = findViewById(R.id.tv_address)
        tvAddress.text = bean.item?.shopAddress?:""

        shopPhone = bean.item?.shopPhone
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Each case uses fields filled by the two loaders; nearestShop travels to the map screen
        // as a Serializable extra under the key wash_car_model.
        when(view!!.id){
            R.id.ll_allmerchant -> {
                ARouter.getInstance().build("/washcar/WashCarShopListActivity")
                        .withString("goodsId", goodsId)
                        .navigation()

            }

            R.id.ll_merchant -> {
                ARouter.getInstance().build("/washcar/WashCarMapActivity")
                        .withSerializable("wash_car_model",nearestShop)
                        .navigation()
            }

            R.id.rl_phone -> {
                CommonUtils.confirmCall(mContext,shopPhone)
            }

            R.id.ll_clew -> {
                CommonUtils.openWebPage(mContext,goodsInfoHtmlUrl,"购买须知")

            }

            R.id.btn_pay -> {

                val intent = Intent(mContext, WashCarPaymentActivity::class.java)
                intent.putExtra("goodsid", goodsId)
                // The name and price are taken from the text views, so they are whatever
                // bindGoodsInfo last displayed.
                val tvGoodName: TextView = findViewById(R.id.tv_goodName)
                intent.putExtra("goodsname", tvGoodName.text.toString())
                val tvGoodPrice: TextView = findViewById(R.id.tv_goodPrice)
                intent.putExtra("price", tvGoodPrice.text.toString())
                startActivity(intent)
            }

        }
    }
}
