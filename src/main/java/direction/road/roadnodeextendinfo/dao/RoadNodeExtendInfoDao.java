/*
 * Defines how per-node extra info records are stored and fetched: a filtered list built from a map
 * of search keys, plus lookup, insert, update and delete by id.
 */
package direction.road.roadnodeextendinfo.dao;

import direction.road.roadnodeextendinfo.data.RoadNodeExtendInfo;

import java.util.List;
import java.util.Map;

public interface RoadNodeExtendInfoDao {
	public List<RoadNodeExtendInfo> getAllRoadNodeExtendInfo(Map searchs);
	public RoadNodeExtendInfo getRoadNodeExtendInfo(String id);
	public RoadNodeExtendInfo insertRoadNodeExtendInfo(RoadNodeExtendInfo roadNodeExtendInfo);
	public RoadNodeExtendInfo updateRoadNodeExtendInfo(RoadNodeExtendInfo roadNodeExtendInfo);
	public void deleteRoadNodeExtendInfo(String id);
}
