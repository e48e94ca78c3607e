/*
 * Stand-in for the Baidu map SDK's offline maps: there are none to import.
 */
package com.baidu.mapapi.map.offline;

public class MKOfflineMap {

    public MKOfflineMap() {
    }

    public boolean init(MKOfflineMapListener listener) {
        return true;
    }

    public boolean remove(int cityId) {
        return false;
    }

    public int importOfflineData(boolean b) {
        // 0 here; the Baidu SDK counts imported packages.
        return 0;
    }
}
