package direction.map.baidumap;

import android.graphics.Point;
import android.util.SparseArray;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import direction.freewaypublic.R;
import direction.map.IMap;
import direction.map.data.RoadGisPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapts a Baidu map instance to IMap. Each overlay it adds is stored under the caller's id, so
 * that remove, show, hide, move and get can find it later. Marker bitmaps are cached by drawable
 * resource id. destroy clears everything and drops all references.
 */
public class BaiduMap implements IMap{
	
	protected com.baidu.mapapi.map.BaiduMap mBaiduMap=null;
	/**
	 * Maps an id to the overlay last added under it. Adding under an id already in use replaces
	 * the entry, so later lookups by that id reach only the newest overlay.
	 */
	protected Map<String, Overlay> overlaysMap = null; 
	/**
	 * Holds one BitmapDescriptor per drawable resource id, so each resource is decoded once and
	 * then reused by later markers.
	 */
	protected SparseArray<BitmapDescriptor> iconMap;
	
	public BaiduMap(com.baidu.mapapi.map.BaiduMap mBaiduMap) {
		super();
		this.mBaiduMap = mBaiduMap;
		overlaysMap = new HashMap<String, Overlay>();
		iconMap = new SparseArray<BitmapDescriptor>();
	}
	
	@Override
	public RoadGisPoint getCenter() {
		return CoordUtil.latLng2RoadGisPoint(mBaiduMap.getMapStatus().target);
	}

	@Override
	public Point getMapScreenCenter() {
		return mBaiduMap.getMapStatus().targetScreen;
	}

	@Override
	public float getZoom() {
		return mBaiduMap.getMapStatus().zoom;
	}

	@Override
	public void setMaxAndMinZoomLevel(float maxLevel, float minLevel) {
		mBaiduMap.setMaxAndMinZoomLevel(maxLevel, minLevel);
	}

	@Override
	public void centerAndZoom(RoadGisPoint center, float zoom) {
		mBaiduMap.setMyLocationEnabled(true);
		MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newLatLngZoom(CoordUtil.roadGisPoint2LatLng(center), zoom);
		if (mapStatusUpdate!=null) {
			mBaiduMap.animateMapStatus(mapStatusUpdate);
			mBaiduMap.setMyLocationEnabled(false);
		}
	}

	@Override
	public void centerTo(RoadGisPoint center) {
		mBaiduMap.setMyLocationEnabled(true);
		MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newLatLng(CoordUtil.roadGisPoint2LatLng(center));
		if (mapStatusUpdate!=null) {
			mBaiduMap.animateMapStatus(mapStatusUpdate);
			mBaiduMap.setMyLocationEnabled(false);
		}
	}

	/**
	 * Unlike centerTo(RoadGisPoint), this places gisCenter at the given screen pixel instead of at
	 * the middle of the view.
	 */
	public void centerTo(RoadGisPoint gisCenter,Point screenCenter) {
		mBaiduMap.setMyLocationEnabled(true);
		MapStatus mapStatus=new MapStatus.Builder()
				.targetScreen(screenCenter)
				.target(CoordUtil.roadGisPoint2LatLng(gisCenter))
				.build();
		
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));		
		mBaiduMap.setMyLocationEnabled(false);
		
	}
	
	@Override
	public void zoomTo(float zoom) {
		mBaiduMap.setMyLocationEnabled(true);
		MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.zoomTo(zoom);
		if (mapStatusUpdate!=null) {
			mBaiduMap.animateMapStatus(mapStatusUpdate);
			mBaiduMap.setMyLocationEnabled(false);
		}
	}

	@Override
	public Object addPoint(String id, RoadGisPoint roadGisPoint) {
		// Every point uses the poi drawable, anchored at its centre, and loads it into iconMap on
		// first use.
		BitmapDescriptor bitmapDescriptor = iconMap.get(R.drawable.poi);
		if (bitmapDescriptor == null) {
			bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.poi);
			iconMap.put(R.drawable.poi, bitmapDescriptor);
		}
		OverlayOptions ooMarker = new MarkerOptions()
				.position(CoordUtil.roadGisPoint2LatLng(roadGisPoint))
				.icon(bitmapDescriptor).anchor(0.5f, 0.5f);
		Overlay overlay = mBaiduMap.addOverlay(ooMarker);
		overlaysMap.put(id, overlay);
		return overlay;
	}

	@Override
	public Object addLine(String id, RoadGisPoint fromPoint, RoadGisPoint toPoint, int color, double alpha, int width) {
		// A line is simply a polyline with two points, so it is stored and removed like any
		// polyline.
		return addPolyLine(id, new RoadGisPoint[]{fromPoint,toPoint}, color, alpha, width);
	}

	@Override
	public Object addPolyLine(String id, RoadGisPoint[] points, int color, double alpha, int width) {
		List<LatLng> latlngs = new ArrayList<LatLng>();
		for(RoadGisPoint point : points ){
			latlngs.add(CoordUtil.roadGisPoint2LatLng(point));
		}
		OverlayOptions ooPolyline = new PolylineOptions()
				.points(latlngs).color(((int)(255*alpha))*0x1000000+color)
				.width(width);
		Overlay overlay = mBaiduMap.addOverlay(ooPolyline);
		overlaysMap.put(id, overlay);
		return overlay;
	}

	@Override
	public Object addImgOverlay(String id, RoadGisPoint roadGisPoint,int imgId) {
		return addImgOverlay(id, roadGisPoint, imgId, 0.5f, 0.5f);
	}
	/**
	 * x and y are anchor fractions of the icon: 0.5 and 0.5 centre it on the point, and 0.5 with
	 * 1.0 puts its bottom middle there.
	 */
	public Object addImgOverlay(String id, RoadGisPoint roadGisPoint,int imgId,float x,float y) {
		BitmapDescriptor bitmapDescriptor = iconMap.get(imgId);
		if (bitmapDescriptor == null) {
			bitmapDescriptor = BitmapDescriptorFactory.fromResource(imgId);
			iconMap.put(imgId, bitmapDescriptor);
		}
		OverlayOptions ooMarker = new MarkerOptions()
				.position(CoordUtil.roadGisPoint2LatLng(roadGisPoint))
				.icon(bitmapDescriptor).anchor(x, y);
		Overlay overlay = mBaiduMap.addOverlay(ooMarker);
		overlaysMap.put(id, overlay);
		return overlay;
	}
	
	@Override
	public void movePoint(String id, RoadGisPoint newPoint) {
		// A move removes the old overlay and adds a new one under the same id, so any Overlay
		// handle the caller held from before no longer refers to what is shown.
		removeOverlay(id);
		addPoint(id, newPoint);
	}
	public void moveImgOverlay(String id, RoadGisPoint newPoint,int imgId) {
		removeOverlay(id);
		addImgOverlay(id, newPoint,imgId);
	}

	@Override
	public Object removeOverlay(String id) {
		// Returns the removed overlay, or null when the id is unknown, in which case nothing
		// changes on the map.
		Overlay overlay = overlaysMap.remove(id);
		if(overlay!=null){
			overlay.remove();
		}
		return overlay;
	}

	@Override
	public void clearOverlays() {
		// Clears every overlay on the Baidu map, including any not added through this class, and
		// empties the id table. Cached icons are kept.
		mBaiduMap.clear();
		overlaysMap.clear();
	}
	
	@Override
	public void hideOverlay(String id) {
		Overlay overlay = overlaysMap.get(id);
		if(overlay != null){
			overlay.setVisible(false);
		}
	}

	@Override
	public void showOverlay(String id) {
		Overlay overlay = overlaysMap.get(id);
		if(overlay != null){
			overlay.setVisible(true);
		}
	}

	@Override
	public Object getOverlay(String id) {
		return overlaysMap.get(id);
	}
	
	@Override
	public void destroy() {
		// Every field is set to null afterwards, so later calls on this object throw
		// NullPointerException.
		clearOverlays();
		mBaiduMap=null;
		overlaysMap=null;
		iconMap=null;
	}

}
