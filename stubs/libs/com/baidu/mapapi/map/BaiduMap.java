// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (not served by any registry): the map shown by a
// MapView. It keeps the overlays, info window and status it is given, has its MapView draw them, and calls its
// listeners for taps, marker drags and status changes (a status set by the app is reported after the call, on the
// main thread, as the start, change and finish of one move).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    /** Where a new map looks until it is told otherwise. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private InfoWindow infoWindow;

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        for (Overlay overlay : overlays) overlay.map = null;
        overlays.clear();
        hideInfoWindow();
        redraw();
    }

    public final MapStatus getMapStatus() {
        return status;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update);
    }

    public final Projection getProjection() {
        return new Projection(status, view.mapWidth(), view.mapHeight());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.showInfoView(window.view);
        redraw();
    }

    public final void hideInfoWindow() {
        if (infoWindow == null) return;
        infoWindow = null;
        view.showInfoView(null);
        redraw();
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    // ---- used by the overlays and MapView ----

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    void redraw() {
        view.invalidate();
        if (infoWindow != null && infoWindow.view != null) view.requestLayout();
    }

    /** The overlays in drawing order: lines first, then markers by zIndex (later added on top). */
    List<Overlay> drawOrder() {
        List<Overlay> list = new ArrayList<Overlay>(overlays);
        Collections.sort(list, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                boolean am = a instanceof Marker, bm = b instanceof Marker;
                if (am != bm) return am ? 1 : -1;
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return list;
    }

    InfoWindow infoWindow() {
        return infoWindow;
    }

    /** The topmost marker drawn under (x, y), or null. */
    Marker markerAt(float x, float y) {
        List<Overlay> list = drawOrder();
        Projection projection = getProjection();
        for (int i = list.size() - 1; i >= 0; i--) {
            Overlay overlay = list.get(i);
            if (overlay instanceof Marker
                    && ((Marker) overlay).bounds(projection, view.getContext()).contains(x, y)) {
                return (Marker) overlay;
            }
        }
        return null;
    }

    /** Where the info window's picture is drawn, or null when it shows no picture. */
    RectF infoWindowBounds() {
        if (infoWindow == null || infoWindow.bitmap == null) return null;
        Bitmap bitmap = infoWindow.bitmap.getBitmap(view.getContext());
        if (bitmap == null) return null;
        PointF p = getProjection().toScreen(infoWindow.position);
        float bottom = p.y + infoWindow.yOffset;
        return new RectF(p.x - bitmap.getWidth() / 2f, bottom - bitmap.getHeight(), p.x + bitmap.getWidth() / 2f, bottom);
    }

    /** A tap at (x, y): the info window's picture, else a marker, else the map. */
    void tap(float x, float y) {
        RectF info = infoWindowBounds();
        if (info != null && info.contains(x, y)) {
            if (infoWindow.listener != null) infoWindow.listener.onInfoWindowClick();
            return;
        }
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
            return;
        }
        if (mapClickListener != null) mapClickListener.onMapClick(getProjection().fromScreen(x, y));
    }

    void dragStart(Marker marker) {
        if (markerDragListener != null) markerDragListener.onMarkerDragStart(marker);
    }

    void drag(Marker marker, LatLng position) {
        marker.setPosition(position);
        if (markerDragListener != null) markerDragListener.onMarkerDrag(marker);
    }

    void dragEnd(Marker marker) {
        if (markerDragListener != null) markerDragListener.onMarkerDragEnd(marker);
    }

    /** A move of the map by the user: started, moved by (dx, dy) pixels, finished. */
    void gestureStart() {
        if (statusChangeListener != null) statusChangeListener.onMapStatusChangeStart(status);
    }

    void gestureMove(float dx, float dy) {
        Projection projection = getProjection();
        LatLng target = projection.fromScreen(view.mapWidth() / 2f + dx, view.mapHeight() / 2f + dy);
        status = new MapStatus(target, status.zoom);
        redraw();
        if (statusChangeListener != null) statusChangeListener.onMapStatusChange(status);
    }

    void gestureEnd() {
        if (statusChangeListener != null) statusChangeListener.onMapStatusChangeFinish(status);
    }

    void changeStatus(MapStatusUpdate update) {
        status = update.apply(status, view.mapWidth(), view.mapHeight());
        redraw();
        view.statusChanged();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (statusChangeListener == null) return;
                statusChangeListener.onMapStatusChangeStart(status);
                statusChangeListener.onMapStatusChange(status);
                statusChangeListener.onMapStatusChangeFinish(status);
            }
        });
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
