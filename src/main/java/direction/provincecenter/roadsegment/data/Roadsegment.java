/*
 * Holds one road segment, with its position range, the text for each direction, and a favorite
 * flag used for sorting by RoadComparator. Equality and hashing compare the toString text, which
 * leaves out isFavorited, so a favorited copy equals an unfavorited one. Extended parameters are
 * not stored on the object. getExtendParamList queries RoadsegmentParamDao by id and name on each
 * call, and getExtendParamObj picks the first result.
 */
package direction.provincecenter.roadsegment.data;

import direction.provincecenter.roadsegment.dao.RoadsegmentParamDao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Roadsegment implements Serializable {

  private static final long serialVersionUID = 1L;

  public static int FAVORITE = 1; //收藏

  public static int NO_FAVORITE = 0; //未收藏

  private String id;

  private String name;

  private String subCenter;

  private String inUse;

  private BigDecimal startPosition;

  private BigDecimal endPosition;

  private String upDesp;

  private String downDesp;

  private String parentRoadId;

  private String roadType;

  /**
   * Compared by RoadComparator; FAVORITE sorts ahead of NO_FAVORITE.
   */
  private int isFavorited = 0; //是否收藏

  public String getId() {
    return id;
  }

  public void setId(String vcid) {
    this.id = vcid;
  }

  /**
   * Adds the "高速" (expressway) suffix unless the name already ends in "高速" or "路" (road). For
   * example, "京沪" becomes "京沪高速" and "长安路" stays as it is.
   */
  public String getName() {
    if(name.endsWith("高速")||name.endsWith("路"))
    	return name;
    return name+"高速";
  }

  public int getIsFavorited() {
    return isFavorited;
  }

  public void setIsFavorited(int isFavorited) {
    this.isFavorited = isFavorited;
  }

  public void setName(String vcname) {
    this.name = vcname;
  }

  public String getSubCenter() {
    return subCenter;
  }

  public void setSubCenter(String vcsubcenter) {
    this.subCenter = vcsubcenter;
  }

  public String getInUse() {
    return inUse;
  }

  public void setInUse(String chrinuse) {
    this.inUse = chrinuse;
  }

  public BigDecimal getStartPosition() {
    return startPosition;
  }

  public void setStartPosition(BigDecimal numstartposition) {
    this.startPosition = numstartposition;
  }

  public BigDecimal getEndPosition() {
    return endPosition;
  }

  public void setEndPosition(BigDecimal numendposition) {
    this.endPosition = numendposition;
  }

  public String getUpDesp() {
    return upDesp;
  }

  public void setUpDesp(String vcupdesp) {
    this.upDesp = vcupdesp;
  }

  public String getDownDesp() {
    return downDesp;
  }

  public void setDownDesp(String vcdowndesp) {
    this.downDesp = vcdowndesp;
  }

  public String getParentRoadId() {
    return parentRoadId;
  }

  public void setParentRoadId(String parentRoadId) {
    this.parentRoadId = parentRoadId;
  }

  public String getRoadType() {
    return roadType;
  }

  public void setRoadType(String roadType) {
    this.roadType = roadType;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(" [ vcid=" + id);
    sb.append(", vcname=" + name);
    sb.append(", vcsubcenter=" + subCenter);
    // inUse and roadType are trimmed, so values that differ only in surrounding spaces still give
    // the same text and compare equal.
    sb.append(", chrinuse=" + (inUse == null ? null : inUse.trim()));
    sb.append(", numstartposition=" + startPosition);
    sb.append(", numendposition=" + endPosition);
    sb.append(", vcupdesp=" + upDesp);
    sb.append(", vcdowndesp=" + downDesp);
    sb.append(", parentRoadId=" + parentRoadId);
    sb.append(", roadType=" + (roadType != null ? roadType.trim() : null));
    sb. append("]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Roadsegment)) {
      return false;
    }
    Roadsegment other = (Roadsegment) obj;
    return this.toString().equals(other.toString());
  }

  @Override
  public int hashCode() {
    return toString().hashCode();
  }


  public static String getVERInfo() {
    return "$Date: 2015/06/11 06:46:30 $,$Author: dev02 $,$Revision: 1.9 $";
  }

  /**
   * Code "3" gives "双向" (both directions), "1" gives upDesp and "2" gives downDesp. Any other code
   * returns null.
   */
  public String getDirectionDescByCode(String directionCode) {
    if (directionCode.equals(RoadDirectionCode.TWO)) {
      return "双向";
    } else if (directionCode.equals(RoadDirectionCode.UP)) {
      return getUpDesp();
    } else if (directionCode.equals(RoadDirectionCode.DOWN)) {
      return getDownDesp();
    } else {
    	return null;
    }


  }

  /**
   * Keeps the text after the first arrow, so "A→B" gives "B". Text without an arrow is returned
   * whole.
   */
  public String getDownDistrictName() {
	  String place = getDownDesp();
	  if(place.contains("→"))
		  place = place.split("→")[1];
	  return place;
  }
  public String getUpDistrictName() {
	  String place = getUpDesp();
	  if(place.contains("→"))
		  place = place.split("→")[1];
	  return place;
  }

  /**
   * Returns null when the query finds no row; otherwise returns the first row as the DAO orders
   * it.
   */
  public RoadsegmentExtendsParam getExtendParamObj(String paramName){
	  List<RoadsegmentExtendsParam> paramList = getExtendParamList(paramName);
	  RoadsegmentExtendsParam roadsegmentParam = null;
	  if(paramList.size() > 0)
		  roadsegmentParam =paramList.get(0);
	  return roadsegmentParam;
  }

  /**
   * Queries on every call with this segment's id; nothing is cached.
   */
  public List<RoadsegmentExtendsParam> getExtendParamList(String paramName){
	RoadsegmentParamDao roadsegmentParamDao = new RoadsegmentParamDao();
	return roadsegmentParamDao.getRoadsegmentParam(this.getId(), paramName) ;
  }
}
