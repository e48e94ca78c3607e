/*
 * Stand-in for the Baidu map SDK: a marker icon, kept as its drawable resource id.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    /**
     * Only the id; the Baidu SDK's descriptor holds a bitmap.
     */
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
