/*
 * Describes one stretch of a route on a single road: road id and name, start and end positions
 * along that road, a split position with a flag, the stations on it and an index. Direction is
 * derived from the two positions on every read rather than kept from its setter. The station list
 * starts empty so stations can be added without a null check.
 */
package direction.road.shortestpath.data;

import direction.road.roadnode.data.RoadNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PathSeg implements Serializable{

	private String roadId;
	private float startPosition;
	private float endPosition;
	private String orient;
	private String roadName;
	private String assistDescription;
	/**
	 * dividePosision and needDiviceRoad are plain values here; no method in this class reads
	 * either one or ties them together.
	 */
	private float dividePosision;
	private boolean needDiviceRoad ;
	private List<RoadNode> stationList = new ArrayList<RoadNode>();
	private int newSegIndex;

    public int getNewSegIndex() {
        return newSegIndex;
    }

    public void setNewSegIndex(int newSegIndex) {
        this.newSegIndex = newSegIndex;
    }


    public boolean isNeedDiviceRoad() {
		return needDiviceRoad;
	}

	public float getDividePosision() {
		return dividePosision;
	}

	public void setDividePosision(float dividePosision) {
		this.dividePosision = dividePosision;
	}

	public void setNeedDiviceRoad(boolean needDiviceRoad) {
		this.needDiviceRoad = needDiviceRoad;
	}

	public String getOrient() {
		// Overwrites whatever setOrient stored: an end position greater than the start gives "1",
		// otherwise "2", so start 3.0 and end 7.5 give "1", while equal positions give "2".
		orient = endPosition>startPosition?"1":"2";
		return orient;
	}

	/**
	 * The value set here lasts only until the next getOrient call recomputes the field from the
	 * positions.
	 */
	public void setOrient(String orient) {
		this.orient = orient;
	}

	public float getStartPosition() {
		return startPosition;
	}


	public void setStartPosition(float startPosition) {
		this.startPosition = startPosition;
	}


	public float getEndPosition() {
		return endPosition;
	}


	public void setEndPosition(float endPosition) {
		this.endPosition = endPosition;
	}


	public String getAssistDescription() {
		return assistDescription;
	}


	public void setAssistDescription(String assistDescription) {
		this.assistDescription = assistDescription;
	}

	public String getRoadId() {
		return roadId;
	}

	public void setRoadId(String roadId) {
		this.roadId = roadId;
	}
	
	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}
	


	public List<RoadNode> getStationList() {
		return stationList;
	}

	public void setStationList(List<RoadNode> stationList) {
		this.stationList = stationList;
	}

	@Override
	public String toString() {
		// The station list is printed first, ahead of the bracketed fields, and orientation, split
		// data and index are left out.
		return stationList+ "PathSeg [roadId=" + roadId + ", roadName=" + roadName
				+ ", startPos=" + startPosition + ", endPos=" + endPosition + "]";
	}
	
	
	
}
