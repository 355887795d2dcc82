/*
 * Shows one car-wash shop on a Baidu map. The shop is read from the intent in initView, and the
 * map is drawn once the user's position is known or given up on. initData either starts a location
 * request or goes straight to setupMap, and both location callbacks end in setupMap, so latitude
 * and longitude hold a fix or stay at 0.0 by then. setupMap zooms to the user, moves the view to
 * the shop, adds a one-shop marker overlay and opens its info, and onDestroy releases the map
 * view.
 */
package com.seldarel.xtapp_washcar.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ZoomControls
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.seldarel.xtapp_dataengine.Data.XTARouterManager
import com.seldarel.xtapp_dataengine.utils.LocationHelper
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.binding.ActivityMapForWashcarBinding
import com.seldarel.xtapp_washcar.overlay.ShopMarkerOverlay
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel

/**
 * 洗车地图页Activity
 */
@Route(path = XTARouterManager.router_WashCarMapActivity)
class WashCarMapActivity : XTBaseBindingActivity() {

    private var baiduMap: BaiduMap? = null
    private lateinit var binding: ActivityMapForWashcarBinding
    /**
     * Zoom used both for the user-centred status and for the move to the shop.
     */
    private val zoomLevel = 16
    /**
     * 0.0 means no fix; setupMap only uses the user position when both values are above zero.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Set from the "wash_car_model" extra in initView and read all through setupMap, so initView
     * must have run first; a missing extra or one of another type makes the cast throw.
     */
    lateinit var model: XTWashCarShopItemModel

    override fun getContentResId(): Int {
        return R.layout.activity_map_for_washcar
    }

    override fun initView() {
        binding = bindingVM as ActivityMapForWashcarBinding

        title = "地图"
        model = intent.getSerializableExtra("wash_car_model") as XTWashCarShopItemModel
    }

    override fun initData() {
        // If location services are off or permission is missing, no request is made and the map is
        // built with no user position.
        if (LocationHelper.isLocationEnabled(this) && LocationHelper.isLocationPermissionGranted(this)) {
            LocationHelper.startLocation(this, object : LocationHelper.LocationCallback {
                override fun onSuccess(location: BDLocation?) {
                    // A null location here throws on the !!.
                    latitude = location!!.latitude
                    longitude = location.longitude
                    setupMap()
                }

                override fun onFailure() {
                    setupMap()
                }
            })
        } else {
            setupMap()
        }
    }

    fun setupMap() {
        binding.mapView.showScaleControl(false)
        binding.mapView.showZoomControls(false)

        //隐藏百度地图logo
        val child = binding.mapView.getChildAt(1)
        // Only a child at index 1 that is an ImageView or ZoomControls is hidden; INVISIBLE keeps
        // its space in the layout.
        if (child != null) {
            if (child is ImageView || child is ZoomControls)
                child.visibility = View.INVISIBLE
        }
        val mapView = binding.mapView
        baiduMap = mapView.map
        baiduMap!!.isMyLocationEnabled = true
        var center: LatLng? = null
        // Both coordinates must be positive, so a fix such as (31.2, 121.5) passes, while any zero
        // or negative value skips the zoom and the location dot and leaves center null.
        if (latitude > 0 && longitude > 0) {
            center = LatLng(latitude, longitude)

            //构建地图状态
            val builder = MapStatus.Builder()
            builder.zoom(zoomLevel.toFloat())
            val status = builder.build()
            val msu = MapStatusUpdateFactory.newMapStatus(status)
            baiduMap!!.setMapStatus(msu)
            // Accuracy 0 and direction 0 draw the location dot at the exact point with no heading.
            val locationData = MyLocationData.Builder().accuracy(0f).direction(0f)
                .latitude(latitude).longitude(longitude).build()
            baiduMap!!.setMyLocationData(locationData)
        }

        //设置地图中心点为商家位置
        if (!TextUtils.isEmpty(model.getLatitude()) && !TextUtils.isEmpty(model.getLongitude())) {
            val latitudeNumber = model.getLatitude()!!.toDouble()
            val longitudeNumber = model.getLongitude()!!.toDouble()
            val newLatLng = LatLng(latitudeNumber, longitudeNumber)
            val status = MapStatusUpdateFactory.newLatLngZoom(newLatLng, zoomLevel.toFloat())
            // This runs after setMapStatus, so when both positions exist the view ends on the shop
            // at zoom 16, not on the user.
            baiduMap!!.animateMapStatus(status)
        }

        //展示商家信息覆盖图标
        val list: MutableList<XTWashCarShopItemModel> = ArrayList()
        list.add(model)
        // The overlay gets a list holding only this shop, plus the user centre, which may be null.
        var addOverlay = ShopMarkerOverlay(baiduMap, list, center, this)
        addOverlay.addToMap()
        baiduMap!!.setOnMapLoadedCallback { }

        //展示该商家的标记信息
        if (!TextUtils.isEmpty(model.getLatitude()) && !TextUtils.isEmpty(model.getLongitude())) {
            addOverlay.showShopInfo(model)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Turns off custom map styling through a static call before the view itself is destroyed.
        MapView.setMapCustomEnable(false)
        binding.mapView.onDestroy()
    }
}
