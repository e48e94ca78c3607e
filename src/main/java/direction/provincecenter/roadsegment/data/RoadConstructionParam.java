/*
 * Holds one extra parameter of a road facility as a name and value pair keyed by the facility id,
 * so one facility can own any number of these rows. All three values are plain Strings with no
 * checks, and the class is Serializable for Java serialization.
 */
package direction.provincecenter.roadsegment.data;

import java.io.Serializable;

/**
 * 路段设施的扩展参数，road_construction_extends_param表的一行
 */
public class RoadConstructionParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 设施ID
     */
    private String constructionId;
    /**
     * 参数名
     */
    private String paramName;
    /**
     * 参数值
     */
    private String paramValue;

    public String getConstructionId() {
        return constructionId;
    }

    public void setConstructionId(String constructionId) {
        this.constructionId = constructionId;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
