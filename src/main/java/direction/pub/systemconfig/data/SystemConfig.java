/*
 * Holds one system parameter row as four plain Strings: an id, the parameter name, its value and a
 * description. Setters keep values as given, so null and empty values survive, and toString prints
 * every field for logging.
 */
package direction.pub.systemconfig.data;

import java.io.Serializable;

/**
 * 系统参数，PUB_SYSTEM_CONFIG表的一行
 */
public class SystemConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 参数ID
     */
    private String id;
    /**
     * 参数名
     */
    private String paramName;
    /**
     * 参数值
     */
    private String paramValue;
    /**
     * 描述
     */
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Joins all four fields into one line, printing unset fields as the text null, so unset values
     * stay visible in log output.
     */
    @Override
    public String toString() {
        return "SystemConfig [id=" + id + ", paramName=" + paramName + ", paramValue=" + paramValue + ", description=" + description + "]";
    }
}
