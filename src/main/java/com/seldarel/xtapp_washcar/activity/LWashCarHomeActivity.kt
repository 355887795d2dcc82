/*
 * Shows a car-wash home screen. It seeds the banner, asks for the user's location, then requests
 * home data with the resulting coordinates (empty strings when location fails) and flattens the
 * response into a list of typed rows for the recycler. Type 0 rows hold goods, type 1 is a single
 * notice row and type 2 rows hold shops. The adapter picks a layout from the type, and clicks send
 * goods to a detail screen and shops to a map screen. The coordinate, ticket id and banner fields
 * are written by the location and request callbacks and read later by binding and click handlers.
 */
package com.seldarel.xtapp_washcar.activity

import android.content.Context
import android.content.Intent
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import com.seldarel.xtapp_dataengine.Event.LWashCarPaySuccessEvent
import com.seldarel.xtapp_dataengine.utils.CommonUtils
import com.seldarel.xtapp_dataengine.utils.LocationHelper
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.model.LWashCarHomeItemModel
import com.seldarel.xtapp_washcar.view.LWashCarHomeFooterView
import com.seldarel.xtapp_washcar.view.LWashCarHomeHeaderView
import com.seldarel.xtlib_base.Base.XTBaseActivity
import com.seldarel.xtlib_base.Event.XTIEvent
import com.seldarel.xtlib_base.Loader.LoaderManager
import com.seldarel.xtlib_base.Loader.XTILoader
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter
import com.seldarel.xtlib_base.View.cycleviewpager.OnCycleViewPagerListener
import com.seldarel.xtlib_net.Bean.XTWashCarHomeInfoBean
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper
import com.seldarel.xtlib_utils.utils.StringUtils
import kotlinx.android.synthetic.main.activity_lwash_car_home.*
import org.greenrobot.eventbus.Subscribe

/**
 * Registered under this route so other modules can open the screen through ARouter by path.
 */
@Route(path = XTARouterManager.router_LWashCarHomeActivity)
@Suppress("DEPRECATION")
class LWashCarHomeActivity : XTBaseActivity(), AppBarLayout.OnOffsetChangedListener {


    /**
     * Header and footer are created in initView and later used with !!, so bindHomeInfo and the
     * listeners depend on initView having run first.
     */
    private var footerView: LWashCarHomeFooterView? = null
    private var headerView: LWashCarHomeHeaderView? = null

    override fun getContentResId(): Int = R.layout.activity_lwash_car_home

    override fun initView() {
        bindClick(rl_back)
        bindClick(rl_homeright)
        abl_bar.addOnOffsetChangedListener(this)

        hrc_view.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)).setAdapter(object :
                HRecyclerAdapter<LWashCarHomeItemModel>(mContext) {
            override fun getBindVariableId(p0: Int): Int {
                return 0
            }

            override fun getBindMode(): Int {
                return 1
            }

            // The row type from getItemType selects the layout. For example, a shop row has type 2
            // and gets the merchant layout, while any type outside 0..2 gets 0.
            override fun getItemLayoutId(p0: Int): Int {
                // 0: goods item, 1: notice item, 2: merchant item
                return if (p0 == 0) R.layout.adapter_lwash_car_home_item
                else if (p0 == 1) R.layout.adapter_lwash_car_home_clew_item
                else if (p0 == 2) R.layout.adapter_lwash_car_home_merchat_item
                else 0
            }

            override fun getItemType(p0: Int): Int {
                // The type is read from the adapter item at this position, so each item must be an
                // LWashCarHomeItemModel or the cast throws.
                var model = (hrc_view.adapter.getItem(p0)) as LWashCarHomeItemModel
                return model.type
            }

            override fun onBindItem(holder: HRecyclerAdapter.BindingViewHolder?, p1: Int, p2: LWashCarHomeItemModel?) {
                // Only goods rows (type 0) and shop rows (type 2) with a non-null payload are
                // filled in. The notice row (type 1) is shown with its layout unchanged.
                if (p2?.type == 0 && p2.goods != null) {
                    var iv_img = holder!!.itemView.findViewById<ImageView>(R.id.iv_img)
                    var tv_name = holder.itemView.findViewById<TextView>(R.id.tv_name)
                    var tv_carTypeStr = holder.itemView.findViewById<TextView>(R.id.tv_carTypeStr)
                    var tv_price = holder.itemView.findViewById<TextView>(R.id.tv_price)
                    LoaderManager.getLoader().load(iv_img, p2.goods?.imgPath ?: "")
                    tv_name.text = p2.goods?.goodsName ?: ""
                    tv_carTypeStr.text = p2.goods?.carTypeStr ?: ""
                    tv_price.text = StringUtils.formatPrice(p2.goods?.price.toString())
                } else if (p2?.type == 2 && p2.shopLists != null) {
                    var iv_img = holder!!.itemView.findViewById<ImageView>(R.id.iv_img)
                    var tv_name = holder.itemView.findViewById<TextView>(R.id.tv_name)
                    var tv_discount = holder.itemView.findViewById<TextView>(R.id.tv_discount)
                    var tv_address = holder.itemView.findViewById<TextView>(R.id.tv_address)
                    LoaderManager.getLoader().load(iv_img, p2.shopLists?.imgPath ?: "")
                    // Distance is shown only when both coordinates are non-empty. After a failed
                    // or null location both are "", so the distance view is hidden.
                    tv_discount.visibility = if (StringUtils.isNotEmpty(longitude) && StringUtils.isNotEmpty(latitude)) View.VISIBLE else View.GONE
                    tv_name.text = p2.shopLists?.shopName ?: ""
                    tv_discount.text = p2.shopLists?.shopDistance ?: ""
                    tv_address.text = p2.shopLists?.shopAddress ?: ""
                }
            }
        })
        // Refresh and load-more are turned off because the whole list is replaced at once by
        // setData after each request.
        hrc_view.setRefreshEnabled(false)
                .setLoadMoreEnabled(false)
                .finishLoadMore()
        hrc_view.setLoadingMore(false)

        headerView = LWashCarHomeHeaderView(mContext)
        footerView = LWashCarHomeFooterView(mContext)
        //添加布局
        hrc_view.adapter.addHeaderView(headerView)
        hrc_view.adapter.addFooterView(footerView)
        // The clicked position is looked up in the adapter again. Type 0 opens the detail screen,
        // type 2 opens the map, and the notice row does nothing.
        hrc_view.adapter.setOnItemClickListener(object : HRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(p0: View?, p1: Int, p2: Any?) {
                var model = hrc_view.adapter.getItem(p1) as LWashCarHomeItemModel
                when (model.type) {
                    0 -> {
                        var intent = Intent(mContext, LWashCarDetailActivity::class.java)
                        // The detail screen gets the goods id plus the same coordinate strings
                        // used for the home request, which may be empty.
                        intent.putExtra("goodsId", model.goods!!.goodsId)
                        intent.putExtra("latitude", latitude)
                        intent.putExtra("longitude", longitude)
                        startActivity(intent)
                    }
                    2 -> {
                        ARouter.getInstance().build("/washcar/WashCarMapActivity")
                                .withSerializable("wash_car_model", model.shopLists)
                                .navigation()
                    }
                }
            }
        })
        // The footer hands back the URL that bindHomeInfo stored in toClewUrl and opens it as a
        // web page.
        footerView!!.setFooterListener { toClewUrl -> CommonUtils.openWebPage(mContext, toClewUrl, "购买须知") }

        // ticketId is read when the header is clicked, so it carries the value from the latest
        // home response and is null before any response arrives.
        headerView!!.setHeaderListener {
            ARouter.getInstance().build("/mine/LWashCarCouponActivity")
                    .withString("TICKET_ID", ticketId)
                    .withInt("TICKET_TYPE", 0).navigation()
        }

        washcar_banner.setOnCycleViewPagerListener(object : OnCycleViewPagerListener<String> {
            override fun displayImage(p0: Context?, imageView: View?, entity: String?) {
                if (mContext != null) {
                    // Each banner entry is loaded center-cropped, with the same drawable used as
                    // placeholder and error image.
                    LoaderManager.getLoader().load(
                            imageView as ImageView, entity,
                            XTILoader.Options.defaults().setScaleType(XTILoader.Options.TScaleType.ECenterCrop)
                                    .setPlaceholder(R.drawable.home_mrtp).setError(R.drawable.home_mrtp)
                    )
                }
            }

            override fun onPageSelected(p0: View?, p1: Int) {
            }

            override fun onItemClick(p0: View?, p1: Int) {
            }
        })

    }

    override fun initData() {

        tv_homeright.text = "适用商家"
        setRightText(tv_homeright.text.toString())
        setTitle("爱洗车")
        // The banner starts with one entry so it has something to show before the request returns.
        // It is replaced only when the response has a non-empty banner list.
        bannerUrls = ArrayList()
        bannerUrls!!.add("http://")
        refreshBanner()
        locateUser()
    }

    private fun locateUser() {
        // The list stays hidden until bindHomeInfo makes it visible after a successful response.
        hrc_view.visibility = View.GONE
        LocationHelper.requestLocation(mContext, object : LocationHelper.LocationCallbackAdapter() {
            override fun onSuccess(p0: BDLocation?) {
                super.onSuccess(p0)
                // A null location gives empty strings, the same as a failure, so later non-empty
                // checks treat it as unknown.
                longitude = if (p0 == null) "" else p0.longitude.toString()
                latitude = if (p0 == null) "" else p0.latitude.toString()
                requestHomeInfo()
            }

            override fun onFailure() {
                super.onFailure()
                // Failure still requests home data, just without coordinates, so the page loads
                // without distances.
                longitude = ""
                latitude = ""
                requestHomeInfo()
            }

            override fun onSettingsRequested() {
                super.onSettingsRequested()
                // No request is made here. onResume sees this flag and repeats the location step
                // once the user comes back from settings.
                needsReload = true
            }
        })
    }


    private var bannerUrls: ArrayList<String>? = null
    private var needsReload: Boolean = false

    private var ticketId: String? = null
    private var longitude: String? = null
    private var latitude: String? = null

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    }

    override fun onClick(p0: View?) {
        super.onClick(p0)
        // Back and the right-hand text each go to their own handler. Other views only reach
        // super.onClick.
        if (p0!!.id == R.id.rl_back) {
            activityBack(p0)
        } else if (p0.id == R.id.rl_homeright) {
            activityRight(p0)
        }
    }

    override fun activityRight(p0: View?) {
        super.activityRight(p0)
        ARouter.getInstance().build("/washcar/WashCarShopListActivity").navigation()
    }


    private fun requestHomeInfo() {
        // The loading dialog comes first. On success the response is bound, and a null body makes
        // the !! throw.
        showLoadingDialog()
        RequestHelper.getWashCarHomeInfo(mContext, longitude, latitude, object : ApiCallback<XTWashCarHomeInfoBean>() {
            override fun success(data: XTWashCarHomeInfoBean?) {
                super.success(data)
                bindHomeInfo(data!!)
            }
        })

    }

    /**
     * bannerList, carWashTicketGoodsList and carWashShopList are all dereferenced with !!, so the
     * response must carry all three, even if empty.
     */
    private fun bindHomeInfo(city: XTWashCarHomeInfoBean) {
        //视图展示
        hrc_view.visibility = View.VISIBLE
        //banner
        val banners = city.bannerList!!
        // An empty banner list keeps whatever the banner already showed, including the initial
        // single entry.
        if (banners.size > 0) {
            bannerUrls!!.clear()
            bannerUrls!!.addAll(city.bannerList!!)
            refreshBanner()
        }
        //button
        ticketId = city.ticketId
        // The header is told whether a location is known, using the same non-empty test as the
        // shop rows.
        headerView!!.bind(city, StringUtils.isNotEmpty(latitude) && StringUtils.isNotEmpty(longitude))
        footerView!!.toClewUrl = city.informHtmlUrl
        //grid
        var items = ArrayList<LWashCarHomeItemModel>()
        //折扣券
        val goods = city.carWashTicketGoodsList!!
        if (goods.size > 0) {
            city.carWashTicketGoodsList!!.forEach {
                var model = LWashCarHomeItemModel()
                model.type = 0
                model.goods = it
                items.add(model)
            }
        }
        //使用须知
        run {
            var model = LWashCarHomeItemModel()
            model.type = 1
            items.add(model)
        }
        //商户列表
        val shops = city.carWashShopList!!
        if (shops.size > 0) {
            city.carWashShopList!!.forEach {
                var model = LWashCarHomeItemModel()
                model.type = 2
                model.shopLists = it
                items.add(model)
            }
        }
        // setData replaces the previous rows, so a reload after payment does not duplicate them.
        hrc_view.setData(items)
        hrc_view.setLoadingMore(false)
    }


    private fun refreshBanner() {
        // The banner neither loops nor auto-scrolls. Its indicator is shown only when there is at
        // least one URL, and reset runs before setData so stale pages are cleared.
        washcar_banner.setIndicators(R.drawable.banner_circular_no_select, R.drawable.banner_circular_select)
        washcar_banner.setCycle(false)
        washcar_banner.setWheel(false)
        washcar_banner.setShowIndicator(bannerUrls!!.size > 0)
        washcar_banner.reset()
        washcar_banner.setData(bannerUrls)
    }


    /**
     * Returning true registers the screen for events so that showEvent is called.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    @Subscribe
    fun showEvent(event: XTIEvent) {
        // Only a successful payment event triggers a reload. It reuses the stored coordinates
        // instead of locating again.
        if (event is LWashCarPaySuccessEvent) {
            val successEvent = event
            if (successEvent.isSuccess) {
                requestHomeInfo()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            // The flag is cleared before locating, so one return from settings triggers one new
            // location request.
            needsReload = false
            locateUser()
        }
    }
}
