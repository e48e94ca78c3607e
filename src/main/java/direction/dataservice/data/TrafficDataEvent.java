/*
 * Carries the outcome of a traffic status load as an event. The type string picks one of four
 * outcomes, and depending on it the event holds a list of status records, one road's record, or an
 * error text. The code that dispatches an instance creates it with a type and fills it through the
 * setters.
 */
package direction.dataservice.data;

import direction.trafficstatusdataservice.data.TrafficStatusData;

import java.util.ArrayList;
import java.util.List;

import strive.event.Event;

public class TrafficDataEvent extends Event {
	public static final String ROAD_STATE_DATA_LOAD_COMPLETE = "roadStateDataLoadComplete";
	public static final String ROAD_STATE_DATA_LOAD_FAIL = "roadStateDataLoadFail";
	public static final String ONE_ROAD_STATE_LOAD_COMPLETE = "oneRoadStateLoadComplete";
	public static final String ONE_ROAD_STATE_LOAD_FAIL = "oneRoadStateLoadFail";

	private String errorString;
	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	public void setOneRoadTrafficStatusData(
			TrafficStatusData oneRoadTrafficStatusData) {
		this.oneRoadTrafficStatusData = oneRoadTrafficStatusData;
	}

	public TrafficStatusData getOneRoadTrafficStatusData() {
		return this.oneRoadTrafficStatusData;
	}
	
	public TrafficStatusData oneRoadTrafficStatusData;
	
	public List<TrafficStatusData> getTrafficStatusDataList() {
		// Returns a fresh copy, so a caller that changes the returned list does not change the
		// list held by the event.
		return new ArrayList<TrafficStatusData>(trafficStatusDataList);
	}

	public void setTrafficStatusDataList(List<TrafficStatusData> trafficStatusDataList) {
		this.trafficStatusDataList = trafficStatusDataList;
	}


	private List<TrafficStatusData> trafficStatusDataList;
	
	
	public TrafficDataEvent(String type) {
		super(type);

	}
}
