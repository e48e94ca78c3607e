/*
 * Serializable record of one place and price at which a local product is sold. It points to the
 * product by localspecialty and to the service area by sellplace. Price is kept as a string, so
 * any numeric use must parse it and handle text that is not a number.
 */
package direction.freewaypublic.localspecialty.data;

import java.io.Serializable;

/**
 * 土特产的销售信息
 */
public class LocalSpecialtySellInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    private String id;
    /**
     * 土特产ID
     */
    private String localspecialty;
    /**
     * 销售地点，服务区的ROAD_CONSTRUCTION.ID
     */
    private String sellplace;
    /**
     * 价格（元）
     */
    private String price;
    /**
     * 单位
     */
    private String unit;
    /**
     * 单位名称
     */
    private String unitDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalspecialty() {
        return localspecialty;
    }

    public void setLocalspecialty(String localspecialty) {
        this.localspecialty = localspecialty;
    }

    public String getSellplace() {
        return sellplace;
    }

    public void setSellplace(String sellplace) {
        this.sellplace = sellplace;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * unit and unitDesc are separate fields that are set independently, so either can be null
     * while the other is filled.
     */
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitDesc() {
        return unitDesc;
    }

    public void setUnitDesc(String unitDesc) {
        this.unitDesc = unitDesc;
    }
}
