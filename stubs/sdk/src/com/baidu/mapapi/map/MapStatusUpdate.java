/*
 * Stand-in for the Baidu map SDK: a change of the map status, merged into the current one.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

public final class MapStatusUpdate {

    final MapStatus status;
    /** Zoom levels to add, around zoomFocus when that is set. */
    final float zoomBy;
    final Point zoomFocus;

    MapStatusUpdate(MapStatus status, float zoomBy, Point zoomFocus) {
        this.status = status;
        this.zoomBy = zoomBy;
        this.zoomFocus = zoomFocus;
    }
}
