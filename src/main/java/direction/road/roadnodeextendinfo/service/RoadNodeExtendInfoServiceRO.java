/*
 * Wraps get, list, insert, update and delete requests for RoadNodeExtendInfo records around
 * RoHelper, using two path strings: the single-record path for get, insert, update and delete, and
 * the plural path for fetching all. Each method builds a fresh RoHelper typed to its result and
 * returns nothing itself, so the outcome reaches the caller only through the ResultCallback or
 * FaultCallback it passes in. No state is shared between calls apart from the constant paths.
 */
package direction.road.roadnodeextendinfo.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.road.roadnodeextendinfo.data.RoadNodeExtendInfo;

import java.util.List;
import java.util.Map;

public class RoadNodeExtendInfoServiceRO {
	private static final String PATH = "roadNodeExtendInfo";
	/**
	 * Only the list request uses this path; every single-record operation goes through PATH.
	 */
	private static final String GET_ALL_PATH="roadNodeExtendInfos";
	private static final String LOG_TAG=RoadNodeExtendInfoServiceRO.class.getName();

	/**
	 * paramMap is handed to RoHelper as is, and the type is given as the array class
	 * RoadNodeExtendInfo[].class rather than the element class that the single-record calls use.
	 */
	public void getAllRoadNodeExtendInfo(Map paramMap,ResultCallback<List<RoadNodeExtendInfo>> callback, FaultCallback errorCallBack){
		RoHelper<RoadNodeExtendInfo> roHelper = new RoHelper<RoadNodeExtendInfo>();
		roHelper.getListByObject(GET_ALL_PATH,paramMap,RoadNodeExtendInfo[].class, callback, errorCallBack);
	}
	/**
	 * The id string is passed straight to RoHelper along with PATH, so no checking of id happens
	 * here.
	 */
	public void getRoadNodeExtendInfo(String id,
			ResultCallback<RoadNodeExtendInfo> callback,
			FaultCallback errorCallBack) {
		RoHelper<RoadNodeExtendInfo> roHelper = new RoHelper<RoadNodeExtendInfo>();
		roHelper.getObjectByString(PATH, id, RoadNodeExtendInfo.class,
				callback, errorCallBack);
	}
	public void insertRoadNodeExtendInfo(RoadNodeExtendInfo roadNodeExtendInfo,
			ResultCallback<RoadNodeExtendInfo> callback,
			FaultCallback errorCallBack) {
		RoHelper<RoadNodeExtendInfo> roHelper = new RoHelper<RoadNodeExtendInfo>();
		roHelper.insert(PATH,roadNodeExtendInfo, RoadNodeExtendInfo.class, callback,
				errorCallBack);
	}
	
	public void deleteRoadNodeExtendInfo(String id, ResultCallback<Void> callback,
			FaultCallback errorCallBack) {
		// Typed to Void because the delete callback carries no record back.
		RoHelper<Void> roHelper = new RoHelper<Void>();
		roHelper.delete(PATH, id, callback, errorCallBack);
	}

	public void updateRoadNodeExtendInfo(RoadNodeExtendInfo roadNodeExtendInfo,
			ResultCallback<RoadNodeExtendInfo> callback,
			FaultCallback errorCallBack) {
		RoHelper<RoadNodeExtendInfo> roHelper = new RoHelper<RoadNodeExtendInfo>();
		roHelper.update(PATH,roadNodeExtendInfo, RoadNodeExtendInfo.class, callback,
				errorCallBack);
	}

	
	
}
