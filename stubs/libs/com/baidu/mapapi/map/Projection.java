// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Projection (not served by any registry): converts between
// positions and the map view's pixels, by the Web Mercator projection of the map's current status.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    /** Pixels of the whole world at zoom 0. */
    static final double TILE = 256;

    private final MapStatus status;
    private final int width, height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = toScreen(latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    PointF toScreen(LatLng latLng) {
        double scale = scale();
        float x = (float) (width / 2.0 + (mercatorX(latLng.longitude) - mercatorX(status.target.longitude)) * scale);
        float y = (float) (height / 2.0 + (mercatorY(latLng.latitude) - mercatorY(status.target.latitude)) * scale);
        return new PointF(x, y);
    }

    LatLng fromScreen(float x, float y) {
        double scale = scale();
        double mx = mercatorX(status.target.longitude) + (x - width / 2.0) / scale;
        double my = mercatorY(status.target.latitude) + (y - height / 2.0) / scale;
        return new LatLng(latitude(my), mx * 360 - 180);
    }

    private double scale() {
        return TILE * Math.pow(2, status.zoom);
    }

    /** x of a longitude on a world of size 1. */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** y of a latitude on a world of size 1 (0 at the north edge). */
    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    static double latitude(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }
}
