/*
 * Stand-in for the Baidu map SDK: something added to a map. Equal only to itself.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Overlay {

    BaiduMap map;
    boolean visible = true;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (map != null) {
            map.redraw();
        }
    }

    abstract void draw(Canvas canvas, Projection projection, Paint paint);
}
