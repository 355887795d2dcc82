// Stand-in for the Baidu map SDK's marker description (com.baidu.mapapi.map.MarkerOptions), which no
// registry serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    @Override
    Overlay create(BaiduMap map) {
        Marker marker = new Marker(position, icon);
        marker.map = map;
        return marker;
    }
}
