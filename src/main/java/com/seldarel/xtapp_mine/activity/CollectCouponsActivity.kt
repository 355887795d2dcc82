/*
 * Shows coupons handed over by the launching screen and claims all of them in one request when the
 * collect button is tapped. initData reads the intent extras, copies the coupon list into the
 * adapter's backing list and builds a matching list of coupon pub ids. initData calls
 * notifyDataSetChanged on the lateinit adapter, so initView must already have run. On click the id
 * list is sent through RequestHelper, and a successful response posts a PaymentSuccessEvent with
 * havGetCoupon set to true, then closes the activity.
 */
package com.seldarel.xtapp_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.seldarel.xtapp_dataengine.Data.XTBindingConverters
import com.seldarel.xtapp_dataengine.Event.PaymentSuccessEvent
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.databinding.CollectCouponsBinding
import com.seldarel.xtlib_base.Base.XTBaseAdapter
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_base.Loader.LoaderManager
import com.seldarel.xtlib_base.Loader.XTILoader
import com.seldarel.xtlib_net.Bean.XTCouponListBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTCouponInfoModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ViewHolder

@Route(path = XTARouterManager.router_CollectCouponsActivity)
class CollectCouponsActivity : XTBaseBindingActivity() {



    private lateinit var binding : CollectCouponsBinding
    /**
     * Built in initView over the same list instance that initData fills, so adding to list and
     * then notifying the adapter is enough to show the coupons.
     */
    private lateinit var mAdapter : XTBaseAdapter<XTCouponInfoModel>
    /**
     * Read from the "type" extra; 8 is the only value that can route the claim through
     * getQueryWithListAlt.
     */
    private var type = 0
    private var merchantId: String? = null
    private var rechargeMerchantId: String? = null
    /**
     * The default instance is replaced by the "databean" extra in initData before it is read.
     */
    private var couponListBean = XTCouponListBean()
    private val list = ArrayList<XTCouponInfoModel>()
    /**
     * One pub id per coupon, in the same order as list; the whole batch is sent in a single claim
     * request.
     */
    private val couponPubIds = ArrayList<String>()
    override fun getContentResId(): Int {
        return R.layout.activity_collect_coupons
    }

    override fun initView() {
        setTitle("领取优惠券")
        // The cast throws if bindingVM is not a CollectCouponsBinding.
        binding = bindingVM as CollectCouponsBinding
        // onClick below reacts only to btn_collect.
        bindClick(binding.btnCollect)
        mAdapter = object : XTBaseAdapter<XTCouponInfoModel>(this, list, R.layout.layout_coupons_sale_item) {
            override fun convertData(holder: ViewHolder?, o: XTCouponInfoModel?) {
                // A null holder or item throws here.
                bindCoupon(holder!!, o as XTCouponInfoModel)
            }
            @SuppressLint("SetTextI18n")
            fun bindCoupon(holder: ViewHolder, model: XTCouponInfoModel) {

                // Each branch sets the label text, its color and both visibilities, so no row
                // keeps these values from a coupon shown earlier.
                if (model.isPublisherToXt) {
                    holder.getCurrentView().findViewById<TextView>(R.id.coupons_sale_type).setText("新天券")
                    holder.getCurrentView().findViewById<TextView>(R.id.coupons_sale_type).setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.g_color_golden_start))
                    holder.currentView.findViewById<ImageView>(R.id.iv_line).setVisibility(View.VISIBLE)
                    holder.currentView.findViewById<RelativeLayout>(R.id.rl_info).setVisibility(View.VISIBLE)
                } else {
                    holder.getCurrentView().findViewById<TextView>(R.id.coupons_sale_type).setText("商户券")
                    holder.getCurrentView().findViewById<TextView>(R.id.coupons_sale_type).setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.tv8996CB))
                    holder.currentView.findViewById<ImageView>(R.id.iv_line).setVisibility(View.GONE)
                    holder.currentView.findViewById<RelativeLayout>(R.id.rl_info).setVisibility(View.GONE)
                }
                holder.currentView.findViewById<TextView>(R.id.coupons_sale_name).setText(model.couponName)
                // The unit follows the discount type, so a converter result of "20" on an amount
                // coupon shows "20元" and "8.5" on any other coupon shows "8.5折".
                holder.currentView.findViewById<TextView>(R.id.coupons_sale_price).setText((XTBindingConverters.converterToCouponDiscount(model) + if (model.isDiscountTypeToAmount()) "元" else "折"))
                holder.currentView.findViewById<TextView>(R.id.coupons_limit_amount).setText(XTBindingConverters.converterToCouponLimitAmount(model.limitAmount))
                // The image is center-cropped into the row's image view by the shared
                // LoaderManager loader.
                LoaderManager.getLoader().load(holder.currentView.findViewById<ImageView>(R.id.coupons_sale_image), model.imgUrl, XTILoader.Options.defaultOptions().scaleType(XTILoader.Options.TScaleType.ECenterCrop))
                holder.currentView.findViewById<TextView>(R.id.coupons_sale_coupon_type).setText(XTBindingConverters.converterToCouponCategory(model))
                holder.currentView.findViewById<TextView>(R.id.coupons_sale_publish).setText("发券主体：" + model.publisher)
                holder.currentView.findViewById<TextView>(R.id.coupons_sale_endtime).setText(XTBindingConverters.converterToCouponEndTimer(model.endDate))
                holder.currentView.findViewById<TextView>(R.id.coupons_sale_info).setText(model.categoryNames)
            }
        }
        binding.recyclerCollectCoupons.setAdapter(mAdapter)

    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // A null view throws here.
        if (view!!.id == R.id.btn_collect){
            if (type == 8) {  //类型为 8 时按 rechargeMerchantId 选择领取接口
                showLoadingDialog()
                // A non-empty rechargeMerchantId selects the Alt call, which is passed rechargeMerchantId.
                // Otherwise type is sent as a string, e.g. 8 becomes "8".
                if (StringUtils.isNotEmpty(rechargeMerchantId)) {
                    // On success the response is cast to XTQueryBean (a different type throws),
                    // passed to ApiCallback.success, and only then is the event posted and the
                    // screen closed.
                    RequestHelper.getQueryWithListAlt(mContext, rechargeMerchantId, couponPubIds, object : ApiCallback<Any>() {
                        override fun success(o: Any) {
                            handleSuccess(o as XTQueryBean)
                        }

                        fun handleSuccess(xtQueryBean: XTQueryBean) {
                            super.success(xtQueryBean)

                            postEvent(PaymentSuccessEvent().setHavGetCoupon(true))
                            finish()
                        }
                    })
                } else RequestHelper.getQueryWithList(mContext, "" + type, couponPubIds, object : ApiCallback<Any>() {
                    override fun success(o: Any) {
                        handleSuccess(o as XTQueryBean)
                    }
                    fun handleSuccess(xtQueryBean: XTQueryBean) {
                        super.success(xtQueryBean)

                        postEvent(PaymentSuccessEvent().setHavGetCoupon(true))
                        finish()
                    }
                })
            } else {
                // Any type other than 8 ignores rechargeMerchantId and sends type as a string,
                // e.g. 0 becomes "0", which is the same call as the fallback in the type-8 branch.
                showLoadingDialog()
                RequestHelper.getQueryWithList(mContext,
                    "" + type, couponPubIds, object : ApiCallback<Any>() {
                        override fun success(o: Any) {
                            handleSuccess(o as XTQueryBean)
                        }

                        fun handleSuccess(xtQueryBean: XTQueryBean) {
                            super.success(xtQueryBean)

                            postEvent(PaymentSuccessEvent().setHavGetCoupon(true))
                            finish()
                        }
                    })
            }
        }
    }
    override fun initData() {
        // The value is 0 when the extra is absent.
        type = intent.getIntExtra("type",0)
        merchantId = intent.getStringExtra("merid")
        // The cast is to a non-null type, so a missing "databean" extra throws here.
        couponListBean = intent.getSerializableExtra("databean") as XTCouponListBean
        rechargeMerchantId = intent.getStringExtra("recharge_merchantId")
        // The list is appended to, not replaced, so each call to initData adds the bean's coupons
        // again.
        list.addAll(couponListBean.list)
        // Fills couponPubIds in list order, e.g. three coupons give three ids in the order they
        // are displayed.
        for (i in 0 until list.size)
            couponPubIds.add(list[i].getCouponPubId())
        mAdapter.notifyDataSetChanged()
    }
}
