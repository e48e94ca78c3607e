/*
 * Wraps a Baidu map so that road-referenced overlays (segments, points and icons) can be drawn.
 * Each overlay's road id, position and direction are resolved into coordinates through
 * RoadGisPointManager, shifted sideways by a pixel offset, drawn through the base class, and
 * recorded in two maps: one keyed by id and one keyed by the drawn Overlay. One shared instance is
 * made by getInstance; it registers its own map listeners in the constructor, and init must
 * succeed before road lookups can. The listener classes keep latRatio and curZoomLevel current,
 * turn clicks into road points or overlay callbacks, and limit pinch zoom to one level per
 * gesture. Background work runs on a single-thread executor, and destroy detaches the listeners
 * and clears the shared instance.
 */
package direction.map.baidumap;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Toast;

import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;

import direction.framework.android.util.AppUtil;
import direction.map.IExtendedMap;
import direction.map.data.RoadBaseOverlay;
import direction.map.data.RoadGisPoint;
import direction.map.data.RoadIcon;
import direction.map.data.RoadPoint;
import direction.map.data.RoadSegment;
import direction.map.event.MapEvent;
import direction.map.pointmanage.IRoadGisPointManagerInitListener;
import direction.map.pointmanage.RoadGisPointManager;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import strive.event.IEventDispatcher;

public final class ExtendedBaiduMap extends BaiduMap implements IExtendedMap {
    /*
     * whether the map has been initialized (by calling <code>init</code>).
	 */
	private boolean inited = false;
	/**
	 * Set only in onMapLoaded, so resetMapScreenCenter is meant to be called after the map has
	 * loaded.
	 */
	private Point mapInitedScreenCenter;
	
	/*
	 * search radius (in pixels) used when a clicked point is resolved to a road point
	 */
	private double lngLat2RoadPositonSearchRadius = 20;
	
	/**
	 * Zoom level as of the last finished status change; the next change compares against it to
	 * decide whether layers need updating, and the zoom event handlers count from it.
	 */
	private float curZoomLevel;
	/**
	 * Taken at construction and refreshed in onMapLoaded; the status-change listener skips its
	 * work while this is null.
	 */
	private Projection mapProjection;
	/*
	 * incremented each time a road overlay is added; the new value is stored as the overlay's index
	 */
	private int overlayAddIndex = 0;
	/**
	 * Degrees of latitude per screen pixel, used to turn pixel distances such as overlay offsets
	 * and the click search radius into degrees. Example: if screen point (0,0) maps to latitude
	 * 34.010 and (100,100) to 34.000, latRatio is 0.0001, so a 20-pixel radius becomes 0.002
	 * degrees.
	 */
	private double latRatio;
	/**
	 * Receives every touch event from OnMapTouchListener, so that pinch gestures reach
	 * ScaleGestureListener.
	 */
	private ScaleGestureDetector mScaleGestureDetector = null;
	/**
	 * Bound to the main looper, so the runnable posted after a pinch changes the UI settings on
	 * the UI thread.
	 */
	private Handler handler;
	
	/**
	 * Road overlays keyed by id; every add and every removeOverlay keeps this map in step with the
	 * base class's overlaysMap.
	 */
	private Map<String, RoadBaseOverlay> source = new ConcurrentHashMap<String, RoadBaseOverlay>();
	/**
	 * Maps each drawn overlay back to its road overlay, so a clicked marker can be reported as the
	 * road object that produced it.
	 */
	private Map<Overlay, RoadBaseOverlay> overlayMap = new ConcurrentHashMap<Overlay, RoadBaseOverlay>();
	
	private OnMapLoadedCallback mapLoadedCallback;
	private OnMapStatusChangeListener mapStatusChangeListener;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnMapTouchListener mapTouchListener;
	private OnMapDoubleClickListener mapDoubleClickListener;
	
	/**
	 * Kept sorted by ascending layer level; see createMapLayer.
	 */
	private List<BaiduMapLayer> mapLayers;
	private IOnOverlayClickListener onOverlayClickListener;
	private IOnMapClickListener onMapClickListener;
	
	/**
	 * runs overlay operations one after another on a single background thread.
	 */
	private OverlayOperatedManager oom = new OverlayOperatedManager();
	
    /**
     * Typed as the base class and cast back in getInstance; destroy resets it to null.
     */
    public static BaiduMap instance;
    /**
     * Only the first call, or the first call after destroy, uses its argument; any later call
     * returns the existing wrapper, whatever map is passed.
     */
    public static ExtendedBaiduMap getInstance(com.baidu.mapapi.map.BaiduMap mBaiduMap) {
        if(instance == null) {
            instance = new ExtendedBaiduMap(mBaiduMap);
        }
        return (ExtendedBaiduMap)instance;
    }

	private ExtendedBaiduMap(com.baidu.mapapi.map.BaiduMap mBaiduMap) {
        super(mBaiduMap);
		// If the projection is null here, latRatio stays 0 until onMapLoaded recalculates it, and
		// until then every pixel offset comes out as zero degrees.
		mapProjection = mBaiduMap.getProjection();
		if (mapProjection != null) {
			LatLng latLng1 = mapProjection.fromScreenLocation(new Point(0, 0));
			LatLng latLng2 = mapProjection.fromScreenLocation(new Point(100, 100));
			
			latRatio = Math.abs((latLng1.latitude - latLng2.latitude) / 100);
		}
		curZoomLevel = this.getZoom();
		handler = new Handler(Looper.getMainLooper());
		
		mapLoadedCallback = new OnMapLoadedCallback();	
		mapStatusChangeListener = new OnMapStatusChangeListener();	
		markerClickListener = new OnMarkerClickListener();
		mapClickListener = new OnMapClickListener();	
		mapTouchListener = new OnMapTouchListener();
		mapDoubleClickListener = new OnMapDoubleClickListener();
		
		// Runs only after all six listener objects exist, because registerMapListeners passes the
		// fields as they stand at that moment.
		registerMapListeners();
		
		mScaleGestureDetector = new ScaleGestureDetector(AppUtil.getMainActivity(),  new ScaleGestureListener());
		
		mapLayers = new ArrayList<BaiduMapLayer>();
		instance = this;
	}
	
	public boolean isInited() {
		return inited;
	}
	
	/**
	 * After a successful load, later calls report success at once without loading again. A failure
	 * leaves inited false, so the next call tries again.
	 */
	public void init(final IMapInitListener initListener) {
		if(inited) {
			if(initListener != null) {
				initListener.onInitSuccess();
			}
		}else {
			RoadGisPointManager.init(new IRoadGisPointManagerInitListener() {
				
				@Override
				public void onInitSuccess() {
					inited = true;
					if(initListener != null) {
						initListener.onInitSuccess();
					}
				}
				
				@Override
				public void onInitFail() {
					inited = false;
					if(initListener != null) {
						initListener.onInitFail();
					}
				}
			});
		}
	}
	
	/**
	 * Chooses the add method by runtime type. An overlay that is none of the three types is not
	 * drawn, and false is returned.
	 */
	public boolean addRoadOverlay(RoadBaseOverlay overlay) {
		boolean rc = false;
		if(overlay instanceof RoadSegment) {
			rc = addRoadLine((RoadSegment)overlay);
		}else if(overlay instanceof RoadPoint) {
			rc = addRoadPoint((RoadPoint)overlay);
		}else if(overlay instanceof RoadIcon) {
			rc = addRoadIcon((RoadIcon)overlay);
		}
		return rc;
	}

	@Override
	public boolean addRoadLine(RoadSegment roadSegment) {
		// Removing by id first means that adding the same segment again replaces its drawing
		// instead of duplicating it; the move methods rely on this to redraw.
		removeRoadOverlay(roadSegment);
		// Coordinates are looked up once and cached on the segment. A lookup that yields fewer
		// than two points cannot form a line, so false is returned, with the earlier drawing
		// already removed.
		if(roadSegment.coords == null) {
			List<RoadGisPoint> roadGisPointList = RoadGisPointManager.getRoadPoints(roadSegment.roadId,  roadSegment.startPosition, 
					roadSegment.endPosition, roadSegment.directionCode);
			
			if(roadGisPointList != null && roadGisPointList.size() >= 2) {
				roadSegment.coords = roadGisPointList.toArray(new RoadGisPoint[roadGisPointList.size()]);
			}else {
				return false;
			}
		}
		// The line is shifted by the offset plus half its width, so its edge sits at the offset
		// rather than its centre. For example, offset 4 and weight 6 give a 7-pixel shift.
		Overlay polyline = (Overlay) addPolyLine(roadSegment.getId(), 
				offsetPoints(roadSegment.coords, roadSegment.offset + roadSegment.weight / 2.0), 
				roadSegment.color, roadSegment.alpha, roadSegment.weight);
		// Each successful add takes the next counter value, so overlays added later have higher
		// indexes; a failed add leaves the counter unchanged.
		roadSegment.index = ++overlayAddIndex;

		// Both maps are updated only once the drawing has succeeded.
		source.put(roadSegment.getId(), roadSegment);
		overlayMap.put(polyline, roadSegment);
		return true;
	}

	@Override
	public boolean addRoadPoint(RoadPoint roadPoint) {
		removeRoadOverlay(roadPoint);
		
		// As with segments, the coordinate is cached on the point. If the lookup finds nothing,
		// the point stays removed and false is returned.
		if(roadPoint.coord == null) {
			RoadGisPoint roadGisPoint = RoadGisPointManager.getRoadPoint(roadPoint.roadId, roadPoint.position, roadPoint.directionCode);
			if(roadGisPoint != null) {
				roadPoint.coord = roadGisPoint;
			}else {
				return false;
			}
		}
		// The pixel offset is converted with the latRatio in effect now, so the shift is fixed in
		// degrees from the moment the point is added.
		Overlay marker = (Overlay) addPoint(roadPoint.getId(), offsetPoint(roadPoint.coord,  roadPoint.offset));
		roadPoint.index = ++overlayAddIndex;

		source.put(roadPoint.getId(), roadPoint);
		overlayMap.put(marker, roadPoint);
		
		return true;
	}

	@Override
	public boolean addRoadIcon(RoadIcon roadIcon) {
		removeRoadOverlay(roadIcon);
		if(roadIcon.coord == null) {
			RoadGisPoint roadGisPoint = RoadGisPointManager.getRoadPoint(roadIcon.roadId, roadIcon.position, roadIcon.directionCode);
			if(roadGisPoint != null) {
				roadIcon.coord = roadGisPoint;
			}else {
				return false;
			}
		}
		Overlay marker;		
		// If drawing the image throws, the icon stays removed, gets no index, and false is
		// returned.
		try {
			marker = (Overlay) addImgOverlay(roadIcon.getId(), offsetPoint(roadIcon.coord, roadIcon.offset), roadIcon.imgId, roadIcon.anchorX, roadIcon.anchorY);
		}catch(Exception e) {
			return false;
		}
		roadIcon.index = ++overlayAddIndex;

		source.put(roadIcon.getId(), roadIcon);
		overlayMap.put(marker, roadIcon);
		
		return true;
	}

	@Override
	public boolean moveRoadPoint(RoadPoint roadPoint, double newPosition,
			String newRoadId) {
		// Clearing coord makes addRoadPoint look up the new road position instead of reusing the
		// cached coordinate; the old marker is removed inside addRoadPoint. If that lookup fails,
		// the point is left undrawn but keeps its new roadId and position.
		roadPoint.roadId = newRoadId;
		roadPoint.position = newPosition;
		roadPoint.coord = null;

		return addRoadPoint(roadPoint);
	}

	@Override
	public boolean moveRoadIcon(RoadIcon roadIcon, double newPosition,
			String newRoadId) {
		// Same as moveRoadPoint: coord is cleared so addRoadIcon resolves the new position and
		// replaces the old marker.
		roadIcon.roadId = newRoadId;
		roadIcon.position = newPosition;
		roadIcon.coord = null;
		
		return addRoadIcon(roadIcon);
	}

	/**
	 * if you want to reserve some overlays from this method, just try this method after you 
	 * stored these overlays in somewhere else.
	 * 
	 */
	@Override
	public void clearOverlays() {
		// Both local maps are cleared after the base class, so no road overlay can still be found
		// by id or by marker.
		super.clearOverlays();
		
		source.clear();
		overlayMap.clear();
	}

	@Override
	public void centerTo(RoadPoint roadPoint) {
		// Centres on the cached coordinate, so the point must have been added, or had its coord
		// set, before this call.
		super.centerTo(roadPoint.coord);
	}

	@Override
	public void removeRoadOverlay(RoadBaseOverlay roadOverlay) {
		removeOverlay(roadOverlay.getId());
	}

	@Override
	public void hideRoadOverlay(RoadBaseOverlay roadOverlay) {
		hideOverlay(roadOverlay.getId());
	}

	@Override
	public void showRoadOverlay(RoadBaseOverlay roadOverlay) {
		showOverlay(roadOverlay.getId());
	}

	@Override
	public Object removeOverlay(String id) {
		// overlaysMap is the base class's map from id to drawn overlay.
		Overlay overlay = overlaysMap.get(id);
		if (overlay != null) {
			// Any error while removing the drawn overlay is ignored, so the id is still dropped
			// from all three maps below.
			try {
				overlay.remove();
			} catch (Exception e) {
			}
			overlaysMap.remove(id);
			source.remove(id);
			overlayMap.remove(overlay);
		}
		
		// Returns the removed overlay, or null if the id was not known.
		return overlay;
	}

	@Override
	public void hideOverlay(String id) {
		super.hideOverlay(id);
	}

	@Override
	public void showOverlay(String id) {
		super.showOverlay(id);
	}
	
	private class OnMarkerClickListener implements com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener {
		@Override
		public boolean onMarkerClick(Marker marker) {
			if (onOverlayClickListener != null) {
				// A marker that was not added through this class has no entry here, and the
				// listener then receives null.
				RoadBaseOverlay roadBaseOverlay = overlayMap.get(marker);
				onOverlayClickListener.onOverlayClick(roadBaseOverlay);
			}
			
			return false;
		}
	}
	
	private class OnMapClickListener implements com.baidu.mapapi.map.BaiduMap.OnMapClickListener {

		@Override
		public void onMapClick(LatLng latLng) {
			if(onMapClickListener != null) {
				// The pixel radius is converted to degrees with the current latRatio: 20 pixels at
				// 0.0001 degrees per pixel searches 0.002 degrees. A click that matches no road
				// point is dropped without a callback.
				RoadGisPoint roadGisPoint = lnglatToRoadGisPoint(latLng.longitude, latLng.latitude, lngLat2RoadPositonSearchRadius * latRatio);
				if(roadGisPoint != null) {
					onMapClickListener.onMapClickListener(roadGisPoint);
				}
			}
		}

		@Override
		public boolean onMapPoiClick(MapPoi mapPoi) {
			return false;
		}
		
	}
	
	@Override
	public RoadGisPoint lnglatToRoadGisPoint(double lng, double lat, double searchRadius) {
		RoadGisPoint location = new RoadGisPoint(lng, lat);
		
		return RoadGisPointManager.locateByLnglat(location, searchRadius);
	}
	
	/**
	 * Same lookup as the overload above, except that the query point carries roadId.
	 */
	public RoadGisPoint lnglatToRoadGisPoint(double lng, double lat, double searchRadius, String roadId) {
		RoadGisPoint location = new RoadGisPoint(lng, lat);
		location.roadId = roadId;
		
		return RoadGisPointManager.locateByLnglat(location, searchRadius);
	}
	
	/**
	 * Builds new points and leaves the input array unchanged. Each vertex moves along its own
	 * offsetVector, scaled by offsetPixel times latRatio, so vertices can move in different
	 * directions. Example: offsetPixel 7, latRatio 0.0001 and vector (0,1) add 0.0007 to the
	 * latitude.
	 */
	private RoadGisPoint[] offsetPoints(RoadGisPoint[] pts, double offsetPixel) {
		int size = pts.length;
		RoadGisPoint[] rcPoints = new RoadGisPoint[size];
		double offset = offsetPixel * latRatio;
		RoadGisPoint roadGisPoint;
		
		for (int i = 0; i < size; i++) {
			roadGisPoint = pts[i];
			double lngOffset = offset * roadGisPoint.offsetVector.lng;
			double latOffset = offset * roadGisPoint.offsetVector.lat;
			
			rcPoints[i] = new RoadGisPoint(roadGisPoint.lng + lngOffset, roadGisPoint.lat + latOffset);
		}

		return rcPoints;
	}
	
	/**
	 * Single-point form of offsetPoints; pt must carry an offsetVector.
	 */
	private RoadGisPoint offsetPoint(RoadGisPoint pt, double offsetPixel) {
		double offset = offsetPixel * latRatio;
		double lngOffset = offset * pt.offsetVector.lng;
		double latOffset = offset * pt.offsetVector.lat;

		return new RoadGisPoint(pt.lng + lngOffset, pt.lat + latOffset);
	}

	/**
	 * Disabling detaches all six listeners and also scrolling, so clicks, pinches and zoom
	 * tracking all stop until the map is enabled again.
	 */
	public void setMapEnabled(boolean value) {
		if (value) {
			registerMapListeners();
		} else {
			unregisterMapListeners();
		}
		
        mBaiduMap.getUiSettings().setScrollGesturesEnabled(value);
	}
	
	public void resetMapScreenCenter() {
		MapStatus mapStatus = new MapStatus.Builder().targetScreen(mapInitedScreenCenter).build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
	}
	
	@Override
	public void destroy() {
		com.baidu.mapapi.map.BaiduMap tmpBaiduMap = mBaiduMap;
		super.destroy();
		// keep the map reference long enough to detach the listeners
		mBaiduMap = tmpBaiduMap;
		unregisterMapListeners();
		
		// Cleared only after the listeners have been detached through it.
		mBaiduMap = null;
		onOverlayClickListener = null;
		onMapClickListener = null;
		source = null;
		
		overlayMap = null;
		mapProjection = null;
		// Tasks already submitted still run to completion, but the executor takes no new ones.
		oom.shutdown();
		oom = null;
		// The next screen gets a new instance for its own map.
		instance = null;
	}
	
	/**
	 * Given in pixels; it is converted to degrees with the latRatio in effect at each click.
	 */
	public void setLngLat2RoadPositonSearchRadius(double lngLat2RoadPositonSearchRadius) {
		this.lngLat2RoadPositonSearchRadius = lngLat2RoadPositonSearchRadius;
	}
	
	private class OnMapLoadedCallback implements com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback {

		@Override
		public void onMapLoaded() {
			// The projection must be refreshed before reCalcLatRatio reads it, because the ratio
			// from the constructor may have come from a map that was not yet laid out.
			mapProjection = mBaiduMap.getProjection();
			mapInitedScreenCenter = mBaiduMap.getMapStatus().targetScreen;
			reCalcLatRatio();
			curZoomLevel = getZoom();
			// The boundary polygon is queued on the overlay executor, not drawn here.
			addBoundaryBackground();
		}
	}

	private class OnMapStatusChangeListener implements com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener {
		@Override
		public void onMapStatusChange(MapStatus mapStatus) {
		}
		
		@Override
		public void onMapStatusChangeFinish(MapStatus mapStatus) {
			// reCalcLatRatio dereferences the projection, so nothing runs until it exists. A pan
			// only refreshes latRatio; layers are rebuilt only when the zoom level actually
			// changes.
			if (mapProjection != null) {
				reCalcLatRatio();
				float preZoomLevel = curZoomLevel;
				curZoomLevel = getZoom();
				if (curZoomLevel != preZoomLevel) {
					updateMapLayers();
				}
			}
		}
		
		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus) {
		}
	}
	
	public interface IOnOverlayClickListener {
		public void onOverlayClick(RoadBaseOverlay overlay);
	}
	
	public interface IOnMapClickListener {
		public void onMapClickListener(RoadGisPoint roadGisPoint);
	}
	
	public interface IOnMapStatusChangeListener {
		public void onMapStatusChange(MapStatus status);
	}
	
	public interface IMapInitListener {
		public void onInitSuccess();
		public void onInitFail();
	}
	
	public void setOnOverlayClickListener(IOnOverlayClickListener onOverlayClickListener) {
		this.onOverlayClickListener = onOverlayClickListener;
	}
	
	public void setOnMapClickListener(IOnMapClickListener onMapClickListener) {
		this.onMapClickListener = onMapClickListener;
	}

	/**
	 * 
	 * @param layerLevel 低的会放在背景
	 */
	public BaiduMapLayer createMapLayer(int layerLevel, String layerName) {
		// The list is re-sorted after each insert, so updateMapLayers, hideOverlays and
		// showOverlays visit lower levels first. Collections.sort is stable, so layers with equal
		// levels keep their creation order.
		BaiduMapLayer mapLayer = new BaiduMapLayer(this, layerLevel, layerName);
		mapLayers.add(mapLayer);
		Collections.sort(mapLayers, new Comparator<BaiduMapLayer>() {

			@Override
			public int compare(BaiduMapLayer lhs, BaiduMapLayer rhs) {
				return lhs.getLayerLevel() - rhs.getLayerLevel();
			}

		});
		
		return mapLayer;
	}

	/**
	 * Called by the status-change listener whenever the zoom level has changed.
	 */
	protected void updateMapLayers() {
		for (BaiduMapLayer baiduMapLayer : mapLayers) {
			baiduMapLayer.updateMapLayer();
		}
	}
	
	@Override
	public void hideOverlays() {
		// Acts on layers only; overlays added through addRoadOverlay keep their visibility.
		for (BaiduMapLayer layer : mapLayers) {
			layer.setVisible(false);
		}
	}

	@Override
	public void showOverlays() {
		for (BaiduMapLayer layer : mapLayers) {
			layer.setVisible(true);
		}
	}
	
	/**
	 * Tasks run one at a time, in the order they were submitted, on one background thread.
	 */
	public void submitOverlayOperatedTask(Runnable task) {
		oom.submitOverlayOperatedTask(task);
	}
	
	/**
	 * mapProjection must not be null. The absolute value is needed because screen y grows downward
	 * while latitude falls, so the raw difference is positive here but the ratio must not depend
	 * on that.
	 */
	public void reCalcLatRatio(){
		LatLng latLng1 = mapProjection.fromScreenLocation(new Point(0, 0));
		LatLng latLng2 = mapProjection.fromScreenLocation(new Point(100, 100));
		
		latRatio = Math.abs((latLng1.latitude - latLng2.latitude) / 100);
	}
	
	private class OnMapTouchListener implements com.baidu.mapapi.map.BaiduMap.OnMapTouchListener {
		@Override
		public void onTouch(MotionEvent event) {
			// This only observes the events; the map still handles them itself.
			mScaleGestureDetector.onTouchEvent(event);
		}
	}
	
	/**
	 * Uses the current mBaiduMap, so it has to run before destroy sets that field to null.
	 */
	private void registerMapListeners() {
		mBaiduMap.setOnMapLoadedCallback(mapLoadedCallback);
		mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
		mBaiduMap.setOnMarkerClickListener(markerClickListener);
		mBaiduMap.setOnMapClickListener(mapClickListener);
		mBaiduMap.setOnMapTouchListener(mapTouchListener);
		mBaiduMap.setOnMapDoubleClickListener(mapDoubleClickListener);
	}
	
	private void unregisterMapListeners() {
		mBaiduMap.setOnMapLoadedCallback(null);
		mBaiduMap.setOnMapStatusChangeListener(null);
		mBaiduMap.setOnMarkerClickListener(null);
		mBaiduMap.setOnMapClickListener(null);
		mBaiduMap.setOnMapTouchListener(null);
		mBaiduMap.setOnMapDoubleClickListener(null);
	}
	
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

		/**
		 * Set by onScaleBegin and cleared after the first zoom step, so one pinch changes the zoom
		 * by at most one level, however many onScale callbacks follow.
		 */
		private boolean toScaleMap = true;

    	@Override
		public boolean onScale(ScaleGestureDetector detector) {
			boolean scaleTriggered = false;
    		
			if (toScaleMap) {
				float scaleFactor = detector.getScaleFactor();
				// Example: zoom 18.5 with a maximum of 19 gives target 19.5, which is clamped to
				// 19 with a toast, and the map zooms by 0.5 around the focus point.
				if(scaleFactor != 1) {
					float zoom = mBaiduMap.getMapStatus().zoom;
					float targetZoom;
					if(scaleFactor > 1) {
						float maxZoom = mBaiduMap.getMaxZoomLevel();
						if(zoom == maxZoom) {
							// At the limit the factor is consumed and nothing changes, and
							// toScaleMap stays true for the rest of the gesture.
							return true;
						}
						
						targetZoom = zoom + 1;
						if(targetZoom >= maxZoom) {
							targetZoom = maxZoom;
							Toast.makeText(AppUtil.getMainActivity(), "地图已放大至最高级别", Toast.LENGTH_SHORT).show();
						}
					}else {
						float minZoom = mBaiduMap.getMinZoomLevel();
						if(zoom == minZoom) {
							return true;
						}
						
						targetZoom = zoom - 1;
						if(targetZoom <= minZoom) {
							targetZoom = minZoom;
							Toast.makeText(AppUtil.getMainActivity(), "地图已缩小至最低级别", Toast.LENGTH_SHORT).show();
						}
					}
					// The zoom is centred on the pinch focus, so the content under the fingers
					// stays in place.
					Point targetScreen = new Point((int)detector.getFocusX(), (int)detector.getFocusY());
	    			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(targetZoom - zoom, targetScreen));
					
					toScaleMap = false;
					scaleTriggered = true;
				}
			}
			
			// Returning false when nothing zoomed makes ScaleGestureDetector keep measuring from
			// the last accepted event, so small finger moves add up until one step fires.
			return scaleTriggered;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Re-arms one zoom step for the new gesture.
			toScaleMap = true;
            /*
             * 暂时停止百度地图的滑动，在onScaleEnd方法中200毫秒之后恢复滑动
             */
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);

            return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
            // The 200 ms delay keeps the end of the pinch from being read as a drag.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                }
            }, 200);
		}
	}
    
    public class OnMapDoubleClickListener implements com.baidu.mapapi.map.BaiduMap.OnMapDoubleClickListener {

		@Override
		public void onMapDoubleClick(LatLng latlng) {
			// A double tap zooms one level in, centred on the tapped point and clamped to the
			// maximum: zoom 18.6 with a maximum of 19 becomes 19 and shows a toast.
			Point targetScreen = mapProjection.toScreenLocation(latlng);
			float targetZoom = mBaiduMap.getMapStatus().zoom + 1;
			float maxZoom = mBaiduMap.getMaxZoomLevel();
			if(targetZoom > maxZoom) {
				targetZoom = maxZoom;
				Toast.makeText(AppUtil.getMainActivity(), "地图已放大至最高级别", Toast.LENGTH_SHORT).show();
			}
			MapStatus mapStatus = new MapStatus.Builder().targetScreen(targetScreen).target(latlng).zoom(targetZoom).build();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
			// Called directly so that latRatio and the layers update at once; the listener ignores
			// its argument and reads the zoom from the map instead.
			mapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
		}
    }
    
    /**
     * Holds one single-thread executor, so all overlay tasks run in order on the same worker
     * thread.
     */
    final class OverlayOperatedManager {
    	ExecutorService overlayOperatedExecutor;
    	
    	public OverlayOperatedManager() {
			overlayOperatedExecutor = Executors.newSingleThreadExecutor();
		}
    	
    	public void submitOverlayOperatedTask(Runnable task) {
			overlayOperatedExecutor.submit(task);
    	}

    	public void shutdown() {
    		overlayOperatedExecutor.shutdown();
    	}
    }
    
    /**
     * The ZOOM_OUT event raises the zoom by one level. It counts from curZoomLevel, which only
     * changes when a status change finishes.
     */
    @IEventDispatcher.EventHandler(type = MapEvent.ZOOM_OUT, priority=1024)
    private void zoomout(MapEvent event) {
    	zoomTo(curZoomLevel + 1);
    }
    
    /**
     * The ZOOM_IN event lowers the zoom by one level, also counting from curZoomLevel.
     */
    @IEventDispatcher.EventHandler(type = MapEvent.ZOOM_IN, priority=1024)
    private void zoomin(MapEvent event) {
    	zoomTo(curZoomLevel - 1);
    }

	/**
	 * Runs on the overlay executor, so reading and deserialising the asset happen off the caller's
	 * thread.
	 */
	private void addBoundaryBackground() {
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
                try {
                    InputStream ins = AppUtil.getAssetManager().open("shaanxiBoundary.ser");
                    ObjectInputStream ois = new ObjectInputStream(ins);
                    // The asset must hold a serialised List of RoadGisPoint; because the cast is
                    // unchecked, a wrong element type only fails later, in the conversion loop,
                    // where the catch below still handles it.
                    List<RoadGisPoint> gisPoints = (List<RoadGisPoint>)ois.readObject();
                    ins.close();
                    
                    List<LatLng> pts = new ArrayList<LatLng>();
                    for (int i = 0; i < gisPoints.size(); i++) {
                        pts.add(CoordUtil.roadGisPoint2LatLng(gisPoints.get(i)));
                    }
                    
                    // A boundary with fewer than four points is not drawn.
                    if (pts.size() >= 4) {
                        //增加构造多边形参数
                        OverlayOptions ooPolygon =  new PolygonOptions().points(pts)
                                .fillColor(0x7F000000)
                                .stroke(new Stroke(0, 0));
                        //在地图上添加多边形Option，用于显示
                        mBaiduMap.addOverlay(ooPolygon);
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing asset or unreadable content, is only printed;
                    // the map keeps working without the boundary.
                    e.printStackTrace();
                }
			}
		};
		
		submitOverlayOperatedTask(task);
	}
}
