// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.RouteNode (not served by any registry): a point of
// a route line (its start, end, or a step's entrance/exit).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    private final LatLng location;
    private final String title;

    public RouteNode(LatLng location, String title) {
        this.location = location;
        this.title = title;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }
}
