/*
 * One page of a camera's snapshot sequence as sent between client and server. Position, total and
 * the first and last flags are all strings, so a caller paging through the sequence compares text
 * such as "true" instead of booleans and converts currentView and count before doing any
 * arithmetic.
 */
package direction.freewaypublic.picturecollect.data;

import java.io.Serializable;

/**
 * 摄像机抓拍的一张图片
 */
public class ArtificialCollectPicture implements Serializable {
    /**
     * The version is fixed, so adding fields keeps older serialized pictures readable, and each
     * serialized instance carries the whole image.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 图片ID
     */
    private String id;
    /**
     * 摄像机ID
     */
    private String deviceId;
    /**
     * 错误信息，不为空时显示它而不显示图片
     */
    private String errorInfo;
    /**
     * 抓拍时间
     */
    private String captureTimeStr;
    /**
     * 当前第几张
     */
    private String currentView;
    /**
     * 总张数
     */
    private String count;
    /**
     * 是否第一张，"true"或"false"
     */
    private String isFirst;
    /**
     * 是否最后一张，"true"或"false"
     */
    private String isLast;
    /**
     * 图片内容
     */
    private byte[] picContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCaptureTimeStr() {
        return captureTimeStr;
    }

    public void setCaptureTimeStr(String captureTimeStr) {
        this.captureTimeStr = captureTimeStr;
    }

    public String getCurrentView() {
        return currentView;
    }

    public void setCurrentView(String currentView) {
        this.currentView = currentView;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Boolean.parseBoolean on this value treats anything other than "true" (ignoring case),
     * including null, as false.
     */
    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    /**
     * Returns the stored array itself, so changes to it change this object, and the setter
     * likewise keeps the caller's array.
     */
    public byte[] getPicContent() {
        return picContent;
    }

    public void setPicContent(byte[] picContent) {
        this.picContent = picContent;
    }
}
