/*
 * Requests the shortest path between two node codes through RoHelper and hands the resulting
 * PathData to the caller's callbacks.
 */
package direction.road.shortestpath.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.road.shortestpath.data.PathData;

public class ShortestPathSearchServiceRO {

	private final static String PATH = "shortestPath";
	
	public void getShortestPathDataByNodeCode(String sourceNodeCode,String destNodeCode,ResultCallback<PathData> callback,FaultCallback errorCallBack){
		// Both codes are joined into one path item, so source "A1" and destination "B2" become
		// "A1/B2"; no escaping is applied to either code.
		String pathItem = sourceNodeCode + "/" + destNodeCode;
		// Unlike the other helpers here, this one is built with the value 5 * 60 * 1000 = 300000.
		RoHelper<PathData> helper = new RoHelper<PathData>(5 * 60 * 1000);
		helper.getObjectByString(PATH, pathItem,PathData.class,callback,errorCallBack);
	}
}
