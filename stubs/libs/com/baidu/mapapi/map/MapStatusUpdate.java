// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate (not served by any registry): a change of
// the map's status, made by MapStatusUpdateFactory and applied by BaiduMap.setMapStatus/animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final MapStatus status;
    final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /** The status after this change, on a map showing current in a view of width x height pixels. */
    MapStatus apply(MapStatus current, int width, int height) {
        if (bounds == null) return status.over(current);
        // the largest zoom at which the bounds fit the view
        double w = Math.max(width, 1), h = Math.max(height, 1);
        double dx = Math.abs(Projection.mercatorX(bounds.northeast.longitude) - Projection.mercatorX(bounds.southwest.longitude));
        double dy = Math.abs(Projection.mercatorY(bounds.northeast.latitude) - Projection.mercatorY(bounds.southwest.latitude));
        double zx = dx > 0 ? log2(w / (dx * Projection.TILE)) : MapStatus.MAX_ZOOM;
        double zy = dy > 0 ? log2(h / (dy * Projection.TILE)) : MapStatus.MAX_ZOOM;
        return new MapStatus(bounds.getCenter(), (float) Math.min(zx, zy)).over(current);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
