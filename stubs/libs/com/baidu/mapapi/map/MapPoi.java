// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapPoi (not served by any registry): a named place on the
// base map, handed to OnMapClickListener.onMapPoiClick. This renderer draws no base-map places, so none is made.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    private final String name;
    private final LatLng position;

    MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
