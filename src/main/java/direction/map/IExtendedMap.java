/*
 * Defines map operations in terms of road data (road points, icons, segments and generic road
 * overlays) rather than raw coordinates. Callers add and move items, show, hide or remove single
 * overlays or all of them, and snap a longitude and latitude to a RoadGisPoint within a search
 * radius.
 */
package direction.map;

import direction.map.data.RoadBaseOverlay;
import direction.map.data.RoadGisPoint;
import direction.map.data.RoadIcon;
import direction.map.data.RoadPoint;
import direction.map.data.RoadSegment;

public interface IExtendedMap
{
  void destroy();
  
  public void centerTo(RoadPoint center) ;
  
  public boolean addRoadPoint(RoadPoint roadPoint);
  
  /**
   * The boolean results of this and the other add and move methods come from the implementation;
   * this interface sets no rule for them.
   */
  public boolean moveRoadPoint(RoadPoint roadPoint,double rotate,String iconId);
  
  public boolean addRoadIcon(RoadIcon roadIcon);
  
  public boolean moveRoadIcon(RoadIcon roadIcon,double rotate,String iconId);
  
  public boolean addRoadLine(RoadSegment roadLine);
  
  public void showRoadOverlay(RoadBaseOverlay roadOverlay);
  
  public void removeRoadOverlay(RoadBaseOverlay roadOverlay);
  
  public void hideRoadOverlay(RoadBaseOverlay roadOverlay);
  
  void clearOverlays();

	void hideOverlays();

	void showOverlays();
	
	public RoadGisPoint lnglatToRoadGisPoint(double lng,double lat,double radius);
}
