// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (not served by any registry): a plain view that
// renders its BaiduMap (the overlays, markers, info window and status the app gives it; no map tiles), with zoom
// buttons and a scale bar. A tap goes to the info window, a marker or the map; dragging a draggable marker moves
// it; dragging elsewhere moves the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws the BaiduMap's overlays in its draw order, then the info window's picture, over a plain
 * background. A shown info view is laid out with its bottom centre at the window's position. A
 * scale-bar text follows the map status. A touch picks the marker under it. Once the touch moves
 * past the touch slop, it drags that marker if it is draggable and otherwise pans the map. A
 * release without such movement becomes a tap.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final ZoomControls zoomControls;
    private final TextView scaleBar;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoView;

    // the touch in progress
    private float downX, downY, lastX, lastY;
    private Marker pressed;
    private PointF pressedOffset;
    private boolean dragging, panning;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF5, 0xF3, 0xF0));
        map = new BaiduMap(this);

        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(map.getMapStatus().zoom + 1).build()));
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(map.getMapStatus().zoom - 1).build()));
            }
        });
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

        scaleBar = new TextView(context);
        scaleBar.setTextSize(10);
        scaleBar.setTextColor(Color.DKGRAY);
        addView(scaleBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        statusChanged();
    }

    public final BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, unlike the SDK's MapView, which resumes its map rendering here.
     */
    public void onResume() {
    }

    /**
     * Empty in this stub, unlike the SDK's MapView, which pauses its map rendering here.
     */
    public void onPause() {
    }

    /**
     * Only clears the overlays and info window in this stub, unlike the SDK's MapView, which also
     * releases the map itself.
     */
    public void onDestroy() {
        map.clear();
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scaleBar.setVisibility(show ? VISIBLE : GONE);
    }

    // ---- drawing ----

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    void showInfoView(View view) {
        if (infoView != null) removeView(infoView);
        infoView = view;
        if (view != null) {
            if (view.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) view.getParent()).removeView(view);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Shows the length of about 80 dp at the map's centre, rounded to a plain number. */
    void statusChanged() {
        MapStatus status = map.getMapStatus();
        double metresPerPixel = Math.cos(Math.toRadians(status.target.latitude)) * 2 * Math.PI * 6378137
                / (Projection.TILE * Math.pow(2, status.zoom));
        double metres = metresPerPixel * 80 * getResources().getDisplayMetrics().density;
        double nice = Math.pow(10, Math.floor(Math.log10(metres)));
        if (metres >= 5 * nice) nice *= 5;
        else if (metres >= 2 * nice) nice *= 2;
        scaleBar.setText(nice >= 1000 ? Math.round(nice / 1000) + "公里" : Math.round(nice) + "米");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow();
        if (infoView != null && window != null) {
            PointF p = map.getProjection().toScreen(window.position);
            int w = infoView.getMeasuredWidth(), h = infoView.getMeasuredHeight();
            int l = Math.round(p.x - w / 2f), t = Math.round(p.y + window.yOffset - h);
            infoView.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Overlay overlay : map.drawOrder()) {
            overlay.draw(canvas, projection, getContext());
        }
        RectF info = map.infoWindowBounds();
        if (info != null) {
            canvas.drawBitmap(map.infoWindow().bitmap.getBitmap(getContext()), info.left, info.top, paint);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = panning = false;
                pressed = map.markerAt(x, y);
                if (pressed != null) {
                    PointF anchor = map.getProjection().toScreen(pressed.getPosition());
                    pressedOffset = new PointF(anchor.x - x, anchor.y - y);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !panning && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (pressed != null && pressed.isDraggable()) {
                        dragging = true;
                        map.dragStart(pressed);
                    } else {
                        panning = true;
                        map.gestureStart();
                    }
                }
                if (dragging) {
                    LatLng position = map.getProjection().fromScreen(x + pressedOffset.x, y + pressedOffset.y);
                    map.drag(pressed, position);
                } else if (panning) {
                    map.gestureMove(lastX - x, lastY - y);
                    statusChanged();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnd(pressed);
                } else if (panning) {
                    map.gestureEnd();
                } else {
                    performClick();
                    map.tap(x, y);
                }
                pressed = null;
                dragging = panning = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.dragEnd(pressed);
                else if (panning) map.gestureEnd();
                pressed = null;
                dragging = panning = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
