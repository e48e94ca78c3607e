/*
 * Stand-in for the Baidu map SDK: screen points to and from latitude/longitude, linear around the
 * map's target at its target screen point, 256 * 2^zoom pixels to 360 degrees.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private static double degreesPerPixel(MapStatus status) {
        return 360.0 / (256.0 * Math.pow(2, status.zoom));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double k = degreesPerPixel(status);
        // Linear in latitude, not Mercator as in the Baidu SDK, so north-south placement differs
        // away from the target.
        return new LatLng(status.target.latitude - (point.y - status.targetScreen.y) * k,
                status.target.longitude + (point.x - status.targetScreen.x) * k);
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double k = degreesPerPixel(status);
        return new Point((int) Math.round(status.targetScreen.x + (latLng.longitude - status.target.longitude) / k),
                (int) Math.round(status.targetScreen.y - (latLng.latitude - status.target.latitude) / k));
    }
}
