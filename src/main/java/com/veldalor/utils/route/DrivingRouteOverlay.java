/*
 * Draws one driving route on a Baidu map. setData stores the route, and addToMap turns it into a
 * polyline through the start, every step's way points and the end, plus start and end markers.
 * zoomToSpan fits the camera to those same points. The overlays that were added are kept in
 * mOverlayList so removeFromMap takes exactly those off again, and addToMap clears them first, so
 * repeated calls never stack copies. setData alone changes nothing on screen until addToMap runs.
 */
package com.veldalor.utils.route;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.veldalor.staff.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：把一条驾车路线画到地图上（沿途折线，起点、终点标记），并可把地图缩放到整条路线
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap mBaiduMap;
    /**
     * Stays null until setData is called; every reader treats null as a route with no points.
     */
    private DrivingRouteLine mRouteLine;
    // 已加到地图上的图层
    private final List<Overlay> mOverlayList = new ArrayList<Overlay>();

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /**
     * 设置路线数据
     */
    public void setData(DrivingRouteLine line) {
        this.mRouteLine = line;
    }

    /**
     * 路线经过的所有点：起点、各段的途经点、终点
     */
    private List<LatLng> getRoutePoints() {
        // Order matters, because the polyline joins the points in list order.
        List<LatLng> points = new ArrayList<LatLng>();
        if (mRouteLine == null) {
            return points;
        }
        if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            points.add(mRouteLine.getStarting().getLocation());
        }
        if (mRouteLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
                // Steps without way points are skipped, and the line can still be drawn from the
                // start and end alone.
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            points.add(mRouteLine.getTerminal().getLocation());
        }
        return points;
    }

    private List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        List<LatLng> points = getRoutePoints();
        // A polyline needs at least two points. With only a start, just its marker is drawn.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(0xAA2299EE));
        }
        if (mRouteLine != null && mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_st)).zIndex(10));
        }
        if (mRouteLine != null && mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_en)).zIndex(10));
        }
        return options;
    }

    /**
     * 把路线加到地图上（先去掉本图层之前加的）
     */
    public final void addToMap() {
        // Removing first keeps mOverlayList equal to what this overlay has on the map.
        removeFromMap();
        for (OverlayOptions option : getOverlayOptions()) {
            // addOverlay returns the Overlay handle that removeFromMap later needs.
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /**
     * 从地图上去掉本路线
     */
    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        // Clearing the list stops a second removeFromMap from removing the same overlays again.
        mOverlayList.clear();
    }

    /**
     * 缩放地图，使整条路线都在视野内
     */
    public void zoomToSpan() {
        List<LatLng> points = getRoutePoints();
        // With no points the camera is left as it is.
        if (points.isEmpty()) {
            return;
        }
        // The bounds grow to cover every point; a route from (39.9, 116.3) to (40.0, 116.5) gives
        // a box with those two corners.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 路线上的起点、终点不另作处理，点击不拦截
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker handling in place. The method only runs
        // if the overlay is registered as the map's marker listener.
        return false;
    }
}
