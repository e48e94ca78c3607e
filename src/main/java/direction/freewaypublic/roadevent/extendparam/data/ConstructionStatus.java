/*
 * Serializable running status of one toll gate or service area in one direction. status is an int,
 * so a record whose status was never set reads as 0, which by the field's convention counts as
 * normal. The other fields are strings that stay null until set.
 */
package direction.freewaypublic.roadevent.extendparam.data;

import java.io.Serializable;

/**
 * 收费站或服务区的运行状态
 */
public class ConstructionStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 设施ID，收费站为RoadNode的VCID
     */
    private String constructionId;
    /**
     * 设施类型，TollGate或ServiceArea
     */
    private String type;
    /**
     * 状态，0正常，其他异常
     */
    private int status;
    /**
     * 方向，1上行，2下行
     */
    private String area;

    public String getConstructionId() {
        return constructionId;
    }

    public void setConstructionId(String constructionId) {
        this.constructionId = constructionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
