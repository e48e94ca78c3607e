/*
 * Serializable record of one local product and its sale entries. The list starts empty rather than
 * null, so callers can iterate over it or add to it without a check. The setter replaces the list
 * with whatever it is given, including null.
 */
package direction.freewaypublic.localspecialty.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 土特产
 */
public class LocalSpecialty implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 介绍
     */
    private String introduction;
    /**
     * 图片名
     */
    private String imagePath;
    /**
     * 销售信息
     */
    private List<LocalSpecialtySellInfo> localSpecialtySellInfos = new ArrayList<LocalSpecialtySellInfo>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns the list this object holds, not a copy, so changes made through it change this
     * product.
     */
    public List<LocalSpecialtySellInfo> getLocalSpecialtySellInfos() {
        return localSpecialtySellInfos;
    }

    public void setLocalSpecialtySellInfos(List<LocalSpecialtySellInfo> localSpecialtySellInfos) {
        this.localSpecialtySellInfos = localSpecialtySellInfos;
    }
}
