/*
 * Stand-in for the Baidu map SDK: a map view for layouts, filled by one map surface.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

    private final BaiduMap map = new BaiduMap(null);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new MapSurface(context, map));
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        getChildAt(0).layout(0, 0, r - l, b - t);
    }

    /**
     * Empty, like onPause and onDestroy; the Baidu SDK's map lifecycle runs here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
