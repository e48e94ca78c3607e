/*
 * One row of a detail panel, pairing a name with the value shown for it, both plain Strings kept
 * without checks.
 */
package direction.trafficstatusdataservice.data;

import java.io.Serializable;

/**
 * 详情面板中的一行：名称和值
 */
public class ViewDetailData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 名称
     */
    private String paramName;
    /**
     * 值
     */
    private String paramValue;

    /**
     * Leaves both fields null, for code that fills them through the setters.
     */
    public ViewDetailData() {
    }

    /**
     * Stores both values as given, without checks or trimming.
     */
    public ViewDetailData(String paramName, String paramValue) {
        this.paramName = paramName;
        this.paramValue = paramValue;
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
