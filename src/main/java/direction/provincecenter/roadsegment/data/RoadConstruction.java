/*
 * Holds one road facility record, such as a service area or toll gate, with its road, type and
 * position range, and turns it into view data for the traffic status display. Its parameters come
 * from RoadConstructionParamDao: getParams loads them once and keeps them, while the by-name
 * lookups query again on each call. createNoStatusConstructionBaseInfo builds the view record,
 * filling its position text from minPosition and its detail rows from createExtendData. The
 * branches between service area and toll gate depend on typeId, so typeId must be set before any
 * view method is called.
 */
package direction.provincecenter.roadsegment.data;

import direction.provincecenter.roadsegment.dao.RoadConstructionParamDao;
import direction.provincecenter.roadsegment.util.RoadConstructionUtils;
import direction.provincecenter.roadsegment.util.RoadPositionFormater;
import direction.provincecenter.roadsegment.util.RoadUtils;
import direction.trafficstatusdataservice.data.TrafficStatusInfoType;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;
import direction.trafficstatusdataservice.data.ViewDetailData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 道路设施（服务区、收费站等）
 *
 *
 */
public class RoadConstruction implements Serializable {

  private static final long serialVersionUID = 1L;

  private String id;

  private String code;

  private String roadId;

  private String typeId;

  private String name;

  /**
   * Start of the facility's span along the road; the view text, the pass-construction detail and
   * RoadConstructionComparator ordering all use this value rather than maxPosition.
   */
  private float minPosition;

  private float maxPosition;

  private String area;

  private String imagePath;

  private String memo;

  /**
   * Null means not loaded yet; the first call to getParams fills it.
   */
  private List<RoadConstructionParam> params = null;

  /**
   * Loads the list once and returns the same list afterwards; setParams(null) makes the next call
   * query again.
   */
  public List<RoadConstructionParam> getParams() {
    if (params == null) {
      RoadConstructionParamDao paramDao = new RoadConstructionParamDao();

      params = paramDao.getRoadConstructionParam(this.id);
    }

    return params;
  }

  /**
   * Always queries the DAO for that name, and neither reads nor changes the held list.
   */
  public List<RoadConstructionParam> getParamsListByName(String paramName) {
    RoadConstructionParamDao paramDao = new RoadConstructionParamDao();

    return paramDao.getRoadConstructionParam(this.id, paramName);
  }

  /**
   * Returns the first row the DAO gives for this facility and name, or null when the DAO returns
   * an empty list.
   */
  public RoadConstructionParam getParamsObjByName(String paramName) {
    RoadConstructionParam param = null;
    RoadConstructionParamDao paramDao = new RoadConstructionParamDao();
    List<RoadConstructionParam> paramList =  paramDao.getRoadConstructionParam(this.id, paramName);
    if (paramList.size() > 0) {
      param = paramList.get(0);
    }

    return param;
  }

  public void setParams(List<RoadConstructionParam> params) {
    this.params = params;
  }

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

  public String getRoadId() {
    return roadId;
  }

  public void setRoadId(String roadId) {
    this.roadId = roadId;
  }

  public String getTypeId() {
    return typeId;
  }

  public void setTypeId(String typeId) {
    this.typeId = typeId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public float getMinPosition() {
    return minPosition;
  }

  public void setMinPosition(float minPosition) {
    this.minPosition = minPosition;
  }

  public float getMaxPosition() {
    return maxPosition;
  }

  public void setMaxPosition(float maxPosition) {
    this.maxPosition = maxPosition;
  }

  public String getArea() {
    return area;
  }

  public void setArea(String area) {
    this.area = area;
  }

  public String getImagePath() {
    return imagePath;
  }

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  public String getMemo() {
    return memo;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(" [ id=" + this.id);
    sb.append(", code=" + this.code);
    sb.append(", roadId=" + this.roadId);
    sb.append(", typeId=" + this.typeId);
    sb.append(", name=" + this.name);
    sb.append(", minPosition=" + this.minPosition);
    sb.append(", maxPosition=" + this.maxPosition);
    sb.append(", arer=" + this.area);
    sb.append(", imagePath=" + this.imagePath);
    sb.append(", memo=" + this.memo);
    sb. append("]");
    return sb.toString();
  }

  /**
   * Uses the area argument, not the area field, both for the area text and for the position
   * detail. For a service area, the area text comes from RoadUtils for this road. Any other type
   * shows "双向" (both directions).
   */
  public TrafficViewBaseData createNoStatusConstructionBaseInfo(String area) {
    TrafficViewBaseData baseData = new TrafficViewBaseData();
    baseData.setInfoId(id);
    baseData.setInfoTitle(name);
    baseData.setInfoType(getViewDataType());
    if(typeId.equals(RoadConstructionType.ServiceArea))
    	baseData.setArea(RoadUtils.getRoadAreaForEventListStr(roadId,area));
    else
    	baseData.setArea("双向");
    baseData.setAreaCode(area);
    // No live status is attached, so the collect time is the fixed "-" and every detail value from
    // createExtendData is a dash.
    baseData.setCollectTime("-");
    baseData.setPositionDescription(RoadPositionFormater.formatPositionToString(minPosition));
    baseData.setPositionDetail(RoadConstructionUtils.getPositionPassConstruction(area,roadId,minPosition));
    baseData.setViewDetailDataList(createExtendData());
    return baseData;
  }

  /**
   * A service area gets four specific rows and a toll gate a different four. Every type then gets
   * the two common rows, so those two types end with 6 rows and any other type with 2.
   */
  private List<ViewDetailData> createExtendData() {
    List<ViewDetailData> list = new ArrayList<ViewDetailData>();
    if(typeId.equals(RoadConstructionType.ServiceArea)) {
    	list.add(new ViewDetailData("停车广场：", "－"));
    	list.add(new ViewDetailData("服务：", "－"));
    	list.add(new ViewDetailData("油料供应：", "－"));
    	list.add(new ViewDetailData("加油站排队：", "－"));
    } else if(typeId.equals(RoadConstructionType.TollGate)){
    	list.add(new ViewDetailData("拥堵状态：", "－"));
    	list.add(new ViewDetailData("工作状态：", "－"));
    	list.add(new ViewDetailData("ETC车道：", "－"));
    	list.add(new ViewDetailData("原因：", "－"));
    }
    list.add(new ViewDetailData("不利气象：", "－"));
    list.add(new ViewDetailData("预计恢复时间：", "－"));
    return list;
  }

  public static String getVERInfo() {
    return "$Date: 2015/12/10 09:33:51 $,$Author: dev01 $,$Revision: 1.6 $";
  }
  
  /**
   * Only TollGate maps to the toll gate view type; every other typeId, including a
   * non-service-area one, gets the service area view type.
   */
  public String getViewDataType(){
	  return typeId.equals(RoadConstructionType.TollGate)?TrafficStatusInfoType.TOLLGATE_STATUS_VIEW_DATA : TrafficStatusInfoType.SERVICEAREA_STATUS_VIEW_DATA;
  }
}
