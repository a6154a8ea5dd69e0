// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker (not served by any registry): an icon at a position,
// its bottom centre on the point; taps and drags on it go to the map's listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    /** Size of a marker whose icon has no picture. */
    private static final int EMPTY_SIZE = 24;

    private LatLng position;
    private BitmapDescriptor icon;
    private boolean draggable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Marker(LatLng position, BitmapDescriptor icon, boolean draggable) {
        this.position = position;
        this.icon = icon;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    boolean isDraggable() {
        return draggable;
    }

    /** Where the icon is drawn, in view pixels. */
    RectF bounds(Projection projection, Context context) {
        PointF p = projection.toScreen(position);
        Bitmap bitmap = icon.getBitmap(context);
        float w = bitmap != null ? bitmap.getWidth() : EMPTY_SIZE;
        float h = bitmap != null ? bitmap.getHeight() : EMPTY_SIZE;
        return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    @Override
    void draw(Canvas canvas, Projection projection, Context context) {
        RectF r = bounds(projection, context);
        Bitmap bitmap = icon.getBitmap(context);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, r.left, r.top, paint);
        } else {
            canvas.drawOval(r, paint);
        }
    }
}
