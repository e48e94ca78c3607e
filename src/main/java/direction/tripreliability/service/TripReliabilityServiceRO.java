/*
 * Sends two GET-style queries keyed by an entry and exit station. Each method builds a new
 * RoHelper, appends "entry/exit" to its path constant, and hands one callback object in as both
 * the result and the fault handler.
 */
package direction.tripreliability.service;

import direction.framework.android.ro.RestCallBack;
import direction.framework.android.ro.RoHelper;
import direction.framework.android.ro.SimpleRestCallBack;
import direction.tripreliability.data.TravelTimeReliability;
import direction.tripreliability.data.Usedtimereliability;

import java.util.List;

/**
 * 
 * 行程可靠度RO
 */
public class TripReliabilityServiceRO {

	private static final String PATH = "tripReliability";
	
	private static final String PATH_TRAVEL_TIME_RELIABILITY = "travelTimeReliability";

	/**
	 * 根据出入口进行获取经过多个时段的行车可靠度
	 * 
	 * @param entryStation
	 * @param exitStation
	 * @param resultCallback
	 */
	public void getTripReliabilityList(String entryStation, String exitStation,
			SimpleRestCallBack<List<Usedtimereliability>> resultCallback) {
		RoHelper<Usedtimereliability> roHelper = new RoHelper<Usedtimereliability>();
		// The stations are joined with a slash: entry "12" and exit "34" send "12/34"; a null
		// station becomes the text "null".
		roHelper.getListByObjectUseGetMethod(PATH, entryStation + "/" + exitStation,
				Usedtimereliability[].class, resultCallback, resultCallback);
	}
	
	public void getTravelTimeReliability(String entryStation, String exitStation,
			RestCallBack<List<TravelTimeReliability>> callBack) {
		RoHelper<TravelTimeReliability> roHelper = new RoHelper<TravelTimeReliability>();
		// callBack is passed twice because it serves as both the success and the failure handler.
		roHelper.getListByObjectUseGetMethod(PATH_TRAVEL_TIME_RELIABILITY, entryStation + "/" + exitStation,
				TravelTimeReliability[].class, callBack, callBack);
	}
}
