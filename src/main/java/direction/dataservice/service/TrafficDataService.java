/*
 * Singleton that starts remote traffic status requests and reports their results to listeners as
 * TrafficDataEvent objects instead of return values. Each request method calls the remote service
 * object with a success callback and a failure callback. Each callback builds an event of the
 * matching type, fills it with the result or the fault's error text, and dispatches it through the
 * shared EventDispatcher. Listeners must register by type through addEventListener before a load
 * starts, because events are not kept for later listeners.
 */
package direction.dataservice.service;

import direction.dataservice.data.TrafficDataEvent;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.util.DateUtil;
import direction.framework.android.util.EasyToast;
import direction.trafficstatusdataservice.data.TrafficStatusData;
import direction.trafficstatusdataservice.service.TrafficStatusDataServiceRO;

import java.util.Date;
import java.util.List;

import strive.event.Event;
import strive.event.EventDispatcher;
import strive.event.IEventDispatcher;

/**
 * 交通数据服务，
 * 用于获取路况信息。
 *
 */
public class TrafficDataService implements IEventDispatcher {
	private static final Log log = LogFactory.getLog(TrafficDataService.class);

	private static TrafficDataService instance = new TrafficDataService(); 
	/**
	 * Guards the full load: it is true from the start of a request until one of its callbacks
	 * runs, so calls made in that window start no second request.
	 */
	private Boolean loadingRoadParamState = false;
	

	/**
	 * Built with this service as its owner; all four listener methods forward to it.
	 */
	private EventDispatcher dispatcher = new EventDispatcher(this);
	
	private TrafficDataService() {
	}

	public static TrafficDataService getInstance() {
		return instance;
	}
	
	
	/**
	 * 加载全线路段断面状态数据
	 */
	public synchronized void loadRoadParamState() {

		synchronized (loadingRoadParamState) {
			if (!loadingRoadParamState) {
				loadingRoadParamState = true;

				log.debug("strart load RoadParamState..." + DateUtil.dateToStr(new Date(),"yyyy-MM-dd HH:mm:ss"));

				new TrafficStatusDataServiceRO().getAllTrafficStateData(
						new ResultCallback<List<TrafficStatusData>>() {
							@Override
							public void run(List<TrafficStatusData> result) {
								// Cleared before dispatching, so a listener may start a new load
								// from inside its handler.
								loadingRoadParamState = false;
								
								log.debug("load RoadParamState successful");
								TrafficDataEvent event = new TrafficDataEvent(TrafficDataEvent.ROAD_STATE_DATA_LOAD_COMPLETE);
								event.setTrafficStatusDataList(result);
								dispatchEvent(event);
							}
						},
						// 远程调用失败回调方法
						new FaultCallback() {
							@Override
							public void run(Fault fault) {
								loadingRoadParamState = false;
								
								log.debug("load RoadParamState failed");
								TrafficDataEvent event = new TrafficDataEvent(TrafficDataEvent.ROAD_STATE_DATA_LOAD_FAIL);
								event.setErrorString(fault.getErrorInfo());
								dispatchEvent(event);
								// Besides the event, the failure text is also shown to the user as
								// a long toast.
								EasyToast.showMsgLong(fault.getErrorInfo());
							}
						});

			}
		}
	}
	
	/**
	 * Unlike the full load, this has no in-flight flag, so every call sends its own request and
	 * may produce several events of the same type.
	 */
	public synchronized void getRoadStateByRoadId(String roadId){
		
		log.debug("strart getRoadStateByRoadId...");

		new TrafficStatusDataServiceRO().getTrafficStateDataByRoadId(roadId,
						new ResultCallback<TrafficStatusData>() {
							@Override
							public void run(TrafficStatusData result) {
								
								log.debug("getRoadStateByRoadId successful");
								TrafficDataEvent event = new TrafficDataEvent(TrafficDataEvent.ONE_ROAD_STATE_LOAD_COMPLETE);
								event.setOneRoadTrafficStatusData(result);
								dispatchEvent(event);
							}
						},
						// 远程调用失败回调方法
						new FaultCallback() {
							@Override
							public void run(Fault fault) {
								
								log.debug("getRoadStateByRoadId failed");
								TrafficDataEvent event = new TrafficDataEvent(TrafficDataEvent.ONE_ROAD_STATE_LOAD_FAIL);
								event.setErrorString(fault.getErrorInfo());
								dispatchEvent(event);
							}
						});

	}

	@Override
	public boolean addEventListener(String type, Object listener) {
		return dispatcher.addEventListener(type, listener);
	}

	@Override
	public boolean dispatchEvent(Event event) {
		return dispatcher.dispatchEvent(event);
	}

	@Override
	public boolean hasEventListener(String type) {
		return dispatcher.hasEventListener(type);
	}

	@Override
	public void removeEventListener(String type, Object listener) {
		dispatcher.removeEventListener(type, listener);
	}



}
