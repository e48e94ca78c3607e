/*
 * Plain data holder for one road's stake coordinates: its id, start and end positions, and
 * separate up- and down-direction lists, stored as the constructor receives them.
 */
package direction.map.stakecoord.data;

import java.util.List;

/**
 * 道路桩号坐标信息
 */
public class RoadStakeCoord {
	public String roadId; //道路ID
	public double startPosition;
	public double endPosition;
	public List<StakeCoord> upDirStakeCoords;
	public List<StakeCoord> downDirStakeCoords;
	
	public RoadStakeCoord() {}
	
	public RoadStakeCoord(String roadId, double startPosition, double endPosition, List<StakeCoord> upDirStakeCoords, List<StakeCoord> downDirStakeCoords) {
		this.roadId = roadId;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.upDirStakeCoords = upDirStakeCoords;
		this.downDirStakeCoords = downDirStakeCoords;
	}
}
