/*
 * Wraps three GET queries that share the same RoHelper call shape: latest toll-gate detail by id,
 * latest service-area detail by id and area, and latest toll-gate status by road id. Each builds
 * its path suffix from the arguments and hands results to the callbacks.
 */
package direction.freewaypublic.roadevent.extendparam.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.freewaypublic.roadevent.extendparam.data.ConstructionStatus;
import direction.trafficstatusdataservice.data.ViewDetailData;

import java.util.List;

/**
 * Each method creates a new RoHelper typed to the element class it expects, and passes the
 * matching array class so the response can be read as that type.
 */
public class RoadConstructionServiceRO {
	private static final String FEEPATH = "latesttollgate";
	private static final String FEESTATUSPATH = "latestTollGatestatus";
	private static final String SERVICEPATH = "latestserviceArea";
	
	public void getLatestFeeCollect(String feeId,
			ResultCallback<List<ViewDetailData>> resultCallback,
			FaultCallback faultCallback) {
		new RoHelper<ViewDetailData>().getListByObjectUseGetMethod(FEEPATH, feeId, ViewDetailData[].class,
				resultCallback, faultCallback);
	}
	public void getLatestServiceCollect(String serviceId, String area,
			ResultCallback<List<ViewDetailData>> resultCallback,
			FaultCallback faultCallback) {
		// Service id and area become two path segments, so "S1" and "north" give "S1/north".
		new RoHelper<ViewDetailData>().getListByObjectUseGetMethod(SERVICEPATH, serviceId+"/"+area, ViewDetailData[].class,
				resultCallback, faultCallback);
	}
	public void getLatestFeeStatus(String roadId,
			ResultCallback<List<ConstructionStatus>> resultCallback,
			FaultCallback faultCallback) {
		// Status rows are requested per road and parsed as ConstructionStatus, not as
		// ViewDetailData.
		new RoHelper<ConstructionStatus>().getListByObjectUseGetMethod(FEESTATUSPATH, roadId, ConstructionStatus[].class,
				resultCallback, faultCallback);
	}
}
