/*
 * Holds one computed route: total distance, time and cost, the ordered road segments as PathSeg
 * items, the stations along it, traffic status data and a sequence number, plus display strings.
 * The distance and cost descriptions are rebuilt on each read from the numeric fields and ignore
 * whatever their setters stored. The time and route descriptions, by contrast, are plain stored
 * strings returned as set.
 */
package direction.road.shortestpath.data;

import direction.road.roadnode.data.RoadNode;
import direction.trafficstatusdataservice.data.TrafficStatusData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PathData implements Serializable{
	
	private List<TrafficStatusData> trafficStatusDatas;
	protected float travelDistance;
	protected float travelTime;
	protected float cost;
	
	protected String travelTimeDiscription;
	protected String travelDistanceDiscription;
	protected String costDiscription;
	protected String routeDiscription;
	protected List<PathSeg> segList;
	protected List<RoadNode> stationList;
	protected int sequnce;
	
	public String getRouteDiscription() {
		return routeDiscription;
	}
	public int getSequnce() {
		return sequnce;
	}
	public void setSequnce(int sequnce) {
		this.sequnce = sequnce;
	}
	public float getCost() {
		return cost;
	}
	
	public void setCost(float cost) {
		this.cost = cost;
	}
	public void setTravelTimeDiscription(String travelTimeDiscription) {
		this.travelTimeDiscription = travelTimeDiscription;
	}
	public String getTravelTimeDiscription() {
		return travelTimeDiscription;
	}
	/**
	 * Casting truncates rather than rounds, and travelDistanceDiscription is never consulted: a
	 * travelDistance of 12.8 gives "12公里".
	 */
	public String getTravelDistanceDiscription() {
		return (int)travelDistance+"公里";
	}
	/**
	 * The stored value is never read back, because getTravelDistanceDiscription always rebuilds
	 * the text from travelDistance.
	 */
	public void setTravelDistanceDiscription(String travelDistanceDiscription) {
		this.travelDistanceDiscription = travelDistanceDiscription;
	}
	public String getCostDiscription() {
		// Only a cost of exactly 0 shows "-"; any other cost is truncated, so 15.9 gives "15元" and
		// 0.5 gives "0元".
		return cost == 0 ? "-" : String.valueOf((int)cost)+"元";
	}
	
	/**
	 * Stored but never read, since getCostDiscription derives its text from cost alone.
	 */
	public void setCostDiscription(String costDiscription) {
		this.costDiscription = costDiscription;
	}
	public void setRouteDiscription(String routeDiscription) {
		this.routeDiscription = routeDiscription;
	}
	
	public List<RoadNode> getStationList() {
		return stationList;
	}

	public void setStationList(List<RoadNode> stationList) {
		this.stationList = stationList;
	}

	/**
	 * Creates and keeps an empty list on first call, so callers can add segments without a null
	 * check; a later setSegList(null) brings this back.
	 */
	public List<PathSeg> getSegList() {
		if(segList==null)
			segList = new ArrayList<PathSeg>();
		return segList;
	}
	public void setSegList(List<PathSeg> value) {
		this.segList = value;
	}
	
	public float getTravelTime() {
		return travelTime;
	}
	public void setTravelTime(float value) {
		this.travelTime = value;
	}
	
	public float getTravelDistance() {
		return travelDistance;
	}
	public void setTravelDistance(float value) {
		this.travelDistance = value;
	}


    public List<TrafficStatusData> getTrafficStatusDatas() {
        return trafficStatusDatas;
    }

    public void setTrafficStatusDatas(List<TrafficStatusData> trafficStatusDatas) {
        this.trafficStatusDatas = trafficStatusDatas;
    }

    @Override
	public String toString() {
		// Prints only the segments and route description; the numeric totals and station list are
		// left out.
		return "segList:"+segList+",routeDiscription:"+routeDiscription;
	}
}
