/*
 * Stand-in for the Baidu map SDK: the view a map is shown in. Its size is the map's screen; its
 * touches go to the map, and a tap (a touch that does not move) is a click.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

class MapSurface extends View {

    private static final int TAP_SLOP = 16;
    private static final int MARKER_RADIUS = 24;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    MapSurface(Context context, BaiduMap map) {
        super(context);
        this.map = map;
        map.attach(this);
        // Only this plain colour shows under the overlays; no map tiles are drawn, unlike the
        // Baidu SDK's map.
        setBackgroundColor(0xffeae6dc);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onSizeChanged(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < TAP_SLOP && Math.abs(event.getY() - downY) < TAP_SLOP) {
            map.onTap(new Point((int) event.getX(), (int) event.getY()), MARKER_RADIUS);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : map.getOverlays()) {
            if (overlay.visible) {
                overlay.draw(canvas, map.getProjection(), paint);
            }
        }
    }
}
