/*
 * Records one traffic-state reading for a stretch of road: begin and end positions, orientation, a
 * level, a parameter name, a time and an id. Instances sort by begin position alone, but equality
 * and hash codes come from the full toString text, so two states that compare as 0 can still be
 * unequal. Levels "1" and "2" mark busy traffic, and getStateColor maps levels 1 to 5 to six-digit
 * hex colours.
 */
package direction.roadstate.data;

import java.io.Serializable;
import java.util.Date;

public class RoadSegmentState implements Serializable, Comparable<RoadSegmentState> {
	
	private static final long serialVersionUID = 1L;

	private double beginPosition;
	private double endPosition;
	
	private String roadId;
	
	private String extend1;
	private String id;
	private String levelId;
	private String orientation;
	
	private String paramName;
	private Date time;
	public RoadSegmentState(){
		// Leaves id null, the same value the field would have by default.
		setId(null);
	}
	public double getBeginPosition() {
		return beginPosition;
	}

	public void setBeginPosition(double beginPosition) {
		this.beginPosition = beginPosition;
	}

	public double getEndPosition() {
		return endPosition;
	}

	public void setEndPosition(double endPosition) {
		this.endPosition = endPosition;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getLevelId() {
		return levelId;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public String getExtend1() {
		return extend1;
	}

	public void setExtend1(String extend1) {
		this.extend1 = extend1;
	}

	public String getRoadId() {
		return roadId;
	}

	public void setRoadId(String roadId) {
		this.roadId = roadId;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
	public String getParamName() {
		return paramName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getTime() {
		return time;
	}
	public void setTime(Date time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "RoadSegmentState [RoadId=" + roadId + ", beginPosition="
				+ beginPosition + ", endPosition=" + endPosition
				+ ", extend1=" + extend1 + ", id=" + id + ", levelId=" + levelId
				+ ", orientation=" + orientation + ", paramName="
				+ paramName + ", time=" + time + "]";
	}
	
	@Override
	public int compareTo(RoadSegmentState other) {
		// Compares beginPosition only: 2.0 against 5.0 gives -1, and two states both at 2.0 give 0
		// whatever their other fields hold.
		return beginPosition > other.beginPosition ?1
				: beginPosition < other.beginPosition?-1:0;
	}
	@Override
	public boolean equals(Object o) {
		// Equality rests on printed text, so every field in toString must match; any object whose
		// toString happens to produce the same string also counts as equal.
		return o == null ? false : o.toString().equals(this.toString());
	}

	@Override
	public int hashCode() {
		// Built from the same string as equals, which keeps equal objects on equal hash codes.
		return toString().hashCode();
	}
	
	@Override
	protected RoadSegmentState clone() throws CloneNotSupportedException {
		// Builds a new instance through setters instead of super.clone, so the declared exception
		// is never thrown; the time field ends up referring to the same Date object as the
		// original.
		RoadSegmentState cloneObject = new RoadSegmentState();
		cloneObject.setBeginPosition(beginPosition);
		cloneObject.setEndPosition(endPosition);
		cloneObject.setOrientation(orientation);
		cloneObject.setLevelId(levelId);
		cloneObject.setExtend1(extend1);
		cloneObject.setId(id);
		cloneObject.setRoadId(roadId);
		cloneObject.setTime(time);
		cloneObject.setParamName(paramName);
		return cloneObject;
	}
	
	public boolean isBusyTrafficEventStatus(){
		// Putting the literal first means a null levelId yields false instead of throwing.
		return "1".equals(this.levelId)|| "2".equals(this.levelId);
	}
	
	public int getStateColor() {
		// Green 0x17BF00 is kept for any parsed level outside 1 to 5, e.g. 9; a null or
		// non-numeric levelId makes Integer.parseInt throw NumberFormatException.
		int leveColor=0x17BF00;
		switch (Integer.parseInt(levelId)) {
		case 1:
		case 2:
			leveColor=0xBB0000;
			break;
		case 3:
		case 4:
			leveColor=0xFF9F19;
			break;
		case 5:
			leveColor=0x17BF00;
			break;
		}
		return leveColor;
	}

	public boolean isBadTraffic(){
		// Every level except "5" counts as bad, including "3" and "4", which
		// isBusyTrafficEventStatus treats as not busy; a null levelId throws NullPointerException.
		return !levelId.equals("5");
	}
}
