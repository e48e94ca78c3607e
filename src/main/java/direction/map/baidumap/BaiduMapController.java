/*
 * Sits between a Baidu map view and the app. It wraps the view in an ExtendedBaiduMap, turns
 * overlay and map clicks into MapEvents, and runs Baidu location, snapping each fix to a road
 * point before dispatching LOCATE_SUCCESS or LOCATE_FAIL. initMap must run first, either through
 * the two-argument constructor or an explicit call, because it creates the dispatcher, the
 * location client and the listeners that the other methods use. Subclasses can claim clicks by
 * overriding onOverlayClick or onMapClick, or can swap in their own location listener before
 * initMap.
 */
package direction.map.baidumap;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.PropertieUtils;
import direction.map.data.RoadBaseOverlay;
import direction.map.data.RoadGisPoint;
import direction.map.data.RoadIcon;
import direction.map.event.MapEvent;
import direction.pub.systemconfig.dao.SystemConfigDaoImpl;
import direction.pub.systemconfig.data.SystemConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import strive.event.Event;
import strive.event.EventDispatcher;
import strive.event.IEventDispatcher;

public class BaiduMapController  implements IEventDispatcher{
	 

	protected static final Log log=LogFactory.getLog(BaiduMapController.class);
	
	protected ExtendedBaiduMap baiduMap;
	protected EventDispatcher dispatcher; 
	protected Context context;
	protected com.baidu.mapapi.map.BaiduMap mBaiduMap = null;
	protected LocationClient mLocationClient = null;
	protected MapLocationListener locationListener;
	/**
	 * -1 means a single fix: the scan span then becomes 30000 ms, but onReceiveLocation stops the
	 * client after the first result.
	 */
	protected int locateInterval = -1;
	protected float roadIconShowedMapZoom = 10f;
	/**
	 * Measured in degrees. One degree of latitude is about 111 km, so this default is roughly one
	 * kilometre.
	 */
	protected double lnglatToRoadGisPointSearchRadius = (double)1/111;

	protected boolean currentRoadIconsVisible ;
	protected boolean mapEnabled;
	protected List<BaiduMapLayer> mapLayers = new ArrayList<BaiduMapLayer>();
	/**
	 * A Handler made with no arguments binds to the looper of the thread that builds this
	 * controller, so mock fixes posted through it are dispatched on that thread.
	 */
	protected Handler handler = new Handler();
	
	public BaiduMapController(Context context) {
		super();
		this.context = context;
	}

	public BaiduMapController(Context context, com.baidu.mapapi.map.BaiduMap baidumap) {
		super();
		this.context = context;
		initMap(baidumap);
	}
	
	/**
	 * Order matters here: registerMapListeners needs baiduMap to be set, and a listener set
	 * earlier through setMapLocationListener is kept rather than replaced.
	 */
	public void initMap(com.baidu.mapapi.map.BaiduMap baidumap) {
		mBaiduMap = baidumap;  
	    baiduMap=ExtendedBaiduMap.getInstance(this.mBaiduMap);
	    
		dispatcher=new EventDispatcher(this);

		mBaiduMap.setMaxAndMinZoomLevel(14.232901f, 7f);
		
		mLocationClient = new LocationClient(context.getApplicationContext());
		if(locationListener==null)
			locationListener= new MapLocationListener();
	    mLocationClient.registerLocationListener( locationListener );  

	    // When set, this config value goes to ExtendedBaiduMap itself. It is separate from
	    // lnglatToRoadGisPointSearchRadius, which is passed with each location lookup. A
	    // non-numeric value makes Double.valueOf throw and abort initMap.
	    SystemConfig systemConfig = new SystemConfigDaoImpl().getSystemConfig("lngLat2RoadPositonSearchRadius");
	    if(systemConfig != null) {
		    double lngLat2RoadPositonSearchRadius = Double.valueOf(systemConfig.getParamValue());
		    baiduMap.setLngLat2RoadPositonSearchRadius(lngLat2RoadPositonSearchRadius);
	    }
	    
		registerMapListeners();
	}

	
	public ExtendedBaiduMap getExtendedBaiduMap() {
		return baiduMap;
	}

	public void setMaxAndMinZoomLevel(float maxLevel,float minLevel) {
		baiduMap.setMaxAndMinZoomLevel(maxLevel, minLevel);
	}
	

	
	public void setMapEnabled(boolean b) {
		mapEnabled=b;
		if(mapEnabled){
			registerMapListeners();
		}else{
			unregisterMapListeners();
		}
		baiduMap.setMapEnabled(mapEnabled);
	}
	
	/**
	 * Only layers held in mapLayers are affected. Overlays added straight to the map stay as they
	 * are.
	 */
	public void hideOverlays() {
		for(BaiduMapLayer layer : mapLayers) {
			layer.setVisible(false);
		}
	}
	
	public void showOverlays() {
		for(BaiduMapLayer layer : mapLayers) {
			layer.setVisible(true);
		}
	}
	
	public void requestLocation(int interval) {
		requestLocation(interval, null);
	}
	
	/**
	 * The first run happens at once and later runs follow every interval ms, so interval must be
	 * positive for Timer. Because execCount starts at -1, the first run reads index 0. For three
	 * points and 1000 ms, the points fire at 0, 1000 and 2000 ms, and the run at 3000 ms cancels
	 * the timer. Each point passes through the same snapping as a real fix.
	 */
	public void requestMockLocation(int interval, final List<RoadGisPoint> mockLocations) {
		final Timer mockLocationTimer = new Timer("mockLocationTimer");
		mockLocationTimer.schedule(new TimerTask() {
			private int execCount = -1;
			@Override
	        public void run() {
				execCount++;
	        	if(mockLocations.size() > execCount) {
	        		final RoadGisPoint roadGisPoint = mockLocations.get(execCount);
	        		handler.post(new Runnable() {
						@Override
						public void run() {
							locationListener.createAndDispatchLocationEvent(roadGisPoint.lng, roadGisPoint.lat);
						}
					});
	        	} else {
	        		mockLocationTimer.cancel();
	        	}
	        }
	    }, 0, interval);
		
	}
	
	/**
	 * A negative interval is normalised to -1, which means a single fix. The client is stopped
	 * before the new options are applied, and roadName, which is null from the one-argument
	 * overload, narrows road snapping for later fixes.
	 */
	public void requestLocation(int interval, String roadName) {
		locationListener.setSearchRoad(roadName);
		locateInterval = interval<0 ? -1:interval;
		mLocationClient.stop();		
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(locateInterval==-1?30000:locateInterval);
		mLocationClient.setLocOption(option);
		mLocationClient.requestLocation();
		mLocationClient.start();	
		
	}
	
	public void stopLocation() {
		mLocationClient.stop();
	}

	
	public void destroy() {
		mLocationClient.stop();
		unregisterMapListeners();
		baiduMap.destroy();
	}


	public Point getMapScreenCenter() {
		return baiduMap.getMapScreenCenter();
	}
	
	public void resetMapScreenCenter()  {
		baiduMap.resetMapScreenCenter();
	}
	
	/**
	 * Hook for subclasses: returning true consumes the click, and the default false lets a
	 * ROAD_ICON_CLICK event be dispatched.
	 */
	protected boolean onOverlayClick(RoadBaseOverlay overlay) {
		return false;
	}
	/**
	 * Hook for subclasses: returning true consumes the tap, and the default false lets a
	 * ROAD_LINE_CLICK event be dispatched.
	 */
	protected boolean onMapClick(RoadGisPoint point) {
		return false;
	}
	
	protected void registerMapListeners() {
		if (baiduMap!=null) {
			// Each listener is created only once and then reused, so turning the map off and on
			// again installs the same instances.
			if(onOverlayClickListener == null) {
				onOverlayClickListener = new ExtendedBaiduMap.IOnOverlayClickListener() {
					@Override
					public void onOverlayClick(RoadBaseOverlay overlay) {
						if(!BaiduMapController.this.onOverlayClick(overlay)) {
							MapEvent mapEvent = new MapEvent(MapEvent.ROAD_ICON_CLICK);
							// The cast assumes that every clicked overlay is a RoadIcon. Any other
							// RoadBaseOverlay would throw ClassCastException here.
							RoadIcon roadIcon = (RoadIcon) overlay;
							mapEvent.setPoint(roadIcon.coord);
							mapEvent.setIcon(roadIcon);
							BaiduMapController.this.dispatchEvent(mapEvent);	 
						}
					}
				};
			}
			if(onMapClickListener == null){
				onMapClickListener = new ExtendedBaiduMap.IOnMapClickListener() {
					@Override
					public void onMapClickListener(RoadGisPoint point) {
						if(!BaiduMapController.this.onMapClick(point)) {
							MapEvent mapEvent = new MapEvent(MapEvent.ROAD_LINE_CLICK);
							mapEvent.setPoint(point);
							
							BaiduMapController.this.dispatchEvent(mapEvent);
						}
					}
				};
			}
			
			baiduMap.setOnOverlayClickListener(onOverlayClickListener);
			baiduMap.setOnMapClickListener(onMapClickListener);
		}
	}
	
	protected ExtendedBaiduMap.IOnOverlayClickListener onOverlayClickListener;
	protected ExtendedBaiduMap.IOnMapClickListener onMapClickListener;


	/**
	 * Unlike registerMapListeners, this does not check baiduMap for null, so it needs initMap to
	 * have run.
	 */
	protected void unregisterMapListeners() {
		baiduMap.setOnOverlayClickListener(null);
		baiduMap.setOnMapClickListener(null);
	}
	
	public void setRoadIconShowedMapZoom(float roadIconShowedMapZoom) {
		this.roadIconShowedMapZoom = roadIconShowedMapZoom;
	}

	public void setLnglatToRoadGisPointSearchRadius(double lnglatToRoadGisPointSearchRadius) {
		this.lnglatToRoadGisPointSearchRadius = lnglatToRoadGisPointSearchRadius;
	} 
	
	protected void setMapLocationListener(MapLocationListener locationListener) {
		this.locationListener = locationListener;
	} 
	
	protected class MapLocationListener implements BDLocationListener {
		
		protected String searchRoad;

		public void setSearchRoad(String searchRoad) {
			this.searchRoad = searchRoad;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			System.out.println("接到定位信息");
			if (baiduMap==null) {
				return;
			}
			// In single-fix mode, the client is stopped on the first result so it does not keep
			// scanning every 30 s.
			if(locateInterval == -1) {
				mLocationClient.stop();
			}
			// In develop mode, a "mockLocation" property of the form "lng,lat" replaces the real
			// fix. A missing property, a missing value or a bad number is swallowed, and the real
			// coordinates are kept.
			if(AppUtil.isDevelop()) {
				try {
					String[] locationStr = new PropertieUtils().getPropertie("mockLocation").split(",");
					location.setLongitude(Double.valueOf(locationStr[0]));
					location.setLatitude(Double.valueOf(locationStr[1]));
				}catch(Exception e) {
				}
			}
			createAndDispatchLocationEvent(location.getLongitude(), location.getLatitude());
		}
		
		/**
		 * Snaps the raw position to a road point within the search radius, limited to searchRoad
		 * when one is set. On success the event carries the snapped point, plus the distance
		 * between the raw and snapped positions as extra. On failure it carries the raw
		 * coordinates.
		 */
		public void createAndDispatchLocationEvent(double lng, double lat) {
			RoadGisPoint point = baiduMap.lnglatToRoadGisPoint(lng, lat, lnglatToRoadGisPointSearchRadius, searchRoad);
		    if (point != null) {
		    	double distance = DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(point.lat, point.lng));
		    	MapEvent event = new MapEvent(MapEvent.LOCATE_SUCCESS);
				event.setPoint(point);
				event.setExtra(distance);
				dispatchEvent(event);
			} else {
		    	MapEvent event = new MapEvent(MapEvent.LOCATE_FAIL);
				event.setPoint(new RoadGisPoint(lng, lat));
				dispatchEvent(event);
			}
		}
	}
	
	

	/**
	 * These IEventDispatcher methods delegate to dispatcher, which exists only after initMap, so
	 * listeners cannot be added before then.
	 */
	@Override
	public boolean addEventListener(String type, Object callback) {
		return dispatcher.addEventListener(type, callback);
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
	public void removeEventListener(String type, Object callback) {
		dispatcher.removeEventListener(type, callback);
		
	}
}
