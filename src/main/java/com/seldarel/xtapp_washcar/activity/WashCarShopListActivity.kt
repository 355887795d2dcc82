/*
 * Shows shops in a list tab and a map tab, filtered by the device location and an optional
 * district. initData observes the view model's shop list, shows the list tab, then requests a
 * location, and success and failure both end in loadShops. The load's result comes back through
 * the observer, which refills the public shopList and updates only the current, resumed fragment.
 * Choosing a district reloads with the new filter, and the right image opens shop search with the
 * last coordinates.
 */
package com.seldarel.xtapp_washcar.activity

import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDLocation
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import com.seldarel.xtapp_dataengine.utils.LocationHelper
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.ViewModel.ShopListViewModel
import com.seldarel.xtapp_washcar.binding.ActivityShopListForWashcarBinding
import com.seldarel.xtapp_washcar.fragment.ShopListFragment
import com.seldarel.xtapp_washcar.fragment.ShopMapFragment
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Bean.XTWashCarDistrictListBean
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_net.api.ApiCallback
import com.seldarel.xtlib_net.api.RequestHelper

/**
 * 适用商家: shops in a list tab and a map tab, near the located point, optionally in one district.
 */
@Route(path = XTARouterManager.router_WashCarShopListActivity)
class WashCarShopListActivity : XTBaseBindingActivity() {
    /**
     * Cleared and refilled in place, never reassigned, so anything holding this list sees each new
     * load.
     */
    val shopList = ArrayList<XTWashCarShopItemModel>()
    /**
     * Turns true only when a location arrives; until then latitude and longitude stay 0.0 and
     * loadShops sends no coordinates.
     */
    var isShowDistance = false
    var latitude = 0.0
    var longitude = 0.0
    /**
     * The aCode of the district picked in chooseDistrict, passed as is to loadShopList; null until
     * one is picked.
     */
    private var district: String? = null
    private lateinit var binding: ActivityShopListForWashcarBinding
    private lateinit var viewModel: ShopListViewModel
    private val listFragment = ShopListFragment()
    private val mapFragment = ShopMapFragment()
    private var current: Fragment? = null

    override fun getContentResId(): Int = R.layout.activity_shop_list_for_washcar

    override fun initView() {
        binding = bindingVM as ActivityShopListForWashcarBinding
        setTitle("适用商家")
        setRightImage(R.drawable.washcar_search)
        viewModel = getViewModel(ShopListViewModel::class.java)
        bindClick(binding.shopListText)
        bindClick(binding.shopMapText)
        bindClick(binding.selectCity)
    }

    override fun initData() {
        // Registered before the location request so a load finishing at any time reaches the
        // screen; a null result empties shopList.
        viewModel.shopList.observe(this, Observer {
            shopList.clear()
            shopList.addAll(it?.list ?: ArrayList())
            // The hidden tab gets nothing here, and neither fragment is updated while it is not
            // resumed.
            if (current === listFragment && listFragment.isResumed) listFragment.refreshList()
            if (current === mapFragment && mapFragment.isResumed) mapFragment.updateShops(shopList)
        })
        showTab(listFragment)
        LocationHelper.requestLocation(mContext, object : LocationHelper.LocationCallbackAdapter() {
            override fun onSuccess(location: BDLocation?) {
                super.onSuccess(location)
                // Whether the location is null or the request fails, shops still load, only
                // without coordinates; the city label changes only on a real location.
                if (location != null) {
                    latitude = location.latitude
                    longitude = location.longitude
                    isShowDistance = true
                    binding.locationCity.text = location.city ?: ""
                }
                loadShops()
            }

            override fun onFailure() {
                super.onFailure()
                loadShops()
            }
        })
    }

    /**
     * Coordinates go as strings and only after a location succeeded, so 39.9 becomes "39.9";
     * otherwise both are null. The longitude argument comes before latitude, and the second filter
     * is always null.
     */
    private fun loadShops() {
        viewModel.loadShopList(district, null,
            if (isShowDistance) longitude.toString() else null,
            if (isShowDistance) latitude.toString() else null)
    }

    private fun showTab(fragment: Fragment) {
        current = fragment
        binding.shopListText.setTextColor(ContextCompat.getColor(mContext, if (fragment === listFragment) R.color.xt_text_main else R.color.xt_text_second))
        binding.shopMapText.setTextColor(ContextCompat.getColor(mContext, if (fragment === mapFragment) R.color.xt_text_main else R.color.xt_text_second))
        supportFragmentManager.beginTransaction().replace(R.id.shop_fragment, fragment).commitNow()
    }

    private fun chooseDistrict() {
        RequestHelper.getWashCarDistrictList(mContext, object : ApiCallback<XTWashCarDistrictListBean>() {
            override fun success(bean: XTWashCarDistrictListBean?) {
                super.success(bean)
                // A null bean or list ends here with no dialog; each tap fetches the district list
                // again.
                val districts = bean?.list ?: return
                // The item index maps straight to districts[which], so picking stores that
                // district's aCode, shows its aName on the selector and reloads.
                AlertDialog.Builder(mContext).setItems(districts.map { it.aName }.toTypedArray()) { _, which ->
                    district = districts[which].aCode
                    binding.selectCity.text = districts[which].aName
                    loadShops()
                }.show()
            }
        })
    }

    override fun activityRight(view: View?) {
        // Sends the located coordinates as double extras, or 0.0 and 0.0 if no location arrived.
        startActivity(Intent(mContext, WashCarSearchShopActivity::class.java)
            .putExtra("latitude", latitude).putExtra("longitude", longitude))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.shop_list_tv -> showTab(listFragment)
            R.id.shop_map_tv -> showTab(mapFragment)
            R.id.select_city -> chooseDistrict()
        }
    }
}
