// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Polyline (not served by any registry): a line through
// points, drawn on the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Strokes its points as straight Canvas segments via Projection, whereas the Baidu SDK renders
 * polylines in its own engine.
 */
public final class Polyline extends Overlay {
    private List<LatLng> points;
    private int width;
    private int color;

    Polyline(List<LatLng> points, int width, int color) {
        this.points = points;
        this.width = width;
        this.color = color;
    }

    @Override
    void draw(Canvas canvas, Projection projection, Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = projection.toScreen(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        canvas.drawPath(path, paint);
    }
}
