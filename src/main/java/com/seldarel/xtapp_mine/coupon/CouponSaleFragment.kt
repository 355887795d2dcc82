/*
 * Shows one tab of a coupon list and picks both the network request and the row styling from the
 * `status` argument. `initView` reads the arguments, sets up the list and adapter, and wires a
 * refresh and load-more listener that moves `pageIndex` and calls `requestCoupons`. For statuses
 * 0–2, `requestCoupons` sends a paged query using the stored filters. For statuses 3–4 it sends
 * one query for the whole list with load-more turned off. `updateQuery` and becoming visible with
 * an empty list both start a refresh, and `binding` must be set by `initView` before either runs.
 */
package com.seldarel.xtapp_mine.coupon

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.seldarel.xtapp_dataengine.Data.XTBindingConverters
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.databinding.GCouponsSaleFragmentBinding
import com.seldarel.xtlib_base.Base.XTBaseViewPageFragment
import com.seldarel.xtlib_base.Loader.LoaderManager
import com.seldarel.xtlib_base.Loader.XTILoader
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView
import com.seldarel.xtlib_net.Bean.XTCouponListBean
import com.seldarel.xtlib_net.Model.XTCouponInfoModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper

/**
 * Each row is styled twice: first by publisher type in `onBindItem`, then by tab status in
 * `bindItemState`.
 */
class CouponSaleFragment : XTBaseViewPageFragment() {
    /**
     * One-based page number, used only by `requestAllCoupons`. Refresh and `updateQuery` reset it,
     * load-more raises it, and `onNoData` and a failed request past page 1 lower it again.
     */
    private var pageIndex = 1
    /**
     * Kept as a string because the request helper takes every paging value as text.
     */
    private val pageSize = "10"
    private var sortField: String? = null
    private var sortOrder: String? = null
    private var merchantKey: String? = null
    /**
     * Selects the route: 0, 1 and 2 are paged, 3 and 4 are fetched whole. Any other value makes
     * `requestCoupons` send nothing.
     */
    private var status: Int = 0
    private var merchantId: String? = null

    private lateinit var binding: GCouponsSaleFragmentBinding
    /**
     * Called from item clicks only while `status` is 3. If it is null, clicks do nothing.
     */
    private var listener: ((XTCouponInfoModel) -> Unit?)? = null
    private var price: String? = null
    private var tag: String? = null

    override fun getContentResId(): Int = R.layout.fragment_g_coupons_sale

    override fun initView(view: View) {
        // `binding` is lateinit, so calling `updateQuery` or showing the fragment before this line
        // would throw.
        binding = bindingVM as GCouponsSaleFragmentBinding
        // A missing `status` key gives 0, the first paged status.
        status = arguments.getInt("status", 0)
        merchantId = arguments.getString("merchantId")
        price = arguments.getString("price")
        tag = arguments.getString("tag")
        binding.saleCouponsList
            .setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
            .setHeaderLayout(R.layout.layout_emptycoupon)
            .setRefreshListener(object : XTHRecyclerView.OnLoadListener {
                override fun onRefresh() {
                    // A refresh always starts again from the first page.
                    pageIndex = 1
                    requestCoupons()
                }

                override fun onLoadMore() {
                    // The page is raised before the request. If the paged request then fails, its
                    // fail handler lowers it back, so a failed load of page 2 leaves `pageIndex`
                    // at 1.
                    pageIndex++
                    requestCoupons()
                }

                override fun onNoData() {
                    // Undoes the load-more step so a later load-more asks for the same page again
                    // instead of skipping one.
                    pageIndex--
                }
            })
            .setAdapter(object : HRecyclerAdapter<XTCouponInfoModel>(activity) {
            @SuppressLint("SetTextI18n")
            override fun onBindItem(holder: HRecyclerAdapter.BindingViewHolder?, position: Int, model: XTCouponInfoModel?) {
                // Both branches set the badge text, the badge colour and the visibility of both
                // views, because a recycled row may still hold the other branch's state.
                if (model!!.isPublisherToXt) {
                    holder!!.itemView.findViewById<TextView>(R.id.coupons_sale_type).text = "平台券"
                    holder.itemView.findViewById<TextView>(R.id.coupons_sale_type).setBackgroundColor(ContextCompat.getColor(activity, R.color.g_color_golden_start))
                    holder.itemView.findViewById<ImageView>(R.id.iv_line).visibility =  View.VISIBLE
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_info).visibility =  View.VISIBLE
                } else {
                    holder!!.itemView.findViewById<TextView>(R.id.coupons_sale_type).text = "商户券"
                    holder.itemView.findViewById<TextView>(R.id.coupons_sale_type).setBackgroundColor(ContextCompat.getColor(activity, R.color.tv8996CB))
                    holder.itemView.findViewById<ImageView>(R.id.iv_line).visibility =  View.GONE
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_info).visibility =  View.GONE
                }
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).text = model.couponName
                // The discount comes from the converter, followed by "元" for amount-type coupons
                // and "折" otherwise.
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_price).text = "${XTBindingConverters.converterToCouponDiscount(model)}${if (model.isDiscountTypeToAmount) "元" else "折"}"
                holder.itemView.findViewById<TextView>(R.id.coupons_limit_amount).text = XTBindingConverters.converterToCouponLimitAmount(model.limitAmount)
                LoaderManager.getLoader().load(
                    holder.itemView.findViewById<ImageView>(R.id.coupons_sale_image),
                    model.imgUrl,
                    XTILoader.Options.defaults().setScaleType(XTILoader.Options.TScaleType.ECenterCrop)
                )
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_coupon_type).text = XTBindingConverters.converterToCouponCategory(model)
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_publish).text = "发券主体：${model.publisher}"
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_endtime).text = XTBindingConverters.converterToCouponEndTimer(model.endDate)
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_info).text = model.categoryNames
                // Runs last so the status styling can override the publisher styling. For example,
                // status 4 greys out the badge background set just above.
                bindItemState(holder)
            }

            // There is only one row layout, so every position reports type 0.
            override fun getItemType(position: Int): Int = 0

            override fun getBindVariableId(viewType: Int): Int = 0

            override fun getItemLayoutId(viewType: Int): Int = R.layout.layout_coupons_sale_item

            override fun getBindMode(): Int = 1
        })
        // Only status 3 reacts to clicks. The clicked row is read from the adapter's data by
        // position and passed to `listener`.
        binding.saleCouponsList.adapter.setOnItemClickListener(HRecyclerAdapter.OnItemClickListener { _, position, _ ->
            when (status) {
                3 -> {
                    val model = binding.saleCouponsList.adapter.data[position] as XTCouponInfoModel
                    listener?.invoke(model)
                }
            }
        })
    }

    fun setListener(listener: (XTCouponInfoModel) -> Unit?) {
        this.listener = listener
    }

    /**
     * Stores the filters, resets to page 1 and asks the list to refresh. The filters only affect
     * `requestAllCoupons`, so they have no effect for statuses 3 and 4.
     */
    fun updateQuery(merchantKey: String?, sortField: String?,
                    sortOrder: String?) {
        pageIndex = 1
        this.merchantKey = merchantKey
        this.sortField = sortField
        this.sortOrder = sortOrder
        binding.saleCouponsList.autoRefresh()
    }

    /**
     * Statuses outside 0–4 fall through without a request, so the list's refresh is never finished
     * here.
     */
    private fun requestCoupons() {
        when (status) {
            0, 1, 2 -> {
                requestAllCoupons()
            }
            3, 4 -> {
                requestUsedCoupons()
            }
        }
    }

    private fun requestUsedCoupons() {
        // Maps status 3 to "1" and 4 to "0". The null branch cannot be reached, because
        // `requestCoupons` only calls this for 3 and 4.
        val couponType = when (status) {
            3 -> {
                "1"
            }
            4 -> {
                "0"
            }
            else -> {
                null
            }
        }
        // The flag is "1" only when `tag` equals "8". A null or any other tag gives "0".
        val isSpecialTag = if (tag == "8") {
            "1"
        } else {
            "0"
        }

        // `merchantId`, `price` and `tag` are the fixed arguments read in `initView`, and no
        // paging values are sent.
        RequestHelper.getCouponListAlt(
            mContext, isSpecialTag, merchantId, price,
            couponType, tag, object : ApiCallback<XTCouponListBean>() {
                override fun success(xtCouponListBean: XTCouponListBean) {
                    super.success(xtCouponListBean)
                    // The response is treated as the full list, so load-more is turned off after
                    // each success.
                    binding.saleCouponsList.setData<XTCouponInfoModel>(xtCouponListBean.list)
                    binding.saleCouponsList.setLoadMoreEnabled(false)
                }
                override fun fail(errorCode: Int, message: String) {
                    super.fail(errorCode, message)
                    // Paging is not used on this route, so a failure only ends the list's loading
                    // state.
                    binding.saleCouponsList.finishAll()
                }
            })
    }

    private fun requestAllCoupons() {
        // `status` itself is sent as the query type, together with the `updateQuery` filters and
        // the current page.
        RequestHelper.getCouponListBySix(
            mContext, status.toString(), merchantKey,
            sortField, sortOrder, pageIndex.toString(), pageSize, object : ApiCallback<XTCouponListBean>() {
                override fun success(xtCouponListBean: XTCouponListBean) {
                    super.success(xtCouponListBean)
                    binding.saleCouponsList.setData<XTCouponInfoModel>(xtCouponListBean.list)
                }

                override fun fail(errorCode: Int, message: String) {
                    super.fail(errorCode, message)
                    // Steps back so that retrying load-more asks for the failed page again. Page 1
                    // is never lowered, which keeps the index at 1 or above.
                    if (pageIndex > 1) pageIndex--
                    binding.saleCouponsList.finishAll()
                }
            })
    }

    /**
     * Turns off load-more up front for the two statuses that load the whole list. Their success
     * handler turns it off again after each load.
     */
    override fun initData() {
        when (status) {
            3 -> {
                binding.saleCouponsList.setLoadMoreEnabled(false)
            }
            4 -> {
                binding.saleCouponsList.setLoadMoreEnabled(false)
            }
        }
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            // Refreshes only when the list is empty, so returning to a tab that already has rows
            // keeps them and their scroll position.
            if (binding.saleCouponsList.adapter.dataCount == 0)
                binding.saleCouponsList.autoRefresh()
        }
    }

    /**
     * Every branch sets the use/expired icon's visibility, so a recycled row never keeps an icon
     * from another status. Status 1 shows the used icon and status 2 the expired icon, and both
     * grey out the name. Status 4 greys the name, badge and info text.
     */
    private fun bindItemState(holder: HRecyclerAdapter.BindingViewHolder) {
        when (status) {
            0 -> {
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).visibility = View.INVISIBLE
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).setTextColor(ContextCompat.getColor(activity, R.color.tvA22327))
            }
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).setTextColor(ContextCompat.getColor(activity, R.color.gray_a2))
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).setImageResource(R.drawable.g_coupons_icon_use)
            }
            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).setImageResource(R.drawable.g_coupons_icon_outdate)
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).setTextColor(ContextCompat.getColor(activity, R.color.gray_a2))
            }
            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).visibility = View.INVISIBLE
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).setTextColor(ContextCompat.getColor(activity, R.color.tvA22327))
            }
            4 -> {
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).visibility = View.INVISIBLE
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).setTextColor(ContextCompat.getColor(activity, R.color.gray_a2))
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_type).setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_a2))
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_info).setTextColor(ContextCompat.getColor(activity, R.color.gray_a2))
            }
        }
    }

    companion object
}
