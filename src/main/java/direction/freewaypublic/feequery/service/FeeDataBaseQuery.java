/*
 * Static helpers for fee-query lookups: a cached list of road segments whose names get a common
 * suffix, and a lookup of toll gates for one road through the road-node DAO.
 */
package direction.freewaypublic.feequery.service;

import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.provincecenter.roadsegment.util.RoadUtils;
import direction.road.roadnode.dao.RoadNodeDao;
import direction.road.roadnode.data.RoadNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeeDataBaseQuery {
	
	private static List<Roadsegment> allRoadsegments;
	

	/**
	 * Loads and renames the segments only on the first call; later calls return the same cached
	 * list, so the suffix is applied once.
	 */
	public static List<Roadsegment> getAllRoadsegment() {
		if(allRoadsegments == null) {
			allRoadsegments = RoadUtils.getAllSubRoads();
			FeeDataBaseQuery.formatRoadsegmentName(allRoadsegments);
		}
		return allRoadsegments;
	}
	
	/**
	 * Appends the suffix only when the name lacks it, so running this twice leaves names
	 * unchanged; it changes the passed objects in place.
	 */
	public static void formatRoadsegmentName(List<Roadsegment> roadsegments){
		for (Roadsegment roadsegment : roadsegments) {
			String name = roadsegment.getName();
			if(!name.endsWith("高速")){
				name += "高速";
			}
			roadsegment.setName(name);
		}
	}

	/**
	 * Filters by road id, an in-use flag of "1" and node type "01", with a new DAO for each call.
	 */
	public static List<RoadNode> getTollGateByRoadId(String roadId) {
		RoadNodeDao dao = new RoadNodeDao();
		Map<String, String> map = new HashMap<String, String>();
		map.put("vcroadidSearch", roadId);
		map.put("chrinuseSearch", "1");
		map.put("vcnodetypeSearch", "01");
		List<RoadNode> tollGates = dao.getAllRoadNode(map);
		return tollGates;
	}
}
