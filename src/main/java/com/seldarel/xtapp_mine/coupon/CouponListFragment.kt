/*
 * Shows a paged list of coupons for one status taken from the fragment arguments and lets the user
 * open a coupon's detail screen. The list's refresh and load-more callbacks set the shared page
 * counter and then call loadCoupons. loadCoupons sends that page, the current couponType and the
 * status to RequestHelper.getOiars and hands the result back to the list. Each row's text, icons
 * and status styling come from the item model. Item clicks pick a router path from the coupon
 * type, and only some statuses open anything. filterByType lets a host switch the coupon type and
 * reload from page 1.
 */
package com.seldarel.xtapp_mine.coupon

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.databinding.GCouponsFragmentBinding
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView
import com.seldarel.xtlib_net.Bean.XTOiarsBean
import com.seldarel.xtlib_net.Model.XTOiarItemModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import java.util.HashMap

class CouponListFragment : XTBaseBindingFragment() {

    /**
     * Assigned in initView by casting bindingVM. Later code reads it with !!, so any use before
     * initView throws.
     */
    private var binding: GCouponsFragmentBinding? = null

    // 当前列表的券状态，取自参数 status
    private var status: Int = 0
    /**
     * One-based page number, sent as a string with a fixed page size of "10". onRefresh and
     * filterByType reset it to 1 and onLoadMore increments it; onNoData and a failed load-more
     * step it back, so the next load-more asks for the same page again.
     */
    private var page = 1
    // 券种类型
    private var couponType : String = "0"
    //fragment上面的缓存
    private var viewCache : HashMap<Int, View>? = null

    override fun getContentResId(): Int = R.layout.fragment_g_coupons

    override fun initView(view: View) {
        binding = bindingVM as GCouponsFragmentBinding
        // Bundle.getInt yields 0 when the "status" key is absent. The value is sent to the server
        // and also gates the expiring-soon marker in onBindItem.
        status = arguments.getInt("status")
        binding!!.couponsList.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
                .setHeaderLayout(R.layout.layout_emptycoupon)
                .setOnLoadListener(object : XTHRecyclerView.OnLoadListener{
                    // Pull-to-refresh always restarts from the first page.
                    override fun onRefresh() {
                        page = 1
                        loadCoupons()
                    }

                    override fun onLoadMore() {
                        page++
                        loadCoupons()
                    }

                    // Undoes the increment from onLoadMore when a page comes back empty, keeping
                    // page at the last page that had data.
                    override fun onNoData() {
                        page--
                    }
                })
                .setAdapter(object : HRecyclerAdapter<XTOiarItemModel>(activity) {
                    override fun getBindVariableId(viewType: Int): Int {
                        return 0
                    }

                    override fun getItemLayoutId(viewType: Int): Int {
                        return R.layout.layout_g_conpons_item
                    }

                    override fun getItemType(position: Int) = 0

                    override fun getBindMode() = 1
                    @SuppressLint("SetTextI18n")
                    override fun onBindItem(holder: BindingViewHolder?, position: Int, model: XTOiarItemModel?) {
                        holder!!.itemView.findViewById<TextView>(R.id.coupons_name).text = model!!.ticketName
                        holder!!.itemView.findViewById<TextView>(R.id.coupons_price).text = resources.getString(R.string.rmb) + model!!.amount
                        // An endTime of 0 shows "long-term valid". Any other value is formatted as
                        // a date, for example "valid until 2020-01-31".
                        if (model!!.endTime == 0) {
                            holder!!.itemView.findViewById<TextView>(R.id.coupons_date).text = "长期有效"
                        } else {
                            holder!!.itemView.findViewById<TextView>(R.id.coupons_date).text = "有限期至:" + CommonUtils.formatTimestamp(model!!.endTime!!, "yyyy-MM-dd")
                        }
                        setIcons(holder, model)
                        setStatusStyle(holder, model)

                        // The marker is shown only in the status-0 list when isOutDate is "1".
                        // Rows are reused, so the else branch hides it again.
                        if (status == 0 && model!!.isOutDate != null && model!!.isOutDate == "1") {
                            holder!!.itemView.findViewById<ImageView>(R.id.img_soon).visibility = View.VISIBLE
                        } else {
                            holder!!.itemView.findViewById<ImageView>(R.id.img_soon).visibility = View.GONE
                        }
                    }

                })
        binding!!.couponsList.adapter.setOnItemClickListener(object : HRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int, data: Any) {
                // The item is read from the adapter by position, not from the data argument.
                val item = binding!!.couponsList.adapter.getItem(position) as XTOiarItemModel
                var path: String? = null
                // Types "1", "2", "4" and "5" map to routes, and any other type leaves path null.
                // Type "4" does not use this path below; it builds its own web route.
                if (item.type == "1") {
                    path = "/mine/LCouponsActivity"
                } else if (item.type == "2") {
                    path = "/mine/LCouponsDoorActivity"
                } else if (item.type == "4") {
                    path = "/webh5/LBaseH5Activity"
                } else if (item.type == "5") {
                    path = "/mine/LWashCarCouponActivity"
                }
                // Only statuses 4, 0 and 3 navigate. Tapping a coupon with any other status, such
                // as 2 (expired in setStatusStyle), does nothing.
                if (item.status != null && (item.status == 4 || item.status == 0 || item.status == 3)) {
                    if (item.type == "4") {
                        // Adds ticketId as a query parameter. For a redirectUrl of "page?x=1" and
                        // ticketId 7 this gives "page?x=1&ticketId=7", and for "page" it gives
                        // "page?ticketId=7".
                        val withString = StringBuilder()
                                .append(item.redirectUrl)
                                .append(if (item.redirectUrl!!.contains("?")) "&ticketId=" + item.ticketId else "?ticketId=" + item.ticketId)
                        ARouter.getInstance().build("/webh5/LBaseH5Activity")
                                .withString("weburl", withString.toString())
                                .withString("title", item.ticketName)
                                .navigation()
                    } else {
                        // The coupon's status, not its type, is passed under the key TICKET_TYPE.
                        ARouter.getInstance().build(path)
                                .withString("TICKET_ID", item.ticketId)
                                .withString("TICKET_TITLE", item.ticketName)
                                .withInt("TICKET_TYPE", item.status!!)
                                .navigation()
                    }
                }
            }
        })
    }

    override fun initData() {
        // The first load is started through the list's autoRefresh rather than by calling
        // loadCoupons directly.
        binding!!.couponsList.autoRefresh()
    }

    private fun loadCoupons() {
        // The arguments go in this order: coupon type, status as a string, page as a string, and
        // page size "10".
        RequestHelper.getOiars(mContext, couponType, status.toString(), "" + (page), "10", object : ApiCallback<XTOiarsBean>() {
            override fun success(xtOiarsBean: XTOiarsBean) {
                super.success(xtOiarsBean)
                // The returned list is passed on unchanged; the list view receives it for whatever
                // page was requested.
                binding!!.couponsList.setData<XTOiarItemModel>(xtOiarsBean.list)
            }

            override fun fail(errorCode: Int, msg: String) {
                super.fail(errorCode, msg)
                // A failed first page keeps page at 1, while a failed later page rolls back one so
                // a retry asks for the same page. finishAll runs in both cases.
                if (page > 1) page--
                binding!!.couponsList.finishAll()
            }
        })
    }

    /**
     * Intended to be called by a host after initView, since it uses binding. The new type is used
     * by every later loadCoupons call, including load-more.
     */
    fun filterByType(type: String) {
        page = 1
        // 更改券种状态的时候，要更改标示
        couponType = type
        binding!!.couponsList.autoRefresh()
    }
    /**
     * 不同券种的icon
     */
    private fun setIcons(holder: HRecyclerAdapter.BindingViewHolder?, model: XTOiarItemModel) {
        // Covers the same four type codes as the click routing in initView.
        if (model.type == "1") {
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_image).setImageResource(R.drawable.g_coupons_image_jiayou)
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_logo).setImageResource(R.drawable.g_coupons_icon_jiayou)
        } else if (model.type == "2") {
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_image).setImageResource(R.drawable.g_coupons_image_yule)
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_logo).setImageResource(R.drawable.g_coupons_icon_yule)
        } else if (model.type == "4") {
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_image).setImageResource(R.drawable.g_coupons_image_lipin)
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_logo).setImageResource(R.drawable.g_coupons_icon_lipin)
        } else if (model.type == "5") {
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_image).setImageResource(R.drawable.g_coupons_image_xiche)
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_logo).setImageResource(R.drawable.g_coupons_icon_xiche)
        }
    }

    /**
     * 不同状态券的样式
     */
    private fun setStatusStyle(holder: HRecyclerAdapter.BindingViewHolder?, model: XTOiarItemModel) {
        // Statuses 0 and 4 and unknown values keep the dark price color, while statuses 2 and 3
        // turn it gray. The badge is hidden with INVISIBLE rather than GONE, so its layout space
        // stays.
        if (model.status == 0) {
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_use).visibility = View.INVISIBLE
            holder!!.itemView.findViewById<TextView>(R.id.coupons_price).setTextColor(ContextCompat.getColor(activity, R.color.tvA22327))
        } else if (model.status == 4) {
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_use).visibility = View.VISIBLE
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_use).setImageResource(R.drawable.g_coupons_icon_activated)
            holder!!.itemView.findViewById<TextView>(R.id.coupons_price).setTextColor(ContextCompat.getColor(activity, R.color.tvA22327))
        } else if (model.status == 2) {
            //已过期
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_use).visibility = View.VISIBLE
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_use).setImageResource(R.drawable.g_coupons_icon_outdate)
            holder!!.itemView.findViewById<TextView>(R.id.coupons_price).setTextColor(ContextCompat.getColor(activity, R.color.tva2a2a2))
        } else if (model.status == 3) {
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_use).visibility = View.VISIBLE
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_use).setImageResource(R.drawable.g_coupons_icon_use)
            holder!!.itemView.findViewById<TextView>(R.id.coupons_price).setTextColor(ContextCompat.getColor(activity, R.color.tva2a2a2))
        } else {
            holder!!.itemView.findViewById<ImageView>(R.id.coupons_use).visibility = View.INVISIBLE
            holder!!.itemView.findViewById<TextView>(R.id.coupons_price).setTextColor(ContextCompat.getColor(activity, R.color.tvA22327))
        }
    }
    /**
     * Uses a safe call, so it does nothing while viewCache is null.
     */
    fun clearViewCache() {
            viewCache?.clear()
    }
    /**
     * super runs first, then the cache is cleared when the view hierarchy is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
