/*
 * Stand-in for the Baidu map SDK: a closed area with its fill and stroke.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolygonOptions extends OverlayOptions {

    List<LatLng> points;
    int fillColor;
    Stroke stroke = new Stroke(0, 0);

    public PolygonOptions() {
    }

    public PolygonOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    @Override
    Overlay create() {
        return new Shape(points, stroke.color, stroke.width, fillColor, true);
    }
}
