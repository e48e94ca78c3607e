/*
 * Holds one rescue-phone row: the road a stretch belongs to, the stake positions and place names
 * that bound that stretch, and the unit that answers calls there with its type, name and phone
 * number. Every property is a plain String behind a public getter and setter with no checks, so
 * null and empty values are kept exactly as given.
 */
package direction.freewaypublic.vehiclerescue.data;

import java.io.Serializable;

/**
 * 救援电话，VEHICLE_RESCUE_INFO表的一行
 */
public class VehicleRescueInfo implements Serializable {
    /**
     * Fixed at 1, so instances serialized earlier still read back as long as the fields stay
     * compatible; change it only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    private String id;
    /**
     * 路段ID
     */
    private String roadId;
    /**
     * 起始桩号
     */
    private String startPos;
    /**
     * 结束桩号
     */
    private String endPos;
    /**
     * 起点名称
     */
    private String startName;
    /**
     * 终点名称
     */
    private String endName;
    /**
     * 单位类型
     */
    private String orgType;
    /**
     * 单位名称
     */
    private String orgName;
    /**
     * 电话
     */
    private String number;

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

    /**
     * Stake positions are kept as text exactly as set, so no numeric order or range between start
     * and end is checked here.
     */
    public String getStartPos() {
        return startPos;
    }

    public void setStartPos(String startPos) {
        this.startPos = startPos;
    }

    public String getEndPos() {
        return endPos;
    }

    public void setEndPos(String endPos) {
        this.endPos = endPos;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
