/*
 * Serializable record of one event-collection picture: the image file name and the info type that
 * chooses between the full image and a thumbnail. Both are strings and stay null until set.
 */
package direction.freewaypublic.loginfocollectpicture.data;

import java.io.Serializable;

/**
 * 事件采集的图片
 */
public class LogInfoCollectPicture implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 图片名
     */
    private String picturePath;
    /**
     * 信息类型，3显示原图，其他显示缩略图
     */
    private String infoType;

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }
}
