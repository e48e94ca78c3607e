/*
 * Runs a travel guide flow: the user picks entry and exit stations, the fragment queries the
 * shortest path between them, and then shows the route on the map, in a schematic road view and in
 * a row of tab content views. The station picker, the title bar and the schematic view are swapped
 * in and out of a panel group owned by the main frame through switchState. switchState records the
 * current and previous state so the fragment can restore itself after being hidden. A path result
 * flows into displayTravelGuideInfo, which rebuilds the schematic view and the service-area list
 * that the tabs and location updates reuse. Map icon clicks and schematic item clicks go through
 * switchToTab, which hands one-shot data to the tab being shown.
 */
package direction.freewaypublic.travelguide.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.SupportMapFragment;
import com.umeng.analytics.MobclickAgent;

import direction.event.logEventInfo.data.Logeventinfo;
import direction.framework.android.compenents.loading.DialogLoading;
import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.EasyToast;
import direction.framework.android.util.ScreenDisplay;
import direction.framework.android.view.SimpleRadioGroup;
import direction.freewaypublic.MainFrameFragment;
import direction.freewaypublic.ModuleFragment;
import direction.freewaypublic.PanelHeightState;
import direction.freewaypublic.R;
import direction.freewaypublic.roaddetailmap.MultiRoadDetailMainView;
import direction.freewaypublic.roaddetailmap.RoadDetailConstructionView;
import direction.freewaypublic.roaddetailmap.RoadDetailEventView;
import direction.freewaypublic.roaddetailmap.RoadDetailSingleRoad;
import direction.freewaypublic.roaddetailmap.RoadDetailStatusView;
import direction.freewaypublic.travelguide.TravelGuideMapController;
import direction.freewaypublic.travelguide.util.TravelGuideDataUtil;
import direction.freewaypublic.travelguide.view.localspecialty.LocalSpecialtyView;
import direction.freewaypublic.travelguide.view.roadnetstate.RoadStateView;
import direction.freewaypublic.travelguide.view.servicearea.ServiceAreaView;
import direction.freewaypublic.travelguide.view.tolls.TollsView;
import direction.freewaypublic.travelguide.view.traveltimereliability.TravelTimeReliabilityView;
import direction.map.baidumap.MapFragment;
import direction.map.data.RoadGisPoint;
import direction.map.event.MapEvent;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.RoadConstructionType;
import direction.provincecenter.roadsegment.util.RoadConstructionUtils;
import direction.road.shortestpath.data.PathData;
import direction.road.shortestpath.service.ShortestPathSearchServiceRO;
import direction.trafficstatusdataservice.data.TrafficStatusData;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import strive.event.IEventDispatcher;

/**
 * Acts as listener for tab selection, station selection and title bar operations, so those views
 * call back into this fragment rather than holding their own logic.
 */
public class TravelGuideFragment extends ModuleFragment
		implements
			SimpleRadioGroup.OnSelectedChangeListener,
			TravelGuideStationsSelectView.OnStationsSelectedListener,
			TravelGuideTitleView.OnOperateListener {

	private TravelGuideTitleView travelGuideTitleView;
	/**
	 * Limits onStart's page setup to the first start; later returns to the screen go through
	 * onHiddenChanged instead.
	 */
	private boolean hasStarted = false;

	private SimpleRadioGroup tabGroup;
	private FrameLayout contentViewGp;
	private TravelGuideStationsSelectView travelGuideStationsSelectView;
	private ViewGroup panelRelatedViewGroup;

	private MultiRoadDetailMainView multiRoadDetailMainView;
	private TravelGuideMapController mapController;

	private PathData queryResultPathData;

	private List<TrafficViewBaseData> filteredViewBaseInfoList;
	private int[] panelRelatedViewGroupBackgrounds;
	private View relatedView;

	/**
	 * One-shot data for the next tab view shown; getLastedTravelGuideItemViewData clears it on
	 * read, so each value is displayed once.
	 */
	private Object lastedTravelGuideItemViewData;
	private AbstractTravelGuideItemView currentItemView;
	/**
	 * Tab views cached by the tab's view id, created lazily in onSelectedChanged and dropped by
	 * doclear.
	 */
	private SparseArray<AbstractTravelGuideItemView> itemViewMap;
	/**
	 * Service-area views found on the current route, rebuilt by restMultiRoadDetailMainView; stays
	 * null until the first path result arrives.
	 */
	private List<RoadDetailConstructionView> roadConstructionViewList;
	private DialogLoading loading;
	/**
	 * NULL_STATE is used while the fragment is hidden and before initViews runs.
	 */
	private static final int NULL_STATE = -1, STATIONS_SELECT_STATE = 0,
			TRAVEL_GUIDE_MAP_STATE = 1, TRAVEL_GUIDE_SCHEMATIC_STATE = 2;
	/**
	 * preState lets onHiddenChanged restore the visible state: hiding in map state sets preState
	 * to map and curState to null, and showing again switches back to map.
	 */
	private int preState = NULL_STATE, curState = NULL_STATE;

	public TravelGuideFragment() {
		// Initial capacity matches the five tab ids handled in onSelectedChanged.
		itemViewMap = new SparseArray<AbstractTravelGuideItemView>(5);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		relatedView = inflater.inflate(R.layout.fragment_travelguide,
				container, false);

		// Built before initViews because initViews sets its layout params and switchState adds it
		// to the panel.
		travelGuideStationsSelectView = new TravelGuideStationsSelectView(
				getActivity(), this);
		// Drives the shared map held by the MapFragment singleton; road icon clicks come back
		// through eventIconClickHandler.
		BaiduMap baiduMap = ((SupportMapFragment) MapFragment.instance
				.getSupportMapFragment()).getBaiduMap();
		mapController = new TravelGuideMapController(getActivity(), baiduMap);
		mapController.addEventListener(MapEvent.ROAD_ICON_CLICK, this);
		initViews();
		// The title view is only created inside initViews, so this call must follow it.
		travelGuideTitleView.setMapController(mapController);
		return relatedView;
	}

	protected void initViews() {
		tabGroup = (SimpleRadioGroup) relatedView
				.findViewById(R.id.travelguide_tabGp);
		contentViewGp = (FrameLayout) relatedView
				.findViewById(R.id.travelguide_contentViewGp);

		// The panel group belongs to the main frame and is shared, so this fragment only adds and
		// removes its own views in it.
		panelRelatedViewGroup = MainFrameFragment.mainFrameFragment
				.getPanelRelatedViewGroup();

		travelGuideTitleView = new TravelGuideTitleView(getActivity(), this);
		// The title bar is 273 by 54 dp, centered horizontally and 14 dp below the top of the
		// panel.
		int top = ScreenDisplay.dip2px(14);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ScreenDisplay.dip2px(273), ScreenDisplay.dip2px(54));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);
		layoutParams.topMargin = top;
		travelGuideTitleView.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams stationsLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		travelGuideStationsSelectView.setLayoutParams(stationsLayoutParams);

		// Index 1 backs the station picker; index 0 is transparent so the map shows through in the
		// map and schematic states.
		panelRelatedViewGroupBackgrounds = new int[]{
				Color.TRANSPARENT, 0xff4f8fc8
		};

		tabGroup.setOnSelectedChangeListener(this);

		// curState starts as NULL_STATE, so this first switch always runs.
		switchState(STATIONS_SELECT_STATE);
	}

	/**
	 * Does nothing if already in pState. Station selection puts only the picker in the panel and
	 * brings the panel to the front. Every other state puts the title bar and schematic view in
	 * the panel and sends it behind, so the map can be used. NULL_STATE then empties the panel,
	 * and an unknown value throws.
	 */
	private void switchState(int pState) {
		if (curState != pState) {
			if (pState == STATIONS_SELECT_STATE) {
				panelRelatedViewGroup.removeView(multiRoadDetailMainView);
				panelRelatedViewGroup.removeView(travelGuideTitleView);
				if (panelRelatedViewGroup
						.indexOfChild(travelGuideStationsSelectView) == -1) {
					panelRelatedViewGroup
							.addView(travelGuideStationsSelectView);
				}
				panelRelatedViewGroup
						.setBackgroundColor(panelRelatedViewGroupBackgrounds[1]);
				MainFrameFragment.mainFrameFragment
						.bringPanelRelatedViewGroupTo(MainFrameFragment.PANEL_RELATED_VIEW_GROUP_STATE_FONT);
			} else {
				panelRelatedViewGroup.removeView(travelGuideStationsSelectView);
				// The schematic view is null until a path result has been displayed.
				if (multiRoadDetailMainView != null && panelRelatedViewGroup
						.indexOfChild(multiRoadDetailMainView) == -1) {
					panelRelatedViewGroup.addView(multiRoadDetailMainView);
				}

				if (panelRelatedViewGroup.indexOfChild(travelGuideTitleView) == -1) {
					panelRelatedViewGroup.addView(travelGuideTitleView);
				}
				panelRelatedViewGroup
						.setBackgroundColor(panelRelatedViewGroupBackgrounds[0]);
				MainFrameFragment.mainFrameFragment
						.bringPanelRelatedViewGroupTo(MainFrameFragment.PANEL_RELATED_VIEW_GROUP_STATE_BACK);

				if (pState == NULL_STATE) {
					// The background and back placement above still apply; only the children are
					// removed.
					panelRelatedViewGroup.removeAllViews();
				} else if (pState == TRAVEL_GUIDE_MAP_STATE) {
					// Title index 0 is the map view and 1 the schematic view, the same mapping
					// onViewSwitch uses.
					travelGuideTitleView.switchTo(0);
				} else if (pState == TRAVEL_GUIDE_SCHEMATIC_STATE) {
					travelGuideTitleView.switchTo(1);
				} else {
					throw new RuntimeException("无此状态");
				}
			}
			preState = curState;
			curState = pState;
		}

	}

	/**
	 * Resets route-specific UI. Dropping the cached tab views makes the next selection build new
	 * ones, which pick up the current route's lists.
	 */
	private void doclear() {
		panelRelatedViewGroup.removeAllViews();
		currentItemView = null;
		itemViewMap.clear();
		tabGroup.setSelectedIndex(-1);
		mapController.clearTravelGuideInfo();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!hasStarted) {
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
			// The panel opens at half height on first start.
			currentTitleBarState = PanelHeightState.half;
			showPanelTitleReturnButton(true);
			hideSetFavoriteRoadButton();
			mapController.setMapEnabled(true);
			hasStarted = true;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
			// Restores the state saved when the fragment was hidden.
			switchState(preState);
			showPanelTitleReturnButton(null);
			hideSetFavoriteRoadButton();
			showPanelTitleBar();
			halfPanel();
			mapController.setMapEnabled(true);
			mapController.showTravelGuideInfo();
		} else {
			MobclickAgent.onPageEnd(this.getClass().getSimpleName());
			mapController.hideTravelGuideInfo();
			mapController.setMapEnabled(false);
			// Empties the shared panel while hidden, which also records the visible state in
			// preState.
			switchState(NULL_STATE);
		}
	}

	@Override
	public boolean onBackPressed() {
		return onReturn();
	}

	@Override
	public void onClickPanelTitleReturn(View sender) {
		onReturn();
	}

	/**
	 * The current tab view gets the first chance to handle return. Otherwise, in a map or
	 * schematic state, the fragment resets to station selection and reports the return as handled.
	 * In station selection it returns false, leaving back handling to the caller.
	 */
	protected boolean onReturn() {
		boolean processed = false;
		if (currentItemView != null) {
			processed = currentItemView.onReturn();
		}

		if (!processed && curState != STATIONS_SELECT_STATE) {
			doclear();
			switchState(STATIONS_SELECT_STATE);
			processed = true;
		}
		return processed;

	}

	@Override
	public void onSelectedChanged(SimpleRadioGroup radioGroup, int selectedId) {
		// Views removed here stay cached in itemViewMap for reuse.
		contentViewGp.removeAllViews();
		if (selectedId == -1) {
			currentItemView = null;
		} else {
			AbstractTravelGuideItemView itemView = itemViewMap.get(selectedId);
			if (itemView == null) {
				switch (selectedId) {
					case R.id.travelguide_tab_roadstate :
						// Each tab view gets the list references current when it is created.
						itemView = new RoadStateView(this,
								filteredViewBaseInfoList);
						break;
					case R.id.travelguide_tab_servicearea :
						itemView = new ServiceAreaView(this,
								roadConstructionViewList);
						break;
					case R.id.travelguide_tab_localspecialty :
						itemView = new LocalSpecialtyView(this);
						break;
					case R.id.travelguide_tab_reliability :
						itemView = new TravelTimeReliabilityView(this);
						break;
					case R.id.travelguide_tab_feequery :
						itemView = new TollsView(this);
						break;
				}
				// An id outside the five cases leaves itemView null, so nothing is cached or
				// shown.
				if (itemView != null) {
					itemView.setTId(selectedId);
					itemViewMap.append(selectedId, itemView);
				}
			}

			if (itemView != null)
				showTravelGuideItemView(itemView);
		}

	}

	/**
	 * Swaps the content, tells the previous view it lost focus, shows any pending one-shot data,
	 * and then tells the new view it gained focus. Re-showing the same view only re-applies data.
	 */
	private void showTravelGuideItemView(AbstractTravelGuideItemView itemView) {
		if (currentItemView != itemView) {
			contentViewGp.removeAllViews();
			contentViewGp.addView(itemView);
		}
		AbstractTravelGuideItemView preItemView = currentItemView;
		currentItemView = itemView;
		if (preItemView != null && preItemView != currentItemView) {
			preItemView.onTabChanged(preItemView, currentItemView);
		}
		// Reading consumes the stored data, so a later re-show does not repeat it.
		Object data = getLastedTravelGuideItemViewData();
		if (data != null) {
			itemView.showDetailView(data);
		}
		if (preItemView != currentItemView) {
			currentItemView.onTabChanged(preItemView, currentItemView);
		}
	}

	@Override
	public void onSelectStations(String entryStation, String exitStation) {
		queryShortestPathDataByNodeCode(entryStation, exitStation);
	}

	/**
	 * Returns without action when the tab and the data object are both unchanged. For the same tab
	 * with new data it re-shows the current view directly. For another tab it selects that tab in
	 * the group; the stored data waits until showTravelGuideItemView next reads it.
	 */
	public void switchToTab(int travelGuideItemViewId,
			Object lastedTravelGuideItemViewData) {
		boolean isSameTravelGuideItemView = false;

		if (currentItemView != null) {
			isSameTravelGuideItemView = (travelGuideItemViewId == currentItemView
					.getTId());
		}
		if (!isSameTravelGuideItemView
				|| this.lastedTravelGuideItemViewData != lastedTravelGuideItemViewData) {
			this.lastedTravelGuideItemViewData = lastedTravelGuideItemViewData;
			if (isSameTravelGuideItemView) {
				showTravelGuideItemView(currentItemView);
			} else {
				tabGroup.select(travelGuideItemViewId);
			}
		}
	}

	/**
	 * Index 0 is the entry station and index 1 the exit station.
	 */
	public String[] getSelectedStations() {
		return new String[]{
				travelGuideStationsSelectView.getSelectedEntryStation(),
				travelGuideStationsSelectView.getSelectedExitStation()
		};
	}

	/**
	 * A distance of -1 marks the position as unusable. A null point or a point with no direction
	 * leaves it at -1, shows a red tip and resets the service-area distances. Otherwise the
	 * distance and estimated time are shown and the marker is placed on the schematic.
	 */
	@Override
	public void onLocate(RoadGisPoint roadGisPoint) {

		mapController.drawCurrentPosition(roadGisPoint);
		// The old marker is removed first, so a failed fix shows no stale location.
		multiRoadDetailMainView.removeMyLocationImage();
		double distance = -1;
		if (roadGisPoint != null) {
			// 地图居中到当前位置
			mapController.centerTo(roadGisPoint);
			if (roadGisPoint.direction != null) {
				distance = TravelGuideDataUtil.calcDistanceToDestination(
						roadGisPoint.roadId, roadGisPoint.position,
						roadGisPoint.direction, queryResultPathData);
			} else {
				travelGuideTitleView.updateLocationTip("无法确定您的行车方向",
						Color.RED);
			}
		} else {
			travelGuideTitleView.updateLocationTip("您当前似乎没有处于所查询的路线上",
					Color.RED);
		}
		// A negative result from calcDistanceToDestination also takes the reset path.
		if (distance < 0) {
			resetTheDistancesToEveryServiceArea();
		} else {
			travelGuideTitleView.updateTheDistanceToTheDestination(distance);
			// Time scales linearly with the remaining distance: with a route time of 3600, a route
			// length of 100 and 50 remaining, the estimate is 1800.
			travelGuideTitleView.updateTheRequiredTimeToTheDestination(
					(int) (queryResultPathData.getTravelTime() * distance
							/ queryResultPathData.getTravelDistance()));
			multiRoadDetailMainView.showLocation(roadGisPoint.roadId,
					roadGisPoint.position);
			calcTheDistancesToEveryServiceArea(roadGisPoint);
		}

		// Every created tab is notified, even when the position is null.
		updateonCurrentPostionChanged(roadGisPoint);
	}

	/**
	 * Each service area is looked up by view id in the shared construction map, and its target
	 * position is the midpoint of its min and max positions (10 and 12 give 11).
	 */
	private void calcTheDistancesToEveryServiceArea(RoadGisPoint curPosition) {

		if (roadConstructionViewList != null) {
			Map<String, RoadConstruction> serviceAreaMap = RoadConstructionUtils
					.getRoadConstructionMap();
			for (RoadDetailConstructionView roadDetailConstructionView : roadConstructionViewList) {

				RoadConstruction serviceArea = serviceAreaMap
						.get(roadDetailConstructionView.getViewId());
				double distance = TravelGuideDataUtil
						.calcTheDistancesToTarget(curPosition.roadId,
								curPosition.position, curPosition.direction,
								serviceArea.getRoadId(),
								(serviceArea.getMinPosition()
										+ serviceArea.getMaxPosition()) / 2d,
								roadDetailConstructionView.getArea(),
								queryResultPathData);
				roadDetailConstructionView.setDistance(distance);
			}
		}
	}

	private void resetTheDistancesToEveryServiceArea() {
		if (roadConstructionViewList != null) {
			for (RoadDetailConstructionView roadDetailConstructionView : roadConstructionViewList) {
				// -1 marks the distance as unknown.
				roadDetailConstructionView.setDistance(-1);
			}
		}

	}

	/**
	 * Only tab views created so far are notified; tabs created later will not have seen earlier
	 * positions.
	 */
	private void updateonCurrentPostionChanged(RoadGisPoint curPosition) {
		int size = itemViewMap.size();
		for (int i = 0; i < size; i++) {
			AbstractTravelGuideItemView itemView = itemViewMap.valueAt(i);
			itemView.onCurrentPostionChanged(curPosition);
		}
	}

	/**
	 * Sets the state directly instead of calling switchState, so the panel's children, background
	 * and placement stay as they are.
	 */
	@Override
	public void onViewSwitch(int idx) {
		multiRoadDetailMainView.setVisibility(idx == 1
				? View.VISIBLE
				: View.INVISIBLE);
		preState = curState;
		curState = (idx == 1) ? TRAVEL_GUIDE_SCHEMATIC_STATE : TRAVEL_GUIDE_MAP_STATE;
	}

	/**
	 * The dialog is created lazily, and removeLoading discards it, so each query gets a new one.
	 */
	private void showLoading() {
		if (loading == null)
			loading = new DialogLoading(getActivity(), R.style.LoadingDialog);
		loading.show("正在查询");
	}

	private void removeLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}

	/**
	 * Equal station codes are rejected before any request is sent. On success the result is stored
	 * and the route UI is rebuilt. On failure a "route not found" error gets its own message and
	 * any other error shows its raw text.
	 */
	public void queryShortestPathDataByNodeCode(String sourceNodeCode,
			String destNodeCode) {
		showLoading();
		if (sourceNodeCode.equals(destNodeCode)) {
			removeLoading();
			EasyToast.showMsgShort("起止收费站不能为同一收费站");
		} else {
			if (AppUtil.isDevelop()) {
				// In development builds, mock travel positions are reset for each new query.
				TravelGuideDataUtil.resetMockTravelPositions();
			}
			ShortestPathSearchServiceRO shortestPathSearchServiceRO = new ShortestPathSearchServiceRO();
			shortestPathSearchServiceRO.getShortestPathDataByNodeCode(
					sourceNodeCode, destNodeCode,
					new ResultCallback<PathData>() {

						@Override
						public void run(PathData result) {
							// Stored before display because displayTravelGuideInfo and the
							// schematic view both read this field.
							queryResultPathData = result;
							displayTravelGuideInfo();
							travelGuideTitleView.updateLocationInfo();
							removeLoading();
						}
					}, new FaultCallback() {
						@Override
						public void run(Fault fault) {
							removeLoading();
							// The error info is checked for null before the substring test.
							if (fault.getErrorInfo() != null
									&& fault.getErrorInfo()
											.contains("未找到路线")) {
								EasyToast.showMsgShort("所查询站点未进入联网收费系统");
							} else {
								EasyToast
										.showMsgShort("查询出错：" + fault.getErrorInfo());
							}
						}
					});
		}
	}

	/**
	 * Linear search by road id. When no entry matches, a new instance for that road id is
	 * returned, so callers never receive null.
	 */
	public TrafficStatusData getTrafficStatusDataByRoadId(String roadId) {
		for (TrafficStatusData candidate : queryResultPathData
				.getTrafficStatusDatas()) {
			if (candidate.getRoadId().equals(roadId)) {
				return candidate;
			}
		}
		return new TrafficStatusData(roadId);
	}

	/**
	 * restMultiRoadDetailMainView must run before drawTravelGuideInfo because it produces the
	 * service-area list drawn on the map. The flow ends in map state with the road state tab and
	 * no pending data.
	 */
	protected void displayTravelGuideInfo() {

		mapController
				.updateRoadState(queryResultPathData.getTrafficStatusDatas());
		filteredViewBaseInfoList = getAllRoadTrafficBaseViewData(
				queryResultPathData.getTrafficStatusDatas());

		restMultiRoadDetailMainView();

		mapController.drawTravelGuideInfo(queryResultPathData,
				roadConstructionViewList);
		switchState(TRAVEL_GUIDE_MAP_STATE);
		switchToTab(R.id.travelguide_tab_roadstate, null);
	}

	/**
	 * Flattens each road's view data into one list, keeping path order.
	 */
	private List<TrafficViewBaseData> getAllRoadTrafficBaseViewData(
			List<TrafficStatusData> trafficStatusDatas) {
		List<TrafficViewBaseData> listAll = new ArrayList<>();
		for (TrafficStatusData trafficStatusData : trafficStatusDatas) {
			listAll.addAll(trafficStatusData.getRoadTrafficViewDataList());
		}
		return listAll;
	}

	/**
	 * The new view inherits the old view's visibility and starts invisible on the first query,
	 * matching map state. It is only removed from the panel here; adding it is left to
	 * switchState.
	 */
	protected void restMultiRoadDetailMainView() {
		MultiRoadDetailMainView preMultiRoadDetailMainView = multiRoadDetailMainView;
		if (preMultiRoadDetailMainView != null)
			panelRelatedViewGroup.removeView(preMultiRoadDetailMainView);

		multiRoadDetailMainView = new MultiRoadDetailMainView(getActivity(),
				null, queryResultPathData);
		multiRoadDetailMainView
				.setVisibility(
						preMultiRoadDetailMainView == null
								? View.INVISIBLE
								: preMultiRoadDetailMainView
										.getVisibility());

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		multiRoadDetailMainView.setLayoutParams(layoutParams);

		multiRoadDetailMainView.setOnConstructionClick(
				new RoadDetailSingleRoad.OnConstructionClick() {

					@Override
					public void onClick(RoadDetailConstructionView v) {
						// Only service-area constructions open a tab, and the clicked view itself
						// becomes the tab's data.
						if (v.getConstructType().equals(RoadConstructionType.ServiceArea)) {
							switchToTab(R.id.travelguide_tab_servicearea, v);
						}
					}
				});
		multiRoadDetailMainView.setOnEventClickListener(
				new RoadDetailSingleRoad.OnEventClickListener() {

					@Override
					public void onClick(RoadDetailEventView v) {
						// Event clicks hand the event's vcid to the road state tab.
						switchToTab(R.id.travelguide_tab_roadstate,
								v.getLogeventinfo().getVcid());
					}
				});

		multiRoadDetailMainView.setOnStatusClickListener(
				new RoadDetailSingleRoad.OnStatusClickListener() {

					@Override
					public void onClick(RoadDetailStatusView v) {
						switchToTab(R.id.travelguide_tab_roadstate,
								v.getRoadSegmentState().getId());
					}
				});

		multiRoadDetailMainView.updateAllRoadEventView(
				queryResultPathData.getTrafficStatusDatas());
		// Collects only the service-area views across all roads in path order, flagging each by
		// testing its midpoint position against the queried path.
		roadConstructionViewList = new ArrayList<RoadDetailConstructionView>();
		List<RoadDetailSingleRoad> pathRoadViewList = multiRoadDetailMainView
				.getPathRoadViewList();
		PathData pathData = getQueryResultPathData();
		for (int i = 0; i < pathRoadViewList.size(); i++) {
			RoadDetailSingleRoad roadDetailWithStartEnd = pathRoadViewList
					.get(i);
			for (RoadDetailConstructionView roadDetailConstructionView : roadDetailWithStartEnd
					.getRoadConstructionViewList()) {
				if (roadDetailConstructionView.getConstructType()
						.equals(RoadConstructionType.ServiceArea)) {
					RoadConstruction roadConstruction = roadDetailConstructionView
							.getRoadConstruction();

					boolean onTheWay = TravelGuideDataUtil.isOnTheWay(
							roadConstruction.getRoadId(),
							(roadConstruction.getMinPosition()
									+ roadConstruction.getMaxPosition()) / 2d,
							roadDetailConstructionView.getArea(), pathData);
					roadDetailConstructionView.setOnTheWay(onTheWay);
					roadConstructionViewList.add(roadDetailConstructionView);
				}
			}
		}

	}

	/**
	 * Read-and-clear: a second call returns null until switchToTab stores new data.
	 */
	public Object getLastedTravelGuideItemViewData() {
		Object lastedTravelGuideItemViewData = this.lastedTravelGuideItemViewData;
		this.lastedTravelGuideItemViewData = null;
		return lastedTravelGuideItemViewData;
	}

	public MultiRoadDetailMainView getMultiRoadDetailMainView() {
		return multiRoadDetailMainView;
	}

	public TravelGuideMapController getMapController() {
		return mapController;
	}

	public PathData getQueryResultPathData() {
		return queryResultPathData;
	}

	/**
	 * The content gets a 40 dp top margin while the tab bar is visible and none when it is hidden,
	 * so the content fills the freed space.
	 */
	@SuppressLint("InlinedApi")
	public void setTravelGuideItemSwitchVisibility(int visibility) {

		tabGroup.setVisibility(visibility);
		ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) contentViewGp
				.getLayoutParams());

		lp.topMargin = visibility == View.VISIBLE ? ScreenDisplay.dip2px(40)
				: 0;
		contentViewGp.setLayoutParams(lp);
	}

	public RoadGisPoint getCurrentPosition() {
		return travelGuideTitleView.getCurrentPosition();
	}

	/**
	 * Registered in onCreateView. Icon data is first tried as an event, which opens the road state
	 * tab with its vcid. If that cast or switch throws, the data is tried as a construction view,
	 * which opens the service-area tab. Data of any other type produces no switch.
	 */
	@IEventDispatcher.EventHandler(type = MapEvent.ROAD_ICON_CLICK)
	private void eventIconClickHandler(MapEvent e) {
		if (e.getType().equals(MapEvent.ROAD_ICON_CLICK)) {
			boolean processed = false;
			try {
				Logeventinfo logeventinfo = (Logeventinfo) e.getIcon().data;
				switchToTab(R.id.travelguide_tab_roadstate,
						logeventinfo.getVcid());
				processed = true;
			} catch (Exception e2) {
			}
			if (!processed) {
				try {
					RoadDetailConstructionView roadDetailConstructionView = (RoadDetailConstructionView) e
							.getIcon().data;
					switchToTab(R.id.travelguide_tab_servicearea,
							roadDetailConstructionView);
				} catch (Exception e2) {
				}
			}
		}

	}
}
