/*
 * Shows the host activity's shops as markers on a Baidu map centred on the user. initView hides
 * the built-in controls, sets zoom 16 and places the location dot at the activity's latitude and
 * longitude. initData centres the map there, or passes a null centre when isShowDistance is false,
 * and creates the ShopMarkerOverlay. Each onResume passes the activity's current shopList to
 * updateShops, which replaces the overlay's shops and redraws the markers. initData must therefore
 * have run first, or the lateinit overlayManager throws.
 */
package com.seldarel.xtapp_washcar.fragment

import android.view.View
import android.widget.ImageView
import android.widget.ZoomControls
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.model.LatLng
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.activity.WashCarShopListActivity
import com.seldarel.xtapp_washcar.binding.FragmentShopMapForWashcarBinding
import com.seldarel.xtapp_washcar.overlay.ShopMarkerOverlay
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel

class ShopMapFragment : XTBaseBindingFragment() {

    private lateinit var mapBinding: FragmentShopMapForWashcarBinding
    private var baiduMap: BaiduMap? = null
    private var center: LatLng? = null
    private lateinit var overlayManager: ShopMarkerOverlay
    private lateinit var shopActivity: WashCarShopListActivity

    private val defaultZoom = 16

    override fun getContentResId(): Int {
        return R.layout.fragment_shop_map_for_washcar
    }

    override fun initView(view: View) {
        shopActivity = activity as WashCarShopListActivity
        mapBinding = bindingVM as FragmentShopMapForWashcarBinding

        // 隐藏百度地图自带的比例尺和缩放控件
        mapBinding.mapView.showScaleControl(false)
        mapBinding.mapView.showZoomControls(false)
        // 隐藏 MapView 的第二个子视图（ImageView 或 ZoomControls）
        val child = mapBinding.mapView.getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        
        baiduMap = mapBinding.mapView.map
        
        // 开启定位图层
        baiduMap!!.isMyLocationEnabled = true
        
        // 设置初始缩放级别
        val mapStatusBuilder = com.baidu.mapapi.map.MapStatus.Builder()
        mapStatusBuilder.zoom(defaultZoom.toFloat())
        val mapStatus = mapStatusBuilder.build()
        val statusUpdate = com.baidu.mapapi.map.MapStatusUpdateFactory.newMapStatus(mapStatus)
        baiduMap!!.setMapStatus(statusUpdate)
        
        // 设置用户位置
        val locData = com.baidu.mapapi.map.MyLocationData.Builder()
            .accuracy(0F)
            .direction(0F)
            .latitude(shopActivity.latitude)
            .longitude(shopActivity.longitude)
            .build()
        baiduMap!!.setMyLocationData(locData)
    }

    override fun initData() {
        // 获取门店数据
        val shopList = ArrayList((activity as WashCarShopListActivity).shopList)
        
        // 获取用户位置信息
        if (shopActivity.isShowDistance) {
            center = LatLng(
                shopActivity.latitude,
                shopActivity.longitude
            )
        } else {
            center = null
        }

        // 设置地图中心点和缩放级别
        val update = com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLngZoom(center, defaultZoom.toFloat())
        baiduMap!!.animateMapStatus(update)

        // 创建门店标记管理器
        overlayManager = ShopMarkerOverlay(
            baiduMap,
            shopList,
            center,  // 使用计算后的center
            activity
        )
    }

    // 更新门店数据并刷新标记
    fun updateShops(shops: ArrayList<XTWashCarShopItemModel>) {
        // 创建新的ArrayList拷贝
        val shopCopy = ArrayList(shops)
        overlayManager.setShops(shopCopy)
        overlayManager.clearMarkers()  // 先清除旧标记
        
        // 确保地图加载完成后再添加标记
        baiduMap!!.setOnMapLoadedCallback {
            overlayManager.addMarkers()
        }
        // 立即尝试添加标记
        overlayManager.addMarkers()
    }

    override fun onResume() {
        super.onResume()
        updateShops((activity as WashCarShopListActivity).shopList)
    }
}
