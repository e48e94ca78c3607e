/*
 * Holds one interchange entry tied to a road, with its orientation, name position and destination.
 * Equality and hashing both go through toString, which joins id, interchangeId, orientType,
 * namePosition and destPlace. Two objects that match on these five fields are therefore equal and
 * hash alike, even if their roadId differs, because roadId is not in that text. Changing a field
 * after the object is placed in a hash-based collection changes its hash code.
 */
package direction.provincecenter.roadsegment.data;

import java.io.Serializable;

public class RoadInterchange implements Serializable {

  private String id;

  private String interchangeId;

  private String orientType;

  private String namePosition;

  private String destPlace;

  private String roadId;

  public String getRoadId() {
    return roadId;
  }

  public void setRoadId(String roadId) {
    this.roadId = roadId;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getInterchangeId() {
    return interchangeId;
  }

  public void setInterchangeId(String interchangeId) {
    this.interchangeId = interchangeId;
  }

  public String getOrientType() {
    return orientType;
  }

  public void setOrientType(String orientType) {
    this.orientType = orientType;
  }

  public String getNamePosition() {
    return namePosition;
  }

  public void setNamePosition(String namePosition) {
    this.namePosition = namePosition;
  }

  public String getDestPlace() {
    return destPlace;
  }

  public void setDestPlace(String destPlace) {
    this.destPlace = destPlace;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(" [ id=" + this.id);
    sb.append(", interchangeId=" + this.interchangeId);
    sb.append(", orientType=" + this.orientType);
    sb.append(", namePosition=" + this.namePosition);
    sb.append(", destPlace=" + this.destPlace);
    sb. append("]");
    return sb.toString();
  }

  /**
   * Any field added to toString also changes equality and the hash code, so the two stay
   * consistent.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof RoadInterchange)) {
      return false;
    }
    RoadInterchange other = (RoadInterchange) obj;
    return this.toString().equals(other.toString());
  }

  @Override
  public int hashCode() {
    // Matches equals because both rest on the same toString text.
    return toString().hashCode();
  }

  public static String getVERInfo() {
    return "$Date: 2015/04/03 08:41:05 $,$Author: dev01 $,$Revision: 1.2 $";
  }
}
