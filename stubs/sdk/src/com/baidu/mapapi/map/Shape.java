/*
 * Stand-in for the Baidu map SDK: a polyline, or a polygon when closed.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both kinds, where the Baidu SDK has separate Polyline and Polygon overlays.
 */
final class Shape extends Overlay {

    final List<LatLng> points;
    final int color;
    final int width;
    final int fillColor;
    final boolean closed;

    Shape(List<LatLng> points, int color, int width, int fillColor, boolean closed) {
        this.points = new ArrayList<LatLng>(points);
        this.color = color;
        this.width = width;
        this.fillColor = fillColor;
        this.closed = closed;
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (closed) {
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
