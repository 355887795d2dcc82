/*
 * Draws one labelled marker per shop with coordinates on a Baidu map, and can open an info window
 * with a shop's name and address. It keeps the markers it added, so addToMap removes them before
 * drawing the current list. setShops only swaps the list, which appears on the next addToMap. A
 * null map or context turns drawing and info windows into no-ops.
 */
package com.seldarel.xtapp_washcar.overlay

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel

/**
 * 洗车商家标记: one marker per shop that has coordinates; the user's point is the map's location layer.
 */
class ShopMarkerOverlay(private val baiduMap: BaiduMap?, shops: List<XTWashCarShopItemModel>,
                        center: LatLng?, private val context: Context?) {
    private var shops: List<XTWashCarShopItemModel> = shops
    /**
     * Holds only overlays this object added, so clearing leaves other map content alone.
     */
    private val markers = ArrayList<Overlay>()

    fun addToMap() {
        clearMarkers()
        addMarkers()
    }

    fun setShops(shops: List<XTWashCarShopItemModel>) {
        this.shops = shops
    }

    fun addMarkers() {
        if (baiduMap == null || context == null) return
        shops.forEach {
            val position = positionOf(it) ?: return@forEach
            val icon = BitmapDescriptorFactory.fromView(label(it.shopName ?: ""))
            markers.add(baiduMap.addOverlay(MarkerOptions().icon(icon).position(position)))
        }
    }

    fun clearMarkers() {
        markers.forEach { it.remove() }
        markers.clear()
    }

    fun showShopInfo(shop: XTWashCarShopItemModel) {
        val position = positionOf(shop) ?: return
        if (baiduMap == null || context == null) return
        baiduMap.showInfoWindow(InfoWindow(label((shop.shopName ?: "") + "\n" + (shop.shopAddress ?: "")), position, -60))
    }

    private fun positionOf(shop: XTWashCarShopItemModel): LatLng? {
        if (TextUtils.isEmpty(shop.latitude) || TextUtils.isEmpty(shop.longitude)) return null
        return LatLng(shop.latitude.toDouble(), shop.longitude.toDouble())
    }

    private fun label(text: String): TextView {
        val view = TextView(context)
        view.text = text
        view.setBackgroundResource(R.drawable.home_mrtp)
        return view
    }
}
