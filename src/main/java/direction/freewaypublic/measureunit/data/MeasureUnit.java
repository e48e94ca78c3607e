/*
 * Serializable record of one measurement-unit row, holding its id, code and display name as
 * strings. All three stay null until set, and no field is checked or normalized when it is stored.
 */
package direction.freewaypublic.measureunit.data;

import java.io.Serializable;

/**
 * 计量单位，MEASURE_UNIT表的一行
 */
public class MeasureUnit implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    private String id;
    /**
     * 编码
     */
    private String code;
    /**
     * 名称
     */
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
