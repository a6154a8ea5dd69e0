// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MarkerOptions (not served by any registry): a marker to add
// with BaiduMap.addOverlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /** How the marker appears; this renderer draws it at once either way. */
    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null) throw new IllegalStateException("MarkerOptions: no position");
        if (icon == null) throw new IllegalStateException("MarkerOptions: no icon");
        Marker marker = new Marker(position, icon, draggable);
        marker.zIndex = zIndex;
        return marker;
    }

    public enum MarkerAnimateType {
        none
    }
}
