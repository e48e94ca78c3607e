/*
 * Helpers for a route-guide screen that work over the segment list of a planned route: they find
 * whether a road position lies on the route, measure how far it is to the end, and build one
 * specialty-product query per segment. Segments with orient "1" run from a lower start position to
 * a higher end, those with orient "2" from a higher start to a lower end, and the caller's area
 * value is matched against that orient. Other helpers group reliability records by entry time and
 * replay a list of test positions read from a property. The replay needs resetMockTravelPositions
 * before the first getNextMockTravelPosition.
 */
package direction.freewaypublic.travelguide.util;

import direction.framework.android.util.PropertieUtils;
import direction.freewaypublic.localspecialty.data.LocalSpecialtySellInfoQueryData;
import direction.map.data.RoadGisPoint;
import direction.road.shortestpath.data.PathData;
import direction.road.shortestpath.data.PathSeg;
import direction.trafficstatusdataservice.data.TrafficStatusData;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;
import direction.tripreliability.data.TravelTimeReliability;
import direction.tripreliability.data.Usedtimereliability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TravelGuideDataUtil {
	
	/**
	 * Test positions parsed from the "mockTravelPositions" property; null until
	 * resetMockTravelPositions first runs.
	 */
	private static List<RoadGisPoint> mockTravelPositions;
	/**
	 * Index of the last position handed out; -1 means none yet, so the first read returns element
	 * 0.
	 */
	private static int mockTravelPositionIdx = -1;

	/**
	 * 根据路劲计算出所有路段的特产查询信息
	 * 
	 * @param pathData
	 *            路径规划的结果
	 */
	public static List<LocalSpecialtySellInfoQueryData> getLocalSpecialtySellInfoQueryDatas(
			PathData pathData) {
		List<LocalSpecialtySellInfoQueryData> result = new ArrayList<LocalSpecialtySellInfoQueryData>();
		LocalSpecialtySellInfoQueryData localSpecialtySellInfoQueryData = null;
		// Segments whose orient is neither "1" nor "2" produce no query and are skipped.
		for (PathSeg pathSeg : pathData.getSegList()) {
			localSpecialtySellInfoQueryData = null;
			String orient = pathSeg.getOrient();
			if (orient.equals("1")) {
				localSpecialtySellInfoQueryData = new LocalSpecialtySellInfoQueryData(
						pathSeg.getRoadId(), orient,
						pathSeg.getStartPosition(), pathSeg.getEndPosition());
			} else if (orient.equals("2")) {
				// For orient "2" the end position is passed before the start, the reverse of the
				// segment's own order.
				localSpecialtySellInfoQueryData = new LocalSpecialtySellInfoQueryData(
						pathSeg.getRoadId(), orient, pathSeg.getEndPosition(),
						pathSeg.getStartPosition());
			}
			if (localSpecialtySellInfoQueryData != null) {
				result.add(localSpecialtySellInfoQueryData);
			}
		}
		return result;
	}

	/**
	 * Returns how far the source point is ahead of the target along the route, or -1 if either
	 * point is off the route. Example: source 10 from the destination and target 4 from it gives
	 * 6.
	 */
	public static double calcTheDistancesToTarget(String srcRoadId,
			double srcPosition, String srcArea, String desRoadId,
			double desPosition, String desArea, PathData pathData) {
		double distance = 0;
		double srcDistance = calcDistanceToDestination(srcRoadId, srcPosition, srcArea,
				pathData);
		if (srcDistance < 0) {
			distance = -1;
		} else {
			double desDistance = calcDistanceToDestination(desRoadId, desPosition,
					desArea, pathData);
			if (desDistance < 0) {
				distance = -1;
			} else {
				distance = srcDistance - desDistance;
			}
		}
		return distance;
	}

	/**
	 * @return 返回值小于0，则不在当前路径上; 否则， 表示相对目的地的偏移（返回值为0时，则已经到目的地）
	 */
	public static double calcDistanceToDestination(String roadId,
			double position, String area, PathData pathData) {
		double distance = 0;
		boolean onTheWay = false;
		for (PathSeg pathSeg : pathData.getSegList()) {
			// Once the point is found, each later segment counts whole, whatever its road or
			// orient.
			if (onTheWay) {
				distance += Math.abs(pathSeg.getEndPosition()
						- pathSeg.getStartPosition());
			} else {
				if (pathSeg.getRoadId().equals(roadId)
						&& pathSeg.getOrient().equals(area)) {
					if (isOnThePathSeg(roadId, position, area, pathSeg)) {
						onTheWay = true;
						if (pathSeg.getOrient().equals("1")) {
							distance += (pathSeg.getEndPosition() - position);
						} else if (pathSeg.getOrient().equals("2")) {
							// With orient "2" positions fall toward the end, so the remaining
							// length is position minus end.
							distance += (position - pathSeg.getEndPosition());
						}
					}
				}
			}
		}
		// The -1 marker tells callers the point was never found on any segment.
		if (!onTheWay) {
			distance = -1;
		}
		return distance;
	}

	public static boolean isOnTheWay(String roadId, double position,
			String area, PathData pathData) {
		boolean onTheWay = false;
		for (PathSeg pathSeg : pathData.getSegList()) {
			if (isOnThePathSeg(roadId, position, area, pathSeg)) {
				onTheWay = true;
				break;
			}
		}
		return onTheWay;
	}

	/**
	 * Both bounds are inclusive, so a point exactly at a segment's start or end counts as on it.
	 * An orient other than "1" or "2" never matches.
	 */
	private static boolean isOnThePathSeg(String roadId, double position,
			String area, PathSeg pathSeg) {
		boolean onTheWay = false;
		if (pathSeg.getRoadId().equals(roadId)
				&& pathSeg.getOrient().equals(area)) {
			if (pathSeg.getOrient().equals("1")
					&& pathSeg.getStartPosition() <= position
					&& pathSeg.getEndPosition() >= position) {
				onTheWay = true;
			} else if (pathSeg.getOrient().equals("2")
					&& pathSeg.getEndPosition() <= position
					&& pathSeg.getStartPosition() >= position) {
				onTheWay = true;
			}
		}
		return onTheWay;
	}

	public static List<TrafficViewBaseData> filterTrafficViewBaseData(
			List<TrafficStatusData> trafficStatusDataList,
			PathData queryResultPathData) {
		return null;
	}

	/**
	 * Groups records by entry time. The first record seen for each time supplies the group's id
	 * and stations, and later records are only appended. Groups are returned in
	 * TravelTimeReliability's natural order.
	 */
	public static List<TravelTimeReliability> divideIntoTravelTimeReliabilitys(
			List<Usedtimereliability> usedtimereliabilities) {
		Map<String, TravelTimeReliability> travelTimeReliabilityMap = new HashMap<String, TravelTimeReliability>();
		for (Usedtimereliability usedtimereliability : usedtimereliabilities) {
			TravelTimeReliability travelTimeReliability = travelTimeReliabilityMap
					.get(usedtimereliability.getEntrytime());
			if (travelTimeReliability == null) {
				travelTimeReliability = new TravelTimeReliability();
				travelTimeReliability.setId(usedtimereliability.getId());
				travelTimeReliability.setEntrytime(usedtimereliability
						.getEntrytime());
				travelTimeReliability.setEntrystation(usedtimereliability
						.getEntrystation());
				travelTimeReliability.setExitstation(usedtimereliability
						.getExitstation());
				travelTimeReliabilityMap.put(
						travelTimeReliability.getEntrytime(),
						travelTimeReliability);
			}
			travelTimeReliability.getUsedTimeReliabilityList().add(
					usedtimereliability);
		}
		List<TravelTimeReliability> travelTimeReliabilities = new ArrayList<TravelTimeReliability>(
				travelTimeReliabilityMap.values());
		Collections.sort(travelTimeReliabilities);
		return travelTimeReliabilities;
	}
	
	public static void resetMockTravelPositions() {
		mockTravelPositionIdx = -1;
		
		// Each reset replaces the list, so stale points never survive a reload. An absent property
		// leaves it empty.
		mockTravelPositions = new ArrayList<RoadGisPoint>();
		String mockTravelPositionsStr = new PropertieUtils()
				.getPropertie("mockTravelPositions");
		if (mockTravelPositionsStr != null) {
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(mockTravelPositionsStr);
				// Entries must be JSON objects with "lng" and "lat" numbers. On a parse failure,
				// points read before it stay in the list.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject point = (JSONObject) jsonArray.get(i);
					RoadGisPoint roadGisPoint = new RoadGisPoint(
							point.getDouble("lng"), point.getDouble("lat"));
					mockTravelPositions.add(roadGisPoint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static RoadGisPoint getNextMockTravelPosition() {
		// The index is pre-incremented, so each call moves one step forward. Once past the end,
		// every call returns null until the next reset.
		return mockTravelPositions.size() > ++mockTravelPositionIdx ? mockTravelPositions.get(mockTravelPositionIdx) : null;
	}
}
