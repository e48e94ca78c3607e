/*
 * Drives the event list for one road segment inside the road-state fragment. It finds its views
 * through the fragment's activity and asks TrafficDataService for the segment's state. It repaints
 * when the service sends a load-complete or load-fail event to the handlers registered in the
 * constructor. Clicking an event slides the list out and the event detail panel in, while clicking
 * the footer shows the segment's basic-info list, whose region and scenic rows fill in
 * asynchronously. When the list is empty, a shared prompt panel takes its place and offers a
 * refresh. initEventList must run before any load, since only it sets roadId and curRoadsegment.
 */
package direction.freewaypublic.roadevent;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import direction.dataservice.data.TrafficDataEvent;
import direction.dataservice.service.TrafficDataService;
import direction.framework.android.compenents.xlist.XListView;
import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.DateUtil;
import direction.framework.android.util.FriendlyPromptLayout;
import direction.framework.android.util.MAnimationUtils;
import direction.framework.android.util.PhoneNetUtils;
import direction.freewaypublic.R;
import direction.freewaypublic.roaddetailmap.RoadDetailViewUtils;
import direction.freewaypublic.roadnetstate.RoadNetStateFragment;
import direction.freewaypublic.roadnetstate.RoadStateListView;
import direction.freewaypublic.useroperation.util.LogOp;
import direction.freewaypublic.useroperation.util.OpCode;
import direction.provincecenter.roadsegment.dao.RoadsegmentDao;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.provincecenter.roadsegment.data.RoadsegmentExtendsParam;
import direction.provincecenter.roadsegment.service.RoadsegmentExtendsParamServiceRO;
import direction.trafficstatusdataservice.data.TrafficStatusData;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import strive.event.IEventDispatcher;

/**
 * @desp:路段状态item的详情模块
 * 
 */
public class RoadEventListView implements XListView.IXListViewListener {

	private final String TAG = "RoadEventListView";
	private LinearLayout headerView;
	RelativeLayout loadTrafficDataLoading;
	private ScrollView eventDetail; // roadDetailPanelAdapter处理
	private XListView roadEventListView; // 事件列表
	private BaseAdapter detailListAdapter; // 基本信息列表适配器
	private RoadEventListAdapter roadEventListAdapter;// 路段状态事件摘要列表适配器
	private RoadDetailPanelAdapter roadDetailPanelAdapter;// 路段状态事件详情处理适配器
	/**
	 * Captured from the static instance once, when this object is built; every view lookup and
	 * panel toggle goes through it.
	 */
	private RoadNetStateFragment moduleFragment = RoadNetStateFragment.instance;
	private Handler handler;
	private TrafficStatusData oneRoadTrafficStatusData; // 加载到的路段状态数据
	private TrafficViewBaseData baseViewDataOnMap; // 来自地图的事件信息指针
	private Roadsegment curRoadsegment; // 当前路段

	private String roadId; // 加载路段状态的ID

	private ListView roadInfoDetailList; // 路段详情
	private List<Map<String, String>> detailListAdapterList; // 路段详情
	private TrafficDataService dataService = TrafficDataService.getInstance();
	/**
	 * Starts empty but is replaced by the list inside the loaded TrafficStatusData, so it usually
	 * is that object's own list rather than a copy; clicks index into it and refreshData checks
	 * its size.
	 */
	private List<TrafficViewBaseData> eventInfoListForAdapter = new ArrayList<TrafficViewBaseData>(); // 路段状态事件列表适配器使用队列
	private TextView roadEventListFooter;
	/**
	 * Set true by the complete handler and false by the fail handler; refreshData picks the
	 * empty-list message from it.
	 */
	private boolean roadStateLoadSuccess;
	private RoadStateListView roadStateListView;
	/**
	 * Road ids that have loaded successfully, filled in doRefreshData and read by
	 * getRoadLoadStatus.
	 */
	private Map<String, Boolean> loadStatusMap = new HashMap<String, Boolean>();
	/**
	 * Position and time of the last accepted click, used to drop a quick repeat on the same row.
	 */
	private int lastClickId = -1;
	private long lastClickTime = 0;
	private boolean isLock = false; // 上一个事件还在处理是锁死列表，直到上一个事件处理完毕后解锁

	/**
	 * True while the prompt panel stands in for the list; the show and hide methods read it to
	 * decide whether to animate the panel along with the list.
	 */
	public boolean isShowFriendlyPanel; // 判断FriendlyPromptLayout是否显示

	/**
	 * 初始化
	 * 
	 */
	public RoadEventListView(RoadStateListView roadStateListView) {
		// Both listeners are this object; the annotated private handlers below receive the events,
		// and each does nothing unless the event list is visible.
		this.roadStateListView = roadStateListView;
		// 初始化时添加路况数据加载监听
		dataService.addEventListener(TrafficDataEvent.ONE_ROAD_STATE_LOAD_COMPLETE, this);
		dataService.addEventListener(TrafficDataEvent.ONE_ROAD_STATE_LOAD_FAIL, this);
		init();
	}

	public TrafficViewBaseData getBaseViewDataOnMap() {
		return baseViewDataOnMap;
	}

	public void setBaseViewDataOnMap(TrafficViewBaseData baseViewDataOnMap) {
		this.baseViewDataOnMap = baseViewDataOnMap;
	}

	/**
	 * 参数初始化
	 */
	public void init() {
		// The Handler binds to the calling thread's looper; lock() posts its unlock through it, so
		// init must have run before lock is called.
		handler = new Handler();

		eventDetail = (ScrollView) moduleFragment.getActivity().findViewById(R.id.eventDetailPanel);
		roadEventListView = (XListView) moduleFragment.getActivity().findViewById(R.id.roadEventList);
		roadEventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// While lock() is in effect every click is dropped.
				if (!isLock) {
					// 同一项在500毫秒内重复点击时忽略
					if (position == lastClickId && Math.abs(lastClickTime - System.currentTimeMillis()) < 500) {
						// A second click on the same row within 500 ms is swallowed and the record
						// reset, so a third click is handled again.
						resetLastClick();

					} else {

						lastClickId = position;
						lastClickTime = System.currentTimeMillis();
						LogOp.log(OpCode.ROAD_EVENT_DETAIL);

						// Positions are offset by one: with three events, positions 1 to 3 read
						// indexes 0 to 2, and position 4 is the footer added below, which opens
						// the road's basic info.
						if (position <= eventInfoListForAdapter.size()) {

							TrafficViewBaseData viewData = eventInfoListForAdapter.get(position - 1);
							if (viewData != null) {
								showTrafficDetailPanel(viewData);
							}
						} else {
							onFooterClick();
						}
					}

				}

			}
		});
		// Pull-down refresh is on and pull-up load-more is off, matching the empty onLoadMore.
		roadEventListView.setPullRefreshEnable(true);
		roadEventListView.setPullLoadEnable(false);
		roadEventListView.setXListViewListener(this);
		// The footer is a plain TextView whose text is filled in later by setRoadsegment.
		roadEventListFooter = (TextView) getRoadEventListFooter();
		roadEventListView.addFooterView(roadEventListFooter);
		roadEventListView.setFooterDividersEnabled(false);
		roadInfoDetailList = (ListView) moduleFragment.getActivity().findViewById(R.id.roadInfoDetail);
		// Inflated with no parent, added above the basic-info list and filled by
		// setRoadInfoDetailHeader.
		headerView = (LinearLayout) moduleFragment.getLayoutInflater(new Bundle()).inflate(R.layout.road_info_detail_list_header, null);

		roadInfoDetailList.addHeaderView(headerView);
	}

	public void resetLastClick() {
		lastClickId = -1;
		lastClickTime = 0;
	}

	/**
	 * Blocks item clicks for 350 ms; each call posts its own unlock, so the earliest pending one
	 * ends the lock.
	 */
	public void lock() {
		isLock = true;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isLock = false;
			}
		}, 350);

	}

	/**
	 * 开始初始化事件列表组件
	 * 
	 * @param roadId
	 * @param trafficStatusData
	 */

	public void initEventList(String roadId, TrafficStatusData trafficStatusData) {

		this.roadId = roadId;
		this.oneRoadTrafficStatusData = trafficStatusData;
		// Takes the data's own list, so later clears act on it in place.
		this.eventInfoListForAdapter = oneRoadTrafficStatusData.getRoadTrafficViewDataList();
		RoadsegmentDao dao = new RoadsegmentDao();

		// setRoadsegment writes the segment name into the footer, which init has already created
		// in the constructor.
		Roadsegment parentRoad = dao.getRoadById(roadId);
		setRoadsegment(parentRoad);
	}

	private void showLoading() {

		// Looked up on every call and kept so hideLoading can hide it; before any showLoading,
		// hideLoading only hides the map's loading.
		loadTrafficDataLoading = (RelativeLayout) AppUtil.getMainActivity().findViewById(R.id.loadTrafficDataLoading);
		loadTrafficDataLoading.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {

		if (loadTrafficDataLoading != null) {
			loadTrafficDataLoading.setVisibility(View.GONE);
		}
		RoadDetailViewUtils.hideLoading();
	}

	/**
	 * 加载路段状态数据
	 */
	public void loadDataFromServer() {
		// The result arrives asynchronously through the two event handlers, not as a return value.
		showLoading();
		dataService.getRoadStateByRoadId(roadId);
	}

	/**
	 * 路况加载成功后的回调函数
	 * 
	 * @param dataEvent
	 */
	@IEventDispatcher.EventHandler(priority = 1024, type = TrafficDataEvent.ONE_ROAD_STATE_LOAD_COMPLETE)
	private void oneRoadStateLoadCompleteHandler(TrafficDataEvent dataEvent) {
		// While the list is hidden the event is ignored entirely, so the loading overlay stays as
		// it is.
		if (roadEventListView.getVisibility() == View.VISIBLE) {
			hideLoading();
			roadStateLoadSuccess = true;
			// A null payload still refreshes with the data already held; a payload for a road
			// other than curRoadsegment is dropped, so a late reply for a previously viewed road
			// cannot overwrite the current one.
			if (dataEvent.getOneRoadTrafficStatusData() == null
					|| curRoadsegment.getId().equals(dataEvent.getOneRoadTrafficStatusData().getRoadId())) {

				if (dataEvent.getOneRoadTrafficStatusData() != null) {
					this.oneRoadTrafficStatusData = dataEvent.getOneRoadTrafficStatusData();
					// Clears the list held so far before pointing at the new data's list; as that
					// list is usually the old data's own, the old data is emptied too.
					eventInfoListForAdapter.clear();
					this.eventInfoListForAdapter = oneRoadTrafficStatusData.getRoadTrafficViewDataList();
				}

				doRefreshData();
			}
		}
	}

	/**
	 * 路况加载失败后的回调函数
	 * 
	 * @param dataEvent
	 */
	@IEventDispatcher.EventHandler(priority = 1024, type = TrafficDataEvent.ONE_ROAD_STATE_LOAD_FAIL)
	private void oneRoadStateLoadFailHandler(TrafficDataEvent dataEvent) {
		if (roadEventListView.getVisibility() == View.VISIBLE) {
			hideLoading();
			roadStateLoadSuccess = false;
			// Emptying the list makes refreshData take its empty branch, and with
			// roadStateLoadSuccess now false it shows the load-failure prompt; the map is redrawn
			// from the last data held.
			eventInfoListForAdapter.clear();
			Toast.makeText(AppUtil.getMainActivity(), "获取路况信息失败", Toast.LENGTH_SHORT).show();
			RoadDetailViewUtils.showRoadMap(roadId, oneRoadTrafficStatusData);
			refreshData();
		}

	}

	/**
	 * 刷新列表数据
	 */
	private void doRefreshData() {
		synchronized (this) {

			RoadDetailViewUtils.showRoadMap(roadId, oneRoadTrafficStatusData);
			if (roadStateLoadSuccess) {
				// Only a successful load marks the road as loaded; the state list is reset from
				// the same data before the list repaints.
				loadStatusMap.put(roadId, true);
				roadStateListView.resetRoadStateAndEvent(oneRoadTrafficStatusData, roadId);
				refreshData();
			} else {
				loadFinish();

			}
		}

	}

	/**
	 * Used when pull-down starts without a network: it ends the refresh gesture and shows the
	 * prompt panel with a failure message and no refresh callback.
	 */
	private void whenLoadDataFail() {

		loadFinish();
		RoadNetStateFragment.friendPromptPanel.setPromptInterface(null, "此处为路段事件列表", "加载事件列表失败", true, false, "");
		RoadNetStateFragment.friendPromptPanel.setVisibility(View.VISIBLE);
		isShowFriendlyPanel = true;

	}

	/**
	 * 获取列表数据
	 * 
	 * @return
	 */
	public List<TrafficViewBaseData> getEventInfoListForAdapter() {
		// Reads oneRoadTrafficStatusData directly, so initEventList must have run first.
		return oneRoadTrafficStatusData.getRoadTrafficViewDataList();
	}

	/**
	 * 显示加载提示面板
	 */
	public void showFriendlyPanel() {

		// While the prompt panel stands in for the empty list, pull-down is disabled so the
		// panel's own refresh button is the way to reload.
		if (this.isShowFriendlyPanel) {
			MAnimationUtils.showFromLeft(RoadNetStateFragment.friendPromptPanel, moduleFragment.getActivity());
			roadEventListView.setPullRefreshEnable(false);
		} else {
			roadEventListView.setPullRefreshEnable(true);
		}

	}

	public void hideFriendlyPanel() {
		if (this.isShowFriendlyPanel) {
			MAnimationUtils.hideFromRight(RoadNetStateFragment.friendPromptPanel, moduleFragment.getActivity());
		}
	}

	/**
	 * 显示路段状态事件详情
	 * 
	 * @param viewData
	 */
	public void showTrafficDetailPanel(TrafficViewBaseData viewData) {
		MobclickAgent.onEvent(AppUtil.getMainActivity(), "roadEvent_item");
		showRoadEventDetailPanel(viewData);
		RoadDetailViewUtils.moveToEvent(viewData);
	}

	/**
	 * 创建事件详情视图
	 * 
	 * @param viewData
	 */
	public void showRoadEventDetailPanel(TrafficViewBaseData viewData) {
		// The return button is hidden and disabled while the detail panel slides in over the list.
		moduleFragment.hideTitleReturnButton();
		moduleFragment.setReturnBtnDisable();
		// Created once and reused, bound to the eventDetail ScrollView; each call resets it with
		// the whole road data and the chosen event.
		if (roadDetailPanelAdapter == null) {
			roadDetailPanelAdapter = new RoadDetailPanelAdapter(eventDetail);
		}
		roadDetailPanelAdapter.resetDetailPanel(oneRoadTrafficStatusData, viewData);

		this.hideFromRight();
		showEventDetailPanelFromRight();
	}

	public void showEventDetailPanelFromRight() {

		MAnimationUtils.showFromRight(eventDetail, moduleFragment.getActivity());
		moduleFragment.showRoadEventDetailView();

	}

	/**
	 * 从右侧隐藏路段状态事件列表
	 */
	public void hideFromRight() {

		moduleFragment.setReturnBtnDisable();

		// Only views that are showing are animated out; the basic-info list is hidden without
		// animation.
		if (roadEventListView.getVisibility() == View.VISIBLE) {
			MAnimationUtils.hideFromRight(roadEventListView, moduleFragment.getActivity());
		}
		if (this.isShowFriendlyPanel) {
			MAnimationUtils.hideFromRight(RoadNetStateFragment.friendPromptPanel, moduleFragment.getActivity());
		}

		roadInfoDetailList.setVisibility(View.INVISIBLE);

	}

	/**
	 * 从右侧显示路段状态事件列表
	 */
	public void showFromRight(MAnimationUtils.OnAnimationRun animationRun) {
		moduleFragment.setReturnBtnDisable();
		MAnimationUtils.showFromRight(roadEventListView, moduleFragment.getActivity(), animationRun);
		// Unlike showFromRightNotRefreshData, this repaints the list, which may also open a
		// pending map event or bring up the prompt panel.
		refreshData();
	}

	public void showFromRightNotRefreshData() {
		moduleFragment.setReturnBtnDisable();
		MAnimationUtils.showFromRight(roadEventListView, moduleFragment
				.getActivity(), null);

	}

	/**
	 * 隐藏路段状态事件列表
	 */
	public void hideFromLeft() {
		hideLoading();
		moduleFragment.setReturnBtnDisable();
		MAnimationUtils.hideFromLeft(roadEventListView, moduleFragment.getActivity());
		MAnimationUtils.hideFromLeft(RoadNetStateFragment.friendPromptPanel, moduleFragment.getActivity());
		roadInfoDetailList.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示路段状态事件列表
	 */
	public void showFromLeft() {

		moduleFragment.setReturnBtnDisable();

		// Slides the detail out and the list back; showFriendlyPanel then decides whether the
		// prompt panel follows.
		MAnimationUtils.hideFromLeft(eventDetail, moduleFragment.getActivity());
		MAnimationUtils.showFromLeft(roadEventListView, moduleFragment
				.getActivity());

		showFriendlyPanel();  //此方法里会处理是否显示FriendPrompt等问题
		
	}

	/**
	 * Ends both pull gestures, stamps the refresh time without seconds and hides the fragment's
	 * loading overlay; every finish path, success or failure, goes through here.
	 */
	private void loadFinish() {
		roadEventListView.stopRefresh();
		roadEventListView.stopLoadMore();
		roadEventListView.setRefreshTime(DateUtil.getCurrentDatetimeStrWithOutSec());

		moduleFragment.hideLoading();
	}

	/**
	 * 刷新显示
	 */
	public void refreshData() {

		// Reset here and set again below only if the list turns out empty.
		isShowFriendlyPanel = false;
		loadFinish();

		// size() is never negative, so this branch runs for any non-null list, an empty one
		// included, whose footer and pull state the next block then overrides.
		if ((this.eventInfoListForAdapter != null) && (this.eventInfoListForAdapter.size() >= 0)) {
			// 加载列表
			roadEventListFooter.setVisibility(View.VISIBLE);
			if (roadEventListAdapter == null) {
				roadEventListAdapter = new RoadEventListAdapter(this);
				roadEventListView.setAdapter(roadEventListAdapter);
			}
			roadEventListView.setPullRefreshEnable(true);
			roadEventListAdapter.notifyDataSetChanged();

			// 如果有来自地图的事件，那么自动打开该事件的详情
			if (baseViewDataOnMap != null) {
				// The event from the map is looked up by type and id in the newly loaded data, so
				// the panel shows the current copy; it is cleared whatever the result, so it opens
				// at most once.
				baseViewDataOnMap = this.oneRoadTrafficStatusData.getTrafficViewBaseDataById(baseViewDataOnMap.getInfoType(), baseViewDataOnMap.getInfoId());
				if (baseViewDataOnMap != null) {
					showTrafficDetailPanel(baseViewDataOnMap);
				}

				baseViewDataOnMap = null;
			}
		}

		if ((eventInfoListForAdapter == null) || (eventInfoListForAdapter.size() == 0)) {

			// For an empty list the prompt panel gets a button labelled with the road name that
			// opens basic info; the message reads all clear after a successful load and load
			// failed otherwise.
			RoadNetStateFragment.friendPromptPanel.setRoadButtonInfo(curRoadsegment.getName(), new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					onFooterClick();
				}
			});
			roadEventListFooter.setVisibility(View.INVISIBLE);
			roadEventListView.setPullRefreshEnable(false);
			isShowFriendlyPanel = true;
			if (roadStateLoadSuccess) {

				RoadNetStateFragment.friendPromptPanel.setPromptInterface(onRefreshBtnClick(), "此处为异常路况列表",
						"当前路段一切正常，祝您出行愉快", false, true, "刷新");
				MAnimationUtils.showFromRight(RoadNetStateFragment.friendPromptPanel, moduleFragment.getActivity());
			} else {
				RoadNetStateFragment.friendPromptPanel.setPromptInterface(onRefreshBtnClick(), "此处为异常路况列表", "加载事件列表失败",
						true, true, "刷新");
				MAnimationUtils.showFromRight(RoadNetStateFragment.friendPromptPanel, moduleFragment.getActivity());
			}

		}
	}
	
			
	/**
	 * Each call builds a new callback; pressing refresh while online hides the panel and asks the
	 * service again, with the reply going through the same event handlers, while offline it only
	 * shows a toast.
	 */
	private FriendlyPromptLayout.PromptInterface onRefreshBtnClick() {
		return new FriendlyPromptLayout.PromptInterface() {

			@Override
			public void doRefresh() {
				if (PhoneNetUtils.isOnNet(AppUtil.getMainActivity())) {
					RoadNetStateFragment.friendPromptPanel.setVisibility(View.INVISIBLE);

					moduleFragment.showLoading();
					dataService.getRoadStateByRoadId(roadId);

				} else {
					Toast.makeText(AppUtil.getMainActivity(), "网络中断", Toast.LENGTH_SHORT).show();

				}

			}
		};
	}

	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onRefresh() {
		// Offline pull-down goes straight to the failure prompt without asking the service.
		if (PhoneNetUtils.isOnNet(AppUtil.getMainActivity())) {

			dataService.getRoadStateByRoadId(roadId);
		} else {
			whenLoadDataFail();
		}

	}

	/**
	 * 上拉加载更多（未使用）
	 */
	@Override
	public void onLoadMore() {

	}

	/**
	 * 判段路段是否已加载
	 */

	public boolean getRoadLoadStatus(String roadId) {
		boolean isLoad = false;
		try {

			// A road not in the map yields null; unboxing it throws, the catch swallows that and
			// false is returned.
			isLoad = loadStatusMap.get(roadId);
		} catch (Exception e) {

		}

		return isLoad;
	}

	public View getRoadEventListFooter() {

		TextView footerView = new TextView(moduleFragment.getActivity());
		footerView.setPadding(0, 20, 0, 10);
		footerView.setText(Html.fromHtml(""));
		footerView.setGravity(Gravity.CENTER);
		// ARGB colour: white with alpha 0xEE, so nearly opaque.
		footerView.setTextColor(0xEEFFFFFF);
		footerView.setTextSize(16);
		return footerView;
	}

	/**
	 * The name is wrapped in an underline tag and parsed as HTML, so the footer shows the road
	 * name followed by the basic-info label, underlined.
	 */
	public static void setRoadEventListFooterText(String footerText, TextView textView) {
		textView.setText(Html.fromHtml("<u>" + footerText + "基本信息</u>"));

	}

	public void onFooterClick() {

		hideFromRight();
		showRoadDetail(); // 显示路段详情视图

		// Order matters: detailListAdapterList and detailListAdapter must be set before
		// getRegionInfo and getScenicInfo, whose lookups and callbacks use them.
		RoadInfoData roadInfoData = new RoadInfoData(curRoadsegment);
		// 设置标题
		setRoadInfoDetailHeader(roadInfoData);

		// 设置列表
		detailListAdapterList = getRoadInfoDetail(roadInfoData);
		detailListAdapter = new RoadInfoDetailAdapter(detailListAdapterList, moduleFragment);
		roadInfoDetailList.setAdapter(detailListAdapter);
		getRegionInfo(); // 获取途径地区信息
		getScenicInfo(); // 获取沿途景点信息
	}

	private void setRoadInfoDetailHeader(RoadInfoData roadInfoData) {

		TextView textName = (TextView) headerView.findViewById(R.id.roadDetailInfoName);
		textName.setText(roadInfoData.getName());

		TextView textBelong = (TextView) headerView.findViewById(R.id.roadDetailInfoBelong);
		textBelong.setText(roadInfoData.getBelongName());

		TextView textDESP = (TextView) headerView.findViewById(R.id.roadDetailInfoDESP);
		textDESP.setText(roadInfoData.getDESP());
		TextView textLength = (TextView) headerView.findViewById(R.id.roadDetailInfoLength);
		textLength.setText(roadInfoData.getLength() + "Km");

	}

	public void showRoadDetail() {

		MAnimationUtils.showFromRight(roadInfoDetailList, moduleFragment.getActivity());
		moduleFragment.onClickRoadInfo();

	}

	public void hideLeftRoadDetail() {
		MAnimationUtils.hideFromLeft(roadInfoDetailList, moduleFragment.getActivity());
	}

	public List<Map<String, String>> getRoadInfoDetail(RoadInfoData roadInfoData) {

		List<Map<String, String>> infoList = new ArrayList<Map<String, String>>();

		// Four rows in fixed order; the last two show a loading text until the async lookups
		// replace their values, and only the scenic row is flagged as HTML with "1".
		addRoadInfoDetailItem(infoList, "收费站：", roadInfoData.getTollGate(), "0");
		addRoadInfoDetailItem(infoList, "服务区：", roadInfoData.getServiceArea(), "0");
		addRoadInfoDetailItem(infoList, "途径地区：", "正在加载。。。", "0");
		addRoadInfoDetailItem(infoList, "沿途景点：", "正在加载。。。", "1");

		return infoList;
	}

	public void addRoadInfoDetailItem(List<Map<String, String>> infoItem, String key, String value, String isHtml) {

		// Each row is a map with the keys key, value and isHtml; getDetailAdapterList finds rows
		// by the key entry.
		Map<String, String> itemMap = new HashMap<String, String>();
		itemMap.put("key", key);
		itemMap.put("value", value);
		itemMap.put("isHtml", isHtml);
		infoItem.add(itemMap);
	}

	private void setRoadsegment(Roadsegment roadsegment) {
		curRoadsegment = roadsegment;
		setRoadEventListFooterText(curRoadsegment.getName(), roadEventListFooter);
	}

	// 获取添加的途径地区
	public void getRegionInfo() {

		// The row map is kept so the callback can write into it in place; the adapter's list holds
		// the same map, so notifying it shows the new text.
		final Map<String, String> itemMap = getDetailAdapterList("途径地区：");
		RoadsegmentExtendsParamServiceRO serviceRO = new RoadsegmentExtendsParamServiceRO();
		// The query key is the road id plus " Region"; a null result shows the no-info text, and a
		// fault shows its error info after the failure text.
		serviceRO.getRoadsegmentExtendsParam(roadId + " Region", new ResultCallback<RoadsegmentExtendsParam>() {

			@Override
			public void run(RoadsegmentExtendsParam result) {
				String info = "暂时没有相关信息！";
				if (result != null)// 返回不为null，说明有结果
				{
					info = result.getParamValue();
				}
				itemMap.put("value", info);
				detailListAdapter.notifyDataSetChanged();
			}
		}, new FaultCallback() {

			@Override
			public void run(Fault fault) {
				itemMap.put("value", "获取数据失败！" + fault.getErrorInfo());

				detailListAdapter.notifyDataSetChanged();
			}
		});
	}

	// 获取沿途景点信息
	public void getScenicInfo() {
		final Map<String, String> itemMap = getDetailAdapterList("沿途景点：");
		RoadsegmentExtendsParamServiceRO serviceRO = new RoadsegmentExtendsParamServiceRO();
		Map<String, String> seachMap = new HashMap<String, String>();
		// Searches the extends params by segment id and the name "Scenic"; all values are joined
		// in order with no separator, and an empty result gives the no-info text.
		seachMap.put("roadsegment_idSearch", roadId);
		seachMap.put("param_nameSearch", "Scenic");
		serviceRO.getAllRoadsegmentExtendsParam(seachMap, new ResultCallback<List<RoadsegmentExtendsParam>>() {

			@Override
			public void run(List<RoadsegmentExtendsParam> result) {
				StringBuffer buff = new StringBuffer();
				if (result.size() == 0) {
					buff.append("暂时没有相关信息！");
				}
				for (RoadsegmentExtendsParam roadsegmentExtendsParam : result) {

					buff.append(roadsegmentExtendsParam.getParamValue());
				}
				itemMap.put("value", buff.toString());
				detailListAdapter.notifyDataSetChanged();
			}
		}, new FaultCallback() {

			@Override
			public void run(Fault fault) {
				itemMap.put("value", "获取数据失败！" + fault.getErrorInfo());

				detailListAdapter.notifyDataSetChanged();
			}
		});
	}

	private Map<String, String> getDetailAdapterList(String key) {

		// Linear search by label that returns null when no row matches, so the labels used here
		// must match getRoadInfoDetail exactly.
		for (Map<String, String> map : detailListAdapterList) {
			if (map.get("key").equals(key)) {
				return map;
			}
		}
		return null;

	}
	
	/**
	 * Forgets every loaded road, so getRoadLoadStatus returns false for any id afterwards.
	 */
	public void clearRoadHaveStatus() {
		loadStatusMap.clear();
	}
}
