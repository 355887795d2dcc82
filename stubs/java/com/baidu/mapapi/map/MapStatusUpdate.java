// Stand-in for the Baidu map SDK's camera change (com.baidu.mapapi.map.MapStatusUpdate), which no registry
// serves: a new zoom, and a new target where one is given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus apply(MapStatus current) {
        return new MapStatus(target != null ? target : current.target, zoom);
    }
}
