/*
 * Stand-in for the Baidu map SDK: how "my location" is shown (recorded only).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    /**
     * Arguments are dropped; the Baidu SDK keeps them.
     */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
    }
}
