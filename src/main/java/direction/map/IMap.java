/*
 * Defines a minimal map surface built on RoadGisPoint coordinates: it reads and sets the camera
 * and zoom, adds points, lines, polylines and image markers, each keyed by a caller-chosen string
 * id, and later moves, looks up, shows, hides or removes them by that id.
 */
package direction.map;

import android.graphics.Point;

import direction.map.data.RoadGisPoint;

public interface IMap {
	RoadGisPoint getCenter();void setMaxAndMinZoomLevel(float maxLevel,float minLevel); 
	float getZoom();

	Point getMapScreenCenter();void centerAndZoom(RoadGisPoint center, float zoom);void zoomTo(float zoom);
	void centerTo(RoadGisPoint center); 
	Object addPoint(String id, RoadGisPoint point);
	Object addLine(String id, RoadGisPoint fromPoint, RoadGisPoint toPoint, int color, double alpha, int width);
	Object addPolyLine(String id, RoadGisPoint[] points, int color, double alpha, int width);
	Object addImgOverlay(String id, RoadGisPoint point, int resid);

	void movePoint(String id, RoadGisPoint point);
	Object getOverlay(String id);
	Object removeOverlay(String id);void clearOverlays();
	void showOverlay(String id);void hideOverlay(String id);
	void destroy();
}
