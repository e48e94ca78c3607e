/*
 * Stand-in for the Baidu map SDK: a marker, drawn as a dot at its position.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public final class Marker extends Overlay {

    final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    @Override
    void draw(Canvas canvas, Projection projection, Paint paint) {
        Point p = projection.toScreenLocation(options.position);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffe04020);
        // Draws a dot, where the Baidu SDK draws the anchored icon.
        canvas.drawCircle(p.x, p.y, 8, paint);
    }
}
