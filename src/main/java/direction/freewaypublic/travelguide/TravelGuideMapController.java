/*
 * Draws a travel route and its surroundings on a Baidu map through five layers: road-state lines,
 * event icons, construction icons, route lines and start/end/current position markers. Traffic
 * data given to updateRoadState repaints the state and event layers. drawTravelGuideInfo turns
 * path segments into route lines, joins consecutive segments with connector lines, places the
 * start and end markers and adds construction icons. The start, end and current points and the
 * selected construction icon are kept in fields between calls, and the clear, hide and show
 * methods act on all five layers together.
 */
package direction.freewaypublic.travelguide;

import android.content.Context;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;

import direction.event.logEventInfo.data.EventType;
import direction.event.logEventInfo.data.Logeventinfo;
import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.MainFrameFragment;
import direction.freewaypublic.R;
import direction.freewaypublic.roaddetailmap.RoadDetailConstructionView;
import direction.map.baidumap.BaiduMapController;
import direction.map.baidumap.BaiduMapLayer;
import direction.map.data.RoadBaseOverlay;
import direction.map.data.RoadGisPoint;
import direction.map.data.RoadIcon;
import direction.map.data.RoadSegment;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.util.RoadConstructionUtils;
import direction.road.shortestpath.data.PathData;
import direction.road.shortestpath.data.PathSeg;
import direction.roadstate.data.RoadSegmentState;
import direction.trafficstatusdataservice.data.TrafficStatusData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TravelGuideMapController extends BaiduMapController {
	/**
	 * Fixed overlay ids let each position marker be removed or replaced by id instead of piling up
	 * copies.
	 */
	private static final String TRAVELGUIDE_START_POSITION_POINT_ID = "SPID_2015-08-19_09_10";
	private static final String TRAVELGUIDE_END_POSITION_POINT_ID = "EPID_2015-08-19_09_10";
	private static final String TRAVELGUIDE_CURRENT_POSITION_POINT_ID = "CPID_2015-08-19_09_10";

	private BaiduMapLayer travelLinesMapLayer;
	private BaiduMapLayer travelPositionsMapLayer;

	private BaiduMapLayer roadConstructionsMapLayer;
	private BaiduMapLayer roadEventsMapLayer;
	private BaiduMapLayer roadStatesMapLayer;

	/**
	 * Mirrors every line added through addTravelGuideRoadLine; it is replaced with a new empty
	 * list by clearTravelGuideInfo.
	 */
	private List<RoadSegment> travelGuideRoadLines = null;

	private List<TrafficStatusData> trafficStatusDatas;

	private RoadGisPoint startPositionPoint;
	private RoadGisPoint endPositionPoint;
	private RoadGisPoint curPositionPoint;

	private int routeLineColor;

	/**
	 * The construction icon currently drawn with the selected image, or null when nothing is
	 * selected.
	 */
	private RoadIcon selectedRoadConstruction;

	public TravelGuideMapController(Context context, BaiduMap baiduMap) {
		super(context);

		travelGuideRoadLines = new ArrayList<RoadSegment>();
		routeLineColor = context.getResources().getColor(R.color.travelguide_route_line);

		initMap(baiduMap);

		roadStatesMapLayer = this.baiduMap.createMapLayer(0, "travelGuideRoadStatesMapLayer");
		// Each layer is also registered in mapLayers, a list held by the parent controller.
		mapLayers.add(roadStatesMapLayer);

		roadEventsMapLayer = this.baiduMap.createMapLayer(1, "travelGuideRoadEventsMapLayer");
		mapLayers.add(roadEventsMapLayer);
		// Events get a visible zoom level of 10 and constructions 9; the state, route and position
		// layers get none here.
		roadEventsMapLayer.setVisibleZoomLevel(10.0F);

		roadConstructionsMapLayer = this.baiduMap.createMapLayer(2, "travelGuideRoadConstructionsMapLayer");
		mapLayers.add(roadConstructionsMapLayer);
		roadConstructionsMapLayer.setVisibleZoomLevel(9.0F);

		travelLinesMapLayer = this.baiduMap.createMapLayer(3, "travelGuideRoadStatesMapLayer");
		mapLayers.add(travelLinesMapLayer);

		travelPositionsMapLayer = this.baiduMap.createMapLayer(4, "travelGuidePosiIconMapLayer");
		mapLayers.add(travelPositionsMapLayer);
	}

	/**
	 * Stores the list so both redraws read the same data; it must not be null, since both loops
	 * iterate it directly.
	 */
	public void updateRoadState(List<TrafficStatusData> trafficStatusDatas) {
		this.trafficStatusDatas = trafficStatusDatas;
		updateRoadState();
		updateEventInfo();
	}

	/**
	 * Clears first, so segments from earlier data do not linger when new traffic data arrives.
	 */
	private void updateRoadState() {
		roadStatesMapLayer.clear();
		for (TrafficStatusData tss : this.trafficStatusDatas) {
			List<RoadSegmentState> roadSegmentStateList = tss.getRoadRoadParamStateList();
			for (RoadSegmentState sres : roadSegmentStateList) {
				RoadSegment rs = new RoadSegment(sres.getRoadId(), sres.getOrientation(), sres.getBeginPosition(),
						sres.getEndPosition());
				rs.offset = 2d;
				rs.color = sres.getStateColor();
				roadStatesMapLayer.addRoadLine(rs);
			}
		}
	}

	private void updateEventInfo() {
		roadEventsMapLayer.clear();
		for (TrafficStatusData tss : this.trafficStatusDatas) {
			List<Logeventinfo> events = tss.getRoadEventList();
			for (Logeventinfo linfo : events) {
				String imgSrc = linfo.getVctype();

				// The icon sits at the event's midpoint: begin 10.0 and end 12.0 place it at 11.0.
				RoadIcon rIcon = new RoadIcon(linfo.getVcroadsegmentid(), linfo.getChrorientation(),
						(linfo.getFltbeginposition() + linfo.getFltendposition()) / 2.0);
				rIcon.imgId = EventType.getEventTypeSourceId(imgSrc);

				// The event is attached as icon data only when the layer reports that it accepted
				// the icon.
				boolean rc = roadEventsMapLayer.addRoadIcon(rIcon);
				if (rc) {
					rIcon.data = linfo;
				}
			}
		}
	}

	/**
	 * Neither the route layer nor the construction layer is cleared here, so repeated calls add to
	 * what is drawn unless clearTravelGuideInfo runs first.
	 */
	public void drawTravelGuideInfo(PathData pathData, List<RoadDetailConstructionView> roadConstructionViewList) {
		List<RoadGisPoint> endRoadGisPoints = new ArrayList<RoadGisPoint>();
		List<PathSeg> pathSegs = pathData.getSegList();
		for (int i = 0; i < pathSegs.size(); i++) {
			PathSeg pathSeg = pathSegs.get(i);
			double startPosition = pathSeg.getStartPosition();
			double endPosition = pathSeg.getEndPosition();

			RoadSegment roadSegment;
			// The segment is always built from the lower position to the higher one, whichever way
			// the path travels.
			if (startPosition < endPosition) {
				roadSegment = new RoadSegment(pathSeg.getRoadId(), pathSeg.getOrient(), startPosition, endPosition);
			} else {
				roadSegment = new RoadSegment(pathSeg.getRoadId(), pathSeg.getOrient(), endPosition, startPosition);
			}
			roadSegment.color = routeLineColor;
			addTravelGuideRoadLine(roadSegment);

			RoadGisPoint[] coords = roadSegment.coords;
			if (coords != null && coords.length > 0) {
				// Two points per segment go in travel order, entry then exit; when the path runs
				// toward lower positions the segment was built reversed, so its last coordinate is
				// the entry.
				if (startPosition < endPosition) {
					endRoadGisPoints.add(coords[0]);
					endRoadGisPoints.add(coords[coords.length - 1]);
				} else {
					endRoadGisPoints.add(coords[coords.length - 1]);
					endRoadGisPoints.add(coords[0]);
				}
			}
		}

		// The list reads entry0, exit0, entry1, exit1 and so on; the loop joins each exit to the
		// next entry. With three segments there are 6 points and loopSize is 4, so pairs (1,2) and
		// (3,4) are joined; with one segment loopSize is 0 and nothing is joined.
		int loopSize = endRoadGisPoints.size() - 2;
		if (loopSize > 0) {
			for (int i = 1; i < loopSize;) {
				RoadSegment roadSegment = new RoadSegment();
				// The ++i moves i from the exit index to the following entry index, and the i++
				// below moves it on to the next exit.
				roadSegment.coords = new RoadGisPoint[] { endRoadGisPoints.get(i), endRoadGisPoints.get(++i) };
				roadSegment.color = routeLineColor;
				addTravelGuideRoadLine(roadSegment);
				i++;
			}
		}

		baiduMap.removeOverlay(TRAVELGUIDE_START_POSITION_POINT_ID);
		baiduMap.removeOverlay(TRAVELGUIDE_END_POSITION_POINT_ID);
		// At least two points exist, so the first is the route start and the last the route end;
		// with no points the markers are only removed.
		if (loopSize >= 0) {
			startPositionPoint = endRoadGisPoints.get(0);
			endPositionPoint = endRoadGisPoints.get(endRoadGisPoints.size() - 1);
			drawStartAndEntPosition();
		}

		drawRoadConstructions(roadConstructionViewList);
	}

	/**
	 * Each view id is looked up in the shared construction map, and views without a match get no
	 * icon. The icon sits midway, so positions 20 and 30 place it at 25.
	 */
	private void drawRoadConstructions(List<RoadDetailConstructionView> roadConstructionViewList) {
		Map<String, RoadConstruction> roadConstructionMap = RoadConstructionUtils.getRoadConstructionMap();
		for (RoadDetailConstructionView roadDetailConstructionView : roadConstructionViewList) {
			RoadConstruction roadConstruction = roadConstructionMap.get(roadDetailConstructionView.getViewId());
			if (roadConstruction != null) {
				RoadIcon roadIcon = new RoadIcon(roadConstruction.getRoadId(), roadConstruction.getArea(), (roadConstruction.getMinPosition() + roadConstruction.getMaxPosition()) / 2f);
				roadIcon.imgId = R.drawable.ico_servicearea;
				// The view is kept as icon data so the selection methods can match icons by view
				// id.
				roadIcon.data = roadDetailConstructionView;
				roadConstructionsMapLayer.addRoadIcon(roadIcon);
			}
		}
	}

	/**
	 * Old markers are removed by id first; new ones are drawn only when both points are set.
	 */
	private void drawStartAndEntPosition() {
		baiduMap.removeOverlay(TRAVELGUIDE_START_POSITION_POINT_ID);
		baiduMap.removeOverlay(TRAVELGUIDE_END_POSITION_POINT_ID);

		if (startPositionPoint != null && endPositionPoint != null) {
			RoadIcon roadIcon = createRoadIcon(TRAVELGUIDE_START_POSITION_POINT_ID, startPositionPoint, R.drawable.ico_travelguide_start_position, 0);
			travelPositionsMapLayer.addRoadIcon(roadIcon);

			roadIcon = createRoadIcon(TRAVELGUIDE_END_POSITION_POINT_ID, endPositionPoint, R.drawable.ico_travelguide_end_position, 1);
			travelPositionsMapLayer.addRoadIcon(roadIcon);
		}
	}

	/**
	 * A null point removes the current-position marker; otherwise the marker is added under its
	 * fixed id.
	 */
	public void drawCurrentPosition(RoadGisPoint roadGisPoint) {
		curPositionPoint = roadGisPoint;
		if (curPositionPoint != null) {
			RoadIcon roadIcon = createRoadIcon(TRAVELGUIDE_CURRENT_POSITION_POINT_ID, curPositionPoint, R.drawable.ico_travelguide_current_position, 2);
			roadIcon.coord = null;
			travelPositionsMapLayer.addRoadIcon(roadIcon);
		} else {
			travelPositionsMapLayer.removeRoadOverlay(TRAVELGUIDE_CURRENT_POSITION_POINT_ID);
		}
	}

	/**
	 * The icon is placed by the point's road id and position, with a null where event and
	 * construction icons pass an orientation or area. The start, end and current markers use
	 * indexes 0, 1 and 2.
	 */
	protected RoadIcon createRoadIcon(String id, RoadGisPoint coord, int imgId, int index) {
		RoadIcon roadIcon = new RoadIcon(id, coord.roadId, null, coord.position);
		roadIcon.coord = coord;
		roadIcon.directionCode = "3";
		roadIcon.imgId = imgId;
		roadIcon.anchorY = 1;
		roadIcon.index = index;

		return roadIcon;
	}

	private void addTravelGuideRoadLine(RoadSegment roadSegment) {
		travelGuideRoadLines.add(roadSegment);
		travelLinesMapLayer.addRoadLine(roadSegment);
	}

	/**
	 * Drops every layer's contents and the stored points, so the next draw starts from an empty
	 * map.
	 */
	public void clearTravelGuideInfo() {
		travelLinesMapLayer.clear();
		roadStatesMapLayer.clear();
		roadConstructionsMapLayer.clear();
		roadEventsMapLayer.clear();
		travelPositionsMapLayer.clear();
		travelGuideRoadLines = new ArrayList<RoadSegment>();
		curPositionPoint = null;
		endPositionPoint = null;
		startPositionPoint = null;
	}

	/**
	 * Only visibility changes, so showTravelGuideInfo brings back the same contents.
	 */
	public void hideTravelGuideInfo() {
		travelLinesMapLayer.setVisible(false);
		roadStatesMapLayer.setVisible(false);
		roadConstructionsMapLayer.setVisible(false);
		roadEventsMapLayer.setVisible(false);
		travelPositionsMapLayer.setVisible(false);
	}

	public void showTravelGuideInfo() {
		travelLinesMapLayer.setVisible(true);
		roadStatesMapLayer.setVisible(true);
		roadConstructionsMapLayer.setVisible(true);
		roadEventsMapLayer.setVisible(true);
		travelPositionsMapLayer.setVisible(true);
	}

	public void centerTo(RoadGisPoint center) {
		// Centres within the area above the panel: a 1920-pixel screen with a 600-pixel panel
		// leaves 1320, so the target y is 660.
		int visibleAreaHeight = (int) (ScreenDisplay.getScreenHeigthPx() - MainFrameFragment.PANEL_HEIGHT);
		Point screenCenter = new Point(ScreenDisplay.getScreenWidthPx() / 2, visibleAreaHeight / 2);
		baiduMap.centerTo(center, screenCenter);
	}

	public void addSelectedRoadConstructionIconOnMap(String constructionId) {

		// Returns early when this construction is already selected; the catch lets the first call
		// continue when no icon is selected yet.
		try {
			if (((RoadDetailConstructionView) this.selectedRoadConstruction.data).getViewId().equals(constructionId)) {
				return;
			}
		} catch (Exception e) {
		}

		List<RoadBaseOverlay> allRoadConstructionlayers = roadConstructionsMapLayer.getAllRoadOverlays();
		RoadBaseOverlay selectedRoadBaseOverlay = null;
		// Takes the first icon whose view id matches; overlays whose data is not a construction
		// view throw and are skipped by the catch.
		for (RoadBaseOverlay roadBaseOverlay : allRoadConstructionlayers) {
			try {
				if (((RoadDetailConstructionView) roadBaseOverlay.data).getViewId().equals(constructionId)) {
					selectedRoadBaseOverlay = roadBaseOverlay;
					break;
				}
			} catch (Exception e) {
			}
		}

		if (selectedRoadBaseOverlay != null) {
			RoadIcon roadIcon = (RoadIcon) selectedRoadBaseOverlay;
			selectedRoadConstruction = roadIcon;
			roadIcon.imgId = R.drawable.ico_servicearea_selected;
			// The same icon object is added again once its image has changed to the selected one.
			roadConstructionsMapLayer.addRoadIcon(roadIcon);
		}
	}

	public void removeSelectedRoadConstructionIconOnMap() {

		// Puts back the normal image and clears the selection; does nothing when no icon is
		// selected.
		if (selectedRoadConstruction != null) {
			selectedRoadConstruction.imgId = R.drawable.ico_servicearea;
			roadConstructionsMapLayer.addRoadIcon(selectedRoadConstruction);
			selectedRoadConstruction = null;
		}

	}
}
