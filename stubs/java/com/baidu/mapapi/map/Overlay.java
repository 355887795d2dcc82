// Stand-in for the Baidu map SDK's overlay (com.baidu.mapapi.map.Overlay), which no registry serves.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
