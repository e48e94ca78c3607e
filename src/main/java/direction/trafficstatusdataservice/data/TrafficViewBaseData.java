/*
 * Carries one item for the traffic view: an info id and type, titles, position and area details,
 * an expected finish time, a collect time, a picture list and an offline flag. Instances are plain
 * holders with getters and setters and no logic of their own. TrafficStatusData finds them by
 * infoId together with infoType, or by infoId plus areaCode for service areas. Those fields
 * therefore act as the key and need to be set before an item is looked up, since a null infoId
 * makes those lookups throw.
 */
package direction.trafficstatusdataservice.data;

import direction.freewaypublic.loginfocollectpicture.data.LogInfoCollectPicture;

import java.util.List;

public class TrafficViewBaseData {
    private String infoId;
    private String infoType;
    private String infoTitle;
    private String infoTitleSub;
    private String positionDetail;
    /**
     * viewDetailDataList, like picPathList, starts null and its getter returns it unchanged, so
     * unlike TrafficStatusData's lists a caller must check for null.
     */
    private List<ViewDetailData> viewDetailDataList;

    private String area;
    private String positionDescription;
    private String expectFinishTime;
    private String collectTime;
    private String areaCode;
    private String roadId;
    /**
     * Defaults to 0 when never set, and nothing here relates it to the position text fields.
     */
    private double position;
    /**
     * Read through isOfflineData and written through setOfflineData; it defaults to false.
     */
    private boolean isOfflineData;
    private List<LogInfoCollectPicture> picPathList = null;


    public TrafficViewBaseData() {
    }

    /**
     * Sets only the two fields used by the type-and-id lookup in TrafficStatusData; every other
     * field stays null, 0 or false.
     */
    public TrafficViewBaseData(String infoType, String infoId) {
        this.infoType = infoType;
        this.infoId = infoId;
    }

    public String getPositionDetail() {
        return positionDetail;
    }

    public void setPositionDetail(String positionDetail) {
        this.positionDetail = positionDetail;
    }

    public String getInfoTitleSub() {
        return infoTitleSub;
    }

    public void setInfoTitleSub(String infoTitleSub) {
        this.infoTitleSub = infoTitleSub;
    }

    public List<ViewDetailData> getViewDetailDataList() {
        return viewDetailDataList;
    }

    public void setViewDetailDataList(List<ViewDetailData> viewDetailDataList) {
        this.viewDetailDataList = viewDetailDataList;
    }

    public boolean isOfflineData() {
        return isOfflineData;
    }

    public void setOfflineData(boolean isOfflineData) {
        this.isOfflineData = isOfflineData;
    }

    public double getPosition() {
        return position;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    @Override
    public String toString() {
        // Leaves out titleSub, positionDetail, areaCode, roadId, position, the offline flag and
        // both lists, so items differing only in those print the same text.
        return "TrafficViewBaseData [infoId=" + infoId + ", infoType="
                + infoType + ", infoTitle=" + infoTitle + ", area=" + area
                + ", positionDescription=" + positionDescription
                + ", expectFinishTime=" + expectFinishTime + ", collectTime="
                + collectTime + "]";
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    /**
     * Returned as stored, with no null replacement, which is why the lookups in TrafficStatusData
     * throw on a null infoId.
     */
    public String getInfoId() {

        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPositionDescription() {
        return positionDescription;
    }

    public void setPositionDescription(String positionDescription) {
        this.positionDescription = positionDescription;
    }

    public String getExpectFinishTime() {
        return expectFinishTime;
    }

    public void setExpectFinishTime(String expectFinishTime) {
        this.expectFinishTime = expectFinishTime;
    }

    /**
     * Starts null, and the getter returns null until setPicPathList is called.
     */
    public List<LogInfoCollectPicture> getPicPathList() {
        return picPathList;
    }

    public void setPicPathList(List<LogInfoCollectPicture> picPathList) {
        this.picPathList = picPathList;
    }


}
