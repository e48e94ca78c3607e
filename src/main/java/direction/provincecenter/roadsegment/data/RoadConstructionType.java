/*
 * Describes a kind of road facility by id, code, name, memo and a geometry feature, and offers two
 * String constants whose values equal their own names. Fields are stored as given with no checks,
 * and the class is Serializable for Java serialization.
 */
package direction.provincecenter.roadsegment.data;

import java.io.Serializable;

/**
 * 路段设施类型，ROAD_CONSTRUCTION_TYPE表的一行
 */
public class RoadConstructionType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 类型ID
     */
    private String id;
    /**
     * 编码
     */
    private String code;
    private String geometryFeature;
    /**
     * 名称
     */
    private String name;
    /**
     * 备注
     */
    private String memo;

    /**
     * 服务区
     */
    public static final String ServiceArea = "ServiceArea";

    /**
     * 收费站
     */
    public static final String TollGate = "TollGate";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returned exactly as stored, with no trimming or case folding, so any comparison with
     * ServiceArea or TollGate must match character for character and use equals.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGeometryFeature(String geometryFeature) {
        this.geometryFeature = geometryFeature;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
