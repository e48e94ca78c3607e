/*
 * A GIS point on a road with coordinates, a stake position and an optional offset vector;
 * RoadGisPointManagerData fills in position and offsetVector.
 */
package direction.map.data;

import java.io.Serializable;

public class RoadGisPoint implements Serializable {
    private static final long serialVersionUID = 5689L;

    /**
     * Generated ids come from this static counter and start at 2000001; the no-arg and explicit-id
     * constructors do not use it.
     */
    private static long idCounts = 2000000;
    public String id;
    public String roadId;
    public double position;
    public double lng;
    public double lat;

    public String direction;
    public OffsetVector offsetVector;

    public RoadGisPoint(){}
    public RoadGisPoint(double lng, double lat){
        id = String.valueOf(++idCounts);
        this.lng = lng;
        this.lat = lat;
    }
    public RoadGisPoint(double lng
            , double lat
            , double position
            , String roadId){
        id = String.valueOf(++idCounts);
        this.lng = lng;
        this.lat = lat;
        this.position = position;
        this.roadId = roadId;
    }
    public RoadGisPoint(String id
            , String roadId
            , double position
            , double lng
            , double lat){
        this.id = id;
        this.roadId = roadId;
        this.position = position;
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[roadId= ").append(this.roadId);
        sb.append(", position= ").append(this.position);
        sb.append(", lnglat= (").append(this.lng).append(", ").append(this.lat).append(")");
        if(this.offsetVector != null){
            sb.append(", offsetVector= (").append(this.offsetVector.lng).append(", ").append(this.offsetVector.lat).append(")");
        }
        return sb.toString();
    }

    public RoadGisPoint clone(){
        // The copy gets a fresh generated id and shares the same offsetVector object; direction is
        // not copied.
        RoadGisPoint cln = new RoadGisPoint(this.lng, this.lat, this.position, this.roadId);
        cln.offsetVector = this.offsetVector;
        return cln;
    }

    public static double distanceBetweenPoints(RoadGisPoint point0, RoadGisPoint point1){
        // Straight Euclidean distance in degree units, not a ground distance.
        return Math.sqrt((point0.lng-point1.lng) * (point0.lng-point1.lng) + (point0.lat-point1.lat) * (point0.lat-point1.lat));
    }

    @Override
    public boolean equals(Object obj){
        RoadGisPoint otherPoint = (RoadGisPoint) obj;
        // Points count as equal when their positions match exactly or both coordinates match;
        // either one is enough.
        return otherPoint != null && (this.position == otherPoint.position
                || (this.lng == otherPoint.lng && this.lat == otherPoint.lat));
    }
}
