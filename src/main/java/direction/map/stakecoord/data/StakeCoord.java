/*
 * Holds one stake coordinate row: a point on a road in one direction, placed by a sequence number,
 * with a raw longitude and latitude and a corrected pair beside them. Nothing here converts
 * between the two pairs, so each caller chooses which to use. The numeric fields are primitives
 * that default to 0 when never set, so a zero coordinate or sequence can also mean unset.
 */
package direction.map.stakecoord.data;

import java.io.Serializable;

/**
 * 桩号坐标，STAKECOORD表的一行
 */
public class StakeCoord implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 坐标ID
     */
    private String id;
    /**
     * 路段ID
     */
    private String roadId;
    /**
     * 方向
     */
    private String area;
    /**
     * 序号
     */
    private int sequence;
    /**
     * 经度
     */
    private double lng;
    /**
     * 纬度
     */
    private double lat;
    /**
     * 纠偏后的经度
     */
    private double rlng;
    /**
     * 纠偏后的纬度
     */
    private double rlat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Position of this point along its road and direction; 0 when never set.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getRlng() {
        return rlng;
    }

    public void setRlng(double rlng) {
        this.rlng = rlng;
    }

    public double getRlat() {
        return rlat;
    }

    public void setRlat(double rlat) {
        this.rlat = rlat;
    }
}
