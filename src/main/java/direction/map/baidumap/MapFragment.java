/*
 * Shows a Baidu map with two overlay layers: one draws road segment state lines and the other
 * draws traffic event icons, both fed by the traffic data service. The constructor initializes the
 * SDK, subscribes this object to the service's four road-state events and builds the embedded map
 * fragment. initMap must then be called once the fragment has a map; it creates the layers,
 * registers the map service receiver and starts MapService. Drawing needs both the loaded status
 * list and mapReady, which only the receiver sets, so whichever of the two arrives last triggers
 * the redraw.
 */
package direction.map.baidumap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;

import direction.dataservice.data.TrafficDataEvent;
import direction.dataservice.service.TrafficDataService;
import direction.event.logEventInfo.data.EventType;
import direction.event.logEventInfo.data.Logeventinfo;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.framework.android.util.AppUtil;
import direction.freewaypublic.MainFrameFragment;
import direction.map.data.RoadIcon;
import direction.map.data.RoadSegment;
import direction.map.service.MapService;
import direction.pub.systemconfig.dao.SystemConfigDaoImpl;
import direction.pub.systemconfig.data.SystemConfig;
import direction.roadstate.data.RoadSegmentState;
import direction.trafficstatusdataservice.data.TrafficStatusData;

import java.util.List;

import strive.event.EventDispatcher;
import strive.event.IEventDispatcher;

/**
 * 地图视图<br>
 * 包含路况状态图层roadStatesMapLayer和路况事件图层roadEventsMapLayer，
 * 在路况数据加载完成且地图服务初始化成功后刷新这两个图层
 */
public class MapFragment extends BaiduMapController {
	private static final Log log = LogFactory.getLog(MapFragment.class);
	
	/**
	 * Static handle to the most recently constructed fragment; destroy clears it only when it
	 * still points to the instance being destroyed.
	 */
	public static MapFragment instance = null;

	private BaiduMapLayer roadStatesMapLayer;
	private BaiduMapLayer roadEventsMapLayer;

	private BroadcastReceiver mapServiceBroadcastReceiver = new MapServiceBroadcastReceiver();

	/**
	 * Set only by the map service broadcast; the two update methods return early while it is
	 * false.
	 */
	private boolean mapReady = false;
	/**
	 * Guards initMap so the layers, the receiver and the service start happen once; destroy also
	 * checks it before unregistering.
	 */
	private boolean inited = false;
	private SupportMapFragment supportMapFragment;
	/**
	 * Latest full road status list from the service; it is null until the first successful load,
	 * then edited in place by single-road updates.
	 */
	private List<TrafficStatusData> roadTrafficStatusDataList = null;
	
	/**
	 * Set just before MapService starts so the receiver can log how long initialization took.
	 */
	private long startTime;

	public MapFragment(Context context) {
		super(context);

		this.context = context;
		
		//调用百度API的初始化方法
        SDKInitializer.initialize(context.getApplicationContext());
        
		instance = this;
		
		dispatcher = new EventDispatcher(this);
		
		//侦听事件
		TrafficDataService dataService = TrafficDataService.getInstance();
		// The handlers below are bound to these event types by their EventHandler annotations, all
		// with priority 1024.
		dataService.addEventListener(TrafficDataEvent.ROAD_STATE_DATA_LOAD_COMPLETE, this);
		dataService.addEventListener(TrafficDataEvent.ROAD_STATE_DATA_LOAD_FAIL, this);
		dataService.addEventListener(TrafficDataEvent.ONE_ROAD_STATE_LOAD_COMPLETE, this);
		dataService.addEventListener(TrafficDataEvent.ONE_ROAD_STATE_LOAD_FAIL, this);

		// The map opens at this fixed center at zoom 7, the same 7 later passed to
		// setMaxAndMinZoomLevel; of the gestures, only dragging stays enabled.
		MapStatus ms = new MapStatus.Builder().target(new LatLng(33.635481, 108.866650)).zoom(7).build();
		BaiduMapOptions mapOptions = new BaiduMapOptions().mapStatus(ms)
				.compassEnabled(false)
				.overlookingGesturesEnabled(false) // 禁用俯视手势
				.rotateGesturesEnabled(false) // 禁用旋转手势
				.scaleControlEnabled(false) // 禁用比例尺
				.scrollGesturesEnabled(true) // 允许拖动手势
				.zoomControlsEnabled(false)
				.zoomGesturesEnabled(false); // 禁用缩放手势

		supportMapFragment = SupportMapFragment.newInstance(mapOptions);
		
		// Default of 10 for the inherited search radius; initMap separately passes a configured
		// radius to the map when one exists.
		this.lnglatToRoadGisPointSearchRadius = 10;
	}

	public void onResume() {
		
		// Only event icons are redrawn on resume, and nothing happens until both data and map are
		// ready.
		updateEventInfo();
	}

	public void initMap() {
		if (!inited) {
			mBaiduMap = supportMapFragment.getBaiduMap(); //MUST FIRST

			initMap(mBaiduMap);
			
			//创建地图图层
			roadStatesMapLayer = baiduMap.createMapLayer(0, "roadStatesMapLayer");
			mapLayers.add(roadStatesMapLayer);
			
			roadEventsMapLayer = baiduMap.createMapLayer(1, "roadEventsMapLayer");
			mapLayers.add(roadEventsMapLayer);
			
			//设置路况事件图层可视放大级别
			roadEventsMapLayer.setVisibleZoomLevel(10f);
			
			//设置可视放大缩小级别
			setMaxAndMinZoomLevel(14.232901f, 7);
			
			// The receiver is registered before the service starts so the service's result
			// broadcast can reach it.
			IntentFilter mapServiceIntentFilter = new IntentFilter();
			mapServiceIntentFilter.addAction(MapService.MAPSERVICE_ACTION);
	        context.registerReceiver(mapServiceBroadcastReceiver, mapServiceIntentFilter);
	        
	        startTime = System.currentTimeMillis();
	        
	      //启动地图初始化服务
			Intent mapService = new Intent(context, MapService.class);
			context.startService(mapService);
			
			//从系统配置读取查找坐标点到道路桩号时的搜索精度，若设置了，则重新设置BMap的该值
			SystemConfigDaoImpl systemConfigDao = new SystemConfigDaoImpl();
			// A missing config leaves the radius unchanged; a non-numeric value makes
			// Double.valueOf throw NumberFormatException.
			SystemConfig config = systemConfigDao.getSystemConfig("lngLat2RoadPositonSearchRadius");
			if (config != null) {
				double lngLat2RoadPositonSearchRadius = Double.valueOf(config.getParamValue());
				baiduMap.setLngLat2RoadPositonSearchRadius(lngLat2RoadPositonSearchRadius);
			}
			
			registerMapListeners();
			
			inited = true;
		}
	}
	
	public Fragment getSupportMapFragment() {
		return supportMapFragment;
	}

	/**
	 * 加载路段状态成功
	 * @param dataEvent
	 */
	@IEventDispatcher.EventHandler(type = TrafficDataEvent.ROAD_STATE_DATA_LOAD_COMPLETE, priority = 1024)
	private void roadParamStateLoadCompleteHandler(TrafficDataEvent dataEvent) {
		
		// The list is replaced wholesale; the redraws below only take effect if the map service
		// has already reported success.
		roadTrafficStatusDataList = dataEvent.getTrafficStatusDataList();
		
		updateRoadState();
		updateEventInfo();
		
		MainFrameFragment.mainFrameFragment.refreshBtnText(true);
	}
	
	/**
	 * 加载路段状态失败
	 * @param dataEvent
	 */
	@IEventDispatcher.EventHandler(type = TrafficDataEvent.ROAD_STATE_DATA_LOAD_FAIL, priority = 1024)
	private void roadParamStateLoadFailHandler(TrafficDataEvent dataEvent) {
		// Only the main frame's button state changes; the layers stay as they were last drawn.
		MainFrameFragment.mainFrameFragment.refreshBtnText(false);
	}

	/**
	 * 加载单个路段状态成功
	 * @param dataEvent
	 */
	@IEventDispatcher.EventHandler(type = TrafficDataEvent.ONE_ROAD_STATE_LOAD_COMPLETE, priority = 1024)
	private void oneRoadStateLoadCompleteHandler(TrafficDataEvent dataEvent) {
		
		TrafficStatusData oneRoadTrafficStatusData = dataEvent.getOneRoadTrafficStatusData();
		// Before the first full load there is no list to update, and an empty answer has nothing
		// to put in it.
		if (roadTrafficStatusDataList == null || oneRoadTrafficStatusData == null) {
			return;
		}
		// Only an existing entry with the same road id is replaced; a road not already in the list
		// is ignored.
		for (TrafficStatusData paramState : roadTrafficStatusDataList) {
			String roadId = paramState.getRoadId();
			if (!roadId.equals(oneRoadTrafficStatusData.getRoadId())) {
				continue;
			}
			
			// Remove-then-add moves the updated road to the end of the list, so the list's order
			// changes.
			roadTrafficStatusDataList.remove(paramState);
			roadTrafficStatusDataList.add(oneRoadTrafficStatusData);
		
			updateRoadState();
			updateEventInfo();
		
			// Leaves the for-each right after the list was modified, so its iterator is never
			// advanced again.
			break;
		}
	}
	
	/**
	 * 刷新路况状态
	 */
	private void updateRoadState() {
		if (roadTrafficStatusDataList == null || !mapReady) {
			return;
		}
		
		// Clearing happens now, while the new lines are added later by the submitted task, which
		// reads roadTrafficStatusDataList when it runs rather than when submitted.
		roadStatesMapLayer.clear();
		
		Runnable task = new Runnable() {
			@Override
			public void run() {
				for (TrafficStatusData roadParamState : roadTrafficStatusDataList) {

					//将路段状态中的每个RoadSegmentState添加在图层上
					List<RoadSegmentState> roadSegmentStateList = roadParamState.getRoadRoadParamStateList();
					for (RoadSegmentState roadSegmentState : roadSegmentStateList) {
						RoadSegment roadSegment = new RoadSegment(roadSegmentState.getRoadId()
								, roadSegmentState.getOrientation()
								, roadSegmentState.getBeginPosition()
								, roadSegmentState.getEndPosition());
						// Every state line is drawn with offset 2 in the color carried by its
						// segment state.
						roadSegment.offset = 2;
						roadSegment.color = roadSegmentState.getStateColor();
						roadStatesMapLayer.addRoadLine(roadSegment);
					}
				}
			}
		};
		
		baiduMap.submitOverlayOperatedTask(task);
	}
	
	/**
	 * 刷新路况事件
	 */
	private void updateEventInfo() {
		if (roadTrafficStatusDataList == null || !mapReady) {
			return;
		}
		
		roadEventsMapLayer.clear();
		
		Runnable task = new Runnable() {
			@Override
			public void run() {
				//获取道路事件信息，添加到地图中
				for (TrafficStatusData roadEvent : roadTrafficStatusDataList) {

					//将路段的每个事件以图标形式添加在图层上
					List<Logeventinfo> logeventinfoList = roadEvent.getRoadEventList();
					for (Logeventinfo logeventinfo : logeventinfoList) {
						String eventType = logeventinfo.getVctype();
						if (eventType.equals("019")) { //不显示019类型的事件
							continue;
						}

						// The icon sits at the midpoint of the event's range, e.g. begin 100.0 and
						// end 102.0 give position 101.0.
						RoadIcon roadIcon = new RoadIcon(logeventinfo.getVcroadsegmentid()
								, logeventinfo.getChrorientation(), (logeventinfo.getFltbeginposition() + logeventinfo.getFltendposition())/2.0);
						roadIcon.imgId = EventType.getEventTypeSourceId(eventType);
						boolean rc = roadEventsMapLayer.addRoadIcon(roadIcon);
						// The event is attached as the icon's payload only when the layer accepted
						// the icon.
						if (rc) {
							roadIcon.data = logeventinfo;
						}
					}
				}
			}
		};
		
		baiduMap.submitOverlayOperatedTask(task);
	}
	
	@Override
	public void destroy() {
		if (instance == this) {
			instance = null;
		}
		
		// initMap registers the receiver; without it there is nothing to unregister.
		if (inited) {
			context.unregisterReceiver(mapServiceBroadcastReceiver);
		}
		
		super.destroy();

		// Cleared after super.destroy so any later update call returns early.
		mapReady = false;
	}

	/**
	 * 地图服务广播器
	 */
	private class MapServiceBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(MapService.MAPSERVICE_ACTION)) {
				// A result of 1 is success; any other value, including a missing extra (getInt
				// then gives 0), marks the map not ready.
				int result = intent.getExtras().getInt("result");
				
				String tip;
				if (result == 1) {
					// Set before the updates because both return early while it is false.
					mapReady = true;
					
					//刷新路况状态
					updateRoadState();
					
					//刷新路况事件
					updateEventInfo();
					
					tip = "坐标管理器初始化成功，用时" + (System.currentTimeMillis() - startTime);
				} else {
					mapReady = false;
					tip = "坐标管理器初始化失败";
				}
				log.debug(tip);
				
				//若是开发状态，直接显示
				if (AppUtil.isDevelop()) {
					// Shown only when AppUtil.isDevelop() is true; otherwise the tip goes only to
					// the debug log.
					Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}

	public Point getMapScreenCenter() {
		return baiduMap.getMapScreenCenter();
	}
	public void resetMapScreenCenter(){
		baiduMap.resetMapScreenCenter();
	}

}
