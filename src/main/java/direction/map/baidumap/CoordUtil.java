/*
 * Converts between RoadGisPoint and LatLng by copying latitude and longitude.
 */
package direction.map.baidumap;

import com.baidu.mapapi.model.LatLng;

import direction.map.data.RoadGisPoint;

public final class CoordUtil {

    public static LatLng roadGisPoint2LatLng(RoadGisPoint roadGisPoint){
        return new LatLng(roadGisPoint.lat, roadGisPoint.lng);
    }

    public static RoadGisPoint latLng2RoadGisPoint(LatLng latLng){
        // RoadGisPoint's constructor takes longitude first, then latitude.
        return new RoadGisPoint(latLng.longitude, latLng.latitude);
    }
}
