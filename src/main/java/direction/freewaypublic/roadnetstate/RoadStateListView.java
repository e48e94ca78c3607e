/*
 * Drives the road-condition list screen and hands over to the event list and road detail map when
 * a road or item is chosen. Listeners for road-state load complete and load fail are registered
 * before the first load is requested. A completed load replaces the per-road traffic status list,
 * creates the adapter on first use and rebuilds the rows. Selections look up a road's
 * TrafficStatusData, create the RoadEventListView on the first selection, and slide the list out
 * while the event panel or detail view comes in. Methods that use roadEventListView directly need
 * a prior selection, and those that use the adapter need a prior load result.
 */
package direction.freewaypublic.roadnetstate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import direction.dataservice.data.TrafficDataEvent;
import direction.dataservice.service.TrafficDataService;
import direction.event.logEventInfo.data.Logeventinfo;
import direction.framework.android.compenents.xlist.XListView;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.DateUtil;
import direction.framework.android.util.MAnimationUtils;
import direction.framework.android.util.PhoneNetUtils;
import direction.freewaypublic.MainFrameFragment;
import direction.freewaypublic.R;
import direction.freewaypublic.roaddetailmap.RoadDetailViewUtils;
import direction.freewaypublic.roadevent.RoadEventListView;
import direction.freewaypublic.useroperation.util.LogOp;
import direction.freewaypublic.useroperation.util.OpCode;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.roadstate.data.RoadSegmentState;
import direction.trafficstatusdataservice.data.TrafficStatusData;
import direction.trafficstatusdataservice.data.TrafficStatusInfoType;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import strive.event.IEventDispatcher;

/**
 * 路况列表
 * 
 * 
 */

public class RoadStateListView implements XListView.IXListViewListener {
	private TrafficDataService dataService = TrafficDataService.getInstance();
	private XListView roadStateListView;
	private RoadStateListAdapter roadStateListAdapter;
	private List<Roadsegment> roads = RoadNetStateFragment.roads;
	/**
	 * Debounce state for row clicks; -1 and 0 mean no recent click.
	 */
	private int lastClickId = -1;
	private long lastClickTime = 0;
	// ===============逻辑处理===============
	private RoadNetStateFragment moduleFragment;
	/**
	 * Per-road status data: replaced wholesale on a successful load, updated in place by
	 * resetRoadParamState.
	 */
	private List<TrafficStatusData> roadTrafficStatusDataList = new ArrayList<TrafficStatusData>();
	/**
	 * Read by the adapter to decide whether rows show congestion data.
	 */
	public boolean roadStateLoadSuccess;
	private RoadEventListView roadEventListView;
	public String currentRoadId;

	public RoadStateListView(RoadNetStateFragment moduleFragment) {
		this.moduleFragment = moduleFragment;
		dataService.addEventListener(
				TrafficDataEvent.ROAD_STATE_DATA_LOAD_COMPLETE, this);
		dataService.addEventListener(
				TrafficDataEvent.ROAD_STATE_DATA_LOAD_FAIL, this);
		init();
	}

	public void init() {
		dataService.loadRoadParamState();
		moduleFragment.showLoading();
		roadStateListView = (XListView) moduleFragment.getActivity()
				.findViewById(R.id.roadStateList);
		roadStateListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Example: a click on row 3 at t = 0 opens it; a second click on row 3 at
						// t = 300 ms is swallowed and resets the state; a third click at t = 400
						// ms counts as new, because lastClickId is -1 again.
						if (position == lastClickId
								&& Math.abs(lastClickTime
										- System.currentTimeMillis()) < 500) {
							// 防止同一个条目多次连续点击
							resetLastClick();
						} else {
							lastClickId = position;
							lastClickTime = System.currentTimeMillis();
							// 减去 ListHeader
							onSelectOneRoad(roads.get(position - 1).getId());
						}

					}
				});
		// Only pull-to-refresh is used, so onLoadMore is never needed.
		roadStateListView.setPullLoadEnable(false);
		roadStateListView.setPullRefreshEnable(true);
		roadStateListView.setXListViewListener(this);
	}

	public void resetLastClick() {
		lastClickId = -1;
		lastClickTime = 0;
	}

	public void notifyDataSetChanged() {
		roadStateListAdapter.notifyDataSetChanged();
	}

	// 路状态数据加载完成事件
	@IEventDispatcher.EventHandler(priority = 1024, type = TrafficDataEvent.ROAD_STATE_DATA_LOAD_COMPLETE)
	private void roadParamStateLoadCompleteHandler(TrafficDataEvent dataEvent) {
		// 路状态数据加载完成
		roadStateLoadSuccess = true;
		// A null list in the event keeps the previous data.
		if (dataEvent.getTrafficStatusDataList() != null) {
			roadTrafficStatusDataList = dataEvent.getTrafficStatusDataList();
		}
		doRefreshData();
		// 清除路段已加载状态
		if (roadEventListView != null) {
			// Clears the event list's per-road loaded flags, so roads opened later fetch their
			// events again.
			roadEventListView.clearRoadHaveStatus();
		}
	}

	// 路状态数据加载失败事件
	@IEventDispatcher.EventHandler(priority = 1024, type = TrafficDataEvent.ROAD_STATE_DATA_LOAD_FAIL)
	private void roadParamStateLoadFailHandler(TrafficDataEvent dataEvent) {
		// 路状态数据加载失败
		roadStateLoadSuccess = false;
		// After a failure the adapter is still created if needed but not notified, and the loading
		// indicators are closed.
		doRefreshData();
		Toast.makeText(AppUtil.getMainActivity(), "获取路况信息失败",
				Toast.LENGTH_SHORT).show();
	}

	private void doRefreshData() {
		// Adapter creation and notification are serialised on this object.
		synchronized (this) {
			if (roadStateListAdapter == null) {
				roadStateListAdapter = new RoadStateListAdapter(this);
				roadStateListView.setAdapter(roadStateListAdapter);
			}
			if (roadStateLoadSuccess) {
				roadStateListAdapter.notifyDataSetChanged();
			}
			loadFinish();
		}
	}

	/**
	 * Never returns null: a road with no entry gets a new empty TrafficStatusData, which is not
	 * added to the list.
	 */
	private TrafficStatusData getTrafficStatusDataByRoadId(String roadid) {
		Iterator<TrafficStatusData> it = roadTrafficStatusDataList.iterator();
		while (it.hasNext()) {
			TrafficStatusData tsd = it.next();
			if (tsd.getRoadId().equals(roadid)) {
				return tsd;
			}
		}
		// 返回一个空的数据（用于没有事件和状态的路）
		TrafficStatusData tsd = new TrafficStatusData(roadid);
		return tsd;
	}

	/**
	 * Records the selection as currentRoadId and opens the road's event panel with no specific
	 * item.
	 */
	public void onSelectOneRoad(String roadId) {
		MobclickAgent.onEvent(AppUtil.getMainActivity(), "roadState_item");
		moduleFragment.hideTitleReturnButton();
		currentRoadId = roadId;
		TrafficStatusData trafficStatusData = getTrafficStatusDataByRoadId(currentRoadId);
		showDetailViewFromMap(trafficStatusData, null);
		LogOp.log(OpCode.ROAD_EVENT_LIST);
	}

	public void onSelectOneRoadSegmentState(RoadSegmentState soadSegmentState) {
		TrafficStatusData trafficStatusData = getTrafficStatusDataByRoadId(soadSegmentState
				.getRoadId());
		TrafficViewBaseData trafficViewBaseData = trafficStatusData
				.getTrafficViewBaseDataById(
						TrafficStatusInfoType.ROAD_STATUS_VIEW_DATA,
						soadSegmentState.getId());
		// A placeholder with the segment id is built when the road data has no view entry for it,
		// so the detail path always gets an item.
		if (trafficViewBaseData == null) {
			trafficViewBaseData = new TrafficViewBaseData(
					TrafficStatusInfoType.ROAD_STATUS_VIEW_DATA,
					soadSegmentState.getId());
		}
		showDetailViewFromMap(trafficStatusData, trafficViewBaseData);
	}

	public void onSelectOneEvent(Logeventinfo logevent) {
		TrafficStatusData trafficStatusData = getTrafficStatusDataByRoadId(logevent
				.getVcroadsegmentid());
		TrafficViewBaseData trafficViewBaseData = trafficStatusData
				.getTrafficViewBaseDataById(
						TrafficStatusInfoType.EVENT_VIEW_DATA,
						logevent.getVcid());
		if (trafficViewBaseData == null) {
			trafficViewBaseData = new TrafficViewBaseData(
					TrafficStatusInfoType.EVENT_VIEW_DATA,
					logevent.getVcid());
		}
		showDetailViewFromMap(trafficStatusData, trafficViewBaseData);
	}

	/**
	 * 点击地图
	 * 
	 * @param trafficViewBaseData
	 * @param trafficStatusData
	 */
	private void showDetailViewFromMap(TrafficStatusData trafficStatusData,
			TrafficViewBaseData trafficViewBaseData) {
		// Created lazily on the first selection and kept for later ones.
		if (roadEventListView == null) {
			roadEventListView = new RoadEventListView(this);
		}
		// The base item for the map is set only when this road's events are not already loaded.
		if (!roadEventListView.getRoadLoadStatus(trafficStatusData.getRoadId())) {
			roadEventListView.setBaseViewDataOnMap(trafficViewBaseData);
		}
		roadEventListView.initEventList(trafficStatusData.getRoadId(),
				trafficStatusData);
		MAnimationUtils.hideFromRight(roadStateListView, moduleFragment
				.getActivity());
		showEventListPanel(trafficStatusData, trafficViewBaseData);
	}

	public void showEventListPanel(final TrafficStatusData trafficStatusData,
			TrafficViewBaseData trafficViewBaseData) {
		MainFrameFragment.mainFrameFragment.hideMapSurfaceView();
		moduleFragment.setReturnBtnDisable();
		MAnimationUtils.hideFromRight(roadStateListView, moduleFragment
				.getActivity());
		// With a specific item and no base item pending on the event list, the road map and the
		// item's detail are shown directly. Otherwise the event panel is shown: already loaded
		// roads animate in and draw the map when the animation ends, and other roads show loading
		// and fetch from the server first.
		if (trafficViewBaseData != null
				&& roadEventListView.getBaseViewDataOnMap() == null) {
			roadEventListView.refreshData();
			RoadDetailViewUtils.showRoadMap(trafficStatusData.getRoadId(),
					trafficStatusData);
			RoadDetailViewUtils.moveToEvent(trafficViewBaseData);
			showBaseDataView(trafficViewBaseData);
		} else {
			moduleFragment.showRoadEventListPanelView();
			if (roadEventListView.getRoadLoadStatus(trafficStatusData
					.getRoadId())) {
				MAnimationUtils.OnAnimationRun animationRun = new MAnimationUtils.OnAnimationRun() {
					@Override
					public void onAnimationStart() {
						RoadDetailViewUtils.showLoading();
					}

					@Override
					public void onAnimationEnd() {
						RoadDetailViewUtils.showRoadMap(
								trafficStatusData.getRoadId(),
								trafficStatusData);
					}
				};
				roadEventListView.showFromRight(animationRun);
			} else {
				RoadDetailViewUtils.showLoading();
				roadEventListView.loadDataFromServer();
				roadEventListView.showFromRightNotRefreshData();
			}
		}

	}

	public void onSelectOneEventInRoadDetailView(Logeventinfo logevent) {
		TrafficStatusData trafficStatusData = getTrafficStatusDataByRoadId(logevent
				.getVcroadsegmentid());
		TrafficViewBaseData trafficViewBaseData = trafficStatusData
				.getTrafficViewBaseDataById(
						TrafficStatusInfoType.EVENT_VIEW_DATA,
						logevent.getVcid());
		// No placeholder here: if the road data has no entry for the event, showBaseDataView gets
		// null and does nothing.
		showBaseDataView(trafficViewBaseData);
	}

	public void onSelectOneRoadSegmentStateInRoadDetailView(
			RoadSegmentState roadSegmentState) {
		TrafficStatusData trafficStatusData = getTrafficStatusDataByRoadId(roadSegmentState
				.getRoadId());
		TrafficViewBaseData trafficViewBaseData = trafficStatusData
				.getTrafficViewBaseDataById(
						TrafficStatusInfoType.ROAD_STATUS_VIEW_DATA,
						roadSegmentState.getId());
		showBaseDataView(trafficViewBaseData);
	}

	public void onSelectOneConstructionInRoadDetailView(
			RoadConstruction roadConstruction, String area) {
		TrafficStatusData trafficStatusData = getTrafficStatusDataByRoadId(roadConstruction
				.getRoadId());
		TrafficViewBaseData trafficViewBaseData = trafficStatusData
				.getTrafficRoadConstructionViewBaseData(area,
						roadConstruction);
		// A construction without status data falls back to a base item built from the construction
		// itself for the given area.
		if (trafficViewBaseData == null) {
			trafficViewBaseData = roadConstruction
					.createNoStatusConstructionBaseInfo(area);
		}
		showBaseDataView(trafficViewBaseData);
	}

	private void showBaseDataView(TrafficViewBaseData trafficViewBaseData) {
		// A null item leaves the current panels untouched.
		if (trafficViewBaseData != null) {
			roadEventListView.showRoadEventDetailPanel(trafficViewBaseData);
			RoadNetStateFragment.instance.halfPanel();
			roadEventListView.hideFriendlyPanel();
		}
	}

	/***
	 * 显示路段列表
	 */
	public void showRoadListPanel() {
		MAnimationUtils.showFromLeft(roadStateListView, moduleFragment.getActivity());
		roadEventListView.hideFromLeft();
	}

	public void showEvenListView() {
		moduleFragment.setReturnBtnDisable();
		roadEventListView.showFromLeft();
	}

	/**
	 * Closes both pull indicators, stamps the refresh time and hides the fragment's loading view;
	 * reached on load success, load failure and offline refresh.
	 */
	private void loadFinish() {
		roadStateListView.stopRefresh();
		roadStateListView.stopLoadMore();
		roadStateListView.setRefreshTime(DateUtil
				.getCurrentDatetimeStrWithOutSec());
		moduleFragment.hideLoading();
	}

	@Override
	public void onRefresh() {
		// With no network, no request is made and the pull indicator is closed straight away.
		if (!PhoneNetUtils.isOnNet(AppUtil.getMainActivity())) {
			Toast.makeText(AppUtil.getMainActivity(), "网络中断",
					Toast.LENGTH_SHORT).show();
			loadFinish();
		}else{
			dataService.loadRoadParamState();
		}
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * An existing entry copies the new data in place, so holders of that object see the change; an
	 * unknown road is appended.
	 */
	private void resetRoadParamState(TrafficStatusData trafficStatusData,
			String roadid) {
		Iterator<TrafficStatusData> it = roadTrafficStatusDataList.iterator();
		while (it.hasNext()) {
			TrafficStatusData tsd = it.next();
			if (tsd.getRoadId().equals(roadid)) {
				tsd.copyFrom(trafficStatusData);
				return;
			}
		}
		roadTrafficStatusDataList.add(trafficStatusData);
	}

	/**
	 * 获取路段所有的路况信息，不包括拥堵等路况事件
	 * 
	 * @param roadid
	 * @return
	 */
	public List<Logeventinfo> getJustEventinfoListByRoadId(String roadid) {
		Iterator<TrafficStatusData> it = roadTrafficStatusDataList.iterator();
		while (it.hasNext()) {
			TrafficStatusData tsd = it.next();
			if (tsd.getRoadId().equals(roadid)) {
				return tsd.getRoadEventList();
			}
		}
		// An unknown road gives a new empty list.
		return new ArrayList<Logeventinfo>();
	}

	public List<RoadSegmentState> getRoadStateListByRoadId(String roadid) {
		TrafficStatusData tsd = getTrafficStatusDataByRoadId(roadid);
		return tsd != null ? tsd.getRoadRoadParamStateList()
				: new ArrayList<RoadSegmentState>();
	}

	/**
	 * Returns the first busy segment on the road whose range contains pos, ends included; e.g. a
	 * segment from 10 to 20 matches pos 20. Returns null if none matches.
	 */
	public RoadSegmentState searchPosRoadSegmentStateOnRoad(String currentRoadId,
			double pos) {
		TrafficStatusData trafficStatusDataDto = getTrafficStatusDataByRoadId(currentRoadId);
		Iterator<RoadSegmentState> it = trafficStatusDataDto.getRoadRoadParamStateList()
				.iterator();
		while (it.hasNext()) {
			RoadSegmentState state = it.next();
			if (state.isBusyTrafficEventStatus()
					&& state.getRoadId().equals(currentRoadId)
					&& pos >= state.getBeginPosition()
					&& pos <= state.getEndPosition()) {
				return state;
			}
		}
		return null;
	}

	public void resetRoadStateAndEvent(TrafficStatusData trafficStatusData,
			String roadid) {
		resetRoadParamState(trafficStatusData, roadid);
		// The adapter's notify also empties its row cache, so every row rebinds with the new data.
		roadStateListAdapter.notifyDataSetChanged();
	}

	public boolean getEventPanelLoadDataStatus(String roadid) {
		// False before any road has been selected, because the event list does not exist yet.
		return roadEventListView == null ? false : roadEventListView
				.getRoadLoadStatus(roadid);
	}

	public void lockEventList() {
		roadEventListView.lock();
	}

	public void hideLeftRoadDetail() {
		roadEventListView.hideLeftRoadDetail();
	}

}
