/*
 * Runs the road-network panel: it loads favourite road ids from a private file, flags matching
 * road segments and sorts them, and rewrites the file whenever a favourite is added or removed.
 * Map icon and road-line clicks are forwarded to a RoadStateListView, which owns the panel lists.
 * Title-bar buttons are chosen from the index of the first visible child of the list panel, so the
 * layout's child order decides which branch runs. Several fields are static so other classes can
 * reach this instance and its road list. onActivityCreated must run before the click handlers,
 * since it creates the handler, the loading view and the list view.
 */
package direction.freewaypublic.roadnetstate;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import direction.event.logEventInfo.data.Logeventinfo;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.FileUtils;
import direction.framework.android.util.FriendlyPromptLayout;
import direction.freewaypublic.MainFrameFragment;
import direction.freewaypublic.ModuleFragment;
import direction.freewaypublic.PanelHeightState;
import direction.freewaypublic.R;
import direction.freewaypublic.roaddetailmap.RoadDetailViewUtils;
import direction.freewaypublic.useroperation.util.LogOp;
import direction.freewaypublic.useroperation.util.OpCode;
import direction.map.baidumap.MapFragment;
import direction.map.data.RoadGisPoint;
import direction.map.event.MapEvent;
import direction.provincecenter.roadsegment.data.RoadComparator;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.provincecenter.roadsegment.util.RoadUtils;
import direction.roadstate.data.RoadSegmentState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import strive.event.IEventDispatcher;

/**
 * 路网状态Fragment
 */
public class RoadNetStateFragment extends ModuleFragment {
	/**
	 * Private-storage file holding favourite road ids joined by commas.
	 */
	public static String ROAD_FOCUS_TEXT = "road_focus.txt";
	/**
	 * Shared road list; it is re-sorted with RoadComparator after each favourite change.
	 */
	public static List<Roadsegment> roads;
	public static RoadNetStateFragment instance = null;
	private ProgressBar loading;
	private Handler handler;
	public static FriendlyPromptLayout friendPromptPanel;
	private RoadStateListView roadStateListView;
	/**
	 * Favourite ids, newest first, matching the order written to the file.
	 */
	private List<String> focusRoadIdList = new ArrayList<String>();
	public static FrameLayout roadNetStateFragmentMainPanel;

	/**
	 * Guards one-time work in onStart; later page-start tracking comes from onHiddenChanged.
	 */
	private boolean hasStarted = false;
	/**
	 * Debounce flag for the return button; cleared by setReturnBtnDisable and restored after a
	 * delay.
	 */
	private boolean returnBtnEnable = true;

	@IEventDispatcher.EventHandler(priority = 1024, type = MapEvent.ROAD_ICON_CLICK)
	private void eventClickHandler(MapEvent event) {
		// The clicked icon's data is cast straight to Logeventinfo, so any other payload throws
		// ClassCastException.
		Logeventinfo e = (Logeventinfo) event.getIcon().data;
		this.roadStateListView.onSelectOneEvent(e);
	}

	@IEventDispatcher.EventHandler(priority = 1024, type = MapEvent.ROAD_LINE_CLICK)
	private void roadLineClickHandler(MapEvent event) {
		RoadGisPoint gisPoint = event.getPoint();
		// The list view looks up a segment state at the clicked road position. If none is found,
		// the whole road is selected instead.
		RoadSegmentState soadSegmentState = this.roadStateListView
				.searchPosRoadSegmentStateOnRoad(gisPoint.roadId,
						gisPoint.position);
		if (soadSegmentState != null) {
			this.roadStateListView.onSelectOneRoadSegmentState(soadSegmentState);
		} else {
			this.roadStateListView.onSelectOneRoad(gisPoint.roadId);
		}
		MainFrameFragment.mainFrameFragment.hideMapSurfaceView();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new Handler();
		// Each time the fragment is created it logs the same operation code that onHiddenChanged
		// logs when the panel is shown again.
		LogOp.log(OpCode.ROAD_NET_STATE);

		// 存放fragment对象，便于外界相互调用
		instance = this;
		initRoadList();
		// 加载ProgressBar
		loading = (ProgressBar) getActivity().findViewById(
				R.id.roadstateLoading);
		// 管理主面板的框架
		roadNetStateFragmentMainPanel = (FrameLayout) getActivity()
				.findViewById(R.id.listPanel);
		// 友好提示面板
		friendPromptPanel = (FriendlyPromptLayout) roadNetStateFragmentMainPanel
				.findViewById(R.id.friendPromptPanel);
		// 点事件监听
		MapFragment.instance.addEventListener(MapEvent.ROAD_ICON_CLICK, this);
		MapFragment.instance.addEventListener(MapEvent.ROAD_LINE_CLICK, this);
		// 管理路的面板操作
		this.roadStateListView = new RoadStateListView(this);
	}

	/**
	 * Builds favourites from the file, then flags roads. For example, file content "12,7" gives
	 * the list [12, 7], and the roads with ids 12 and 7 get FAVORITE. A missing file leaves the
	 * list empty and no road is flagged.
	 */
	private void initRoadList() {
		byte[] focusRoadByte = FileUtils.readInternalStoragePrivate(
				getActivity(), ROAD_FOCUS_TEXT);
		if (focusRoadByte != null) {
			// The file keeps the newest favourite first, and the list keeps the file order.
			String[] favoriteRoadArr = new String(focusRoadByte).split(",");
			for (String roadId : favoriteRoadArr)
				focusRoadIdList.add(roadId);
		}
		roads = RoadUtils.getAllSubRoads();
		// Every favourite id is checked against every road, so the cost is favourites times roads.
		for (int i = 0; i < focusRoadIdList.size(); i++)
			for (Roadsegment road : roads) {
				if (focusRoadIdList.get(i).equals(road.getId())) {
					road.setIsFavorited(Roadsegment.FAVORITE);
				}
			}
		// Sorting runs only after all flags are set, so the comparator sees the final favourite
		// state.
		Collections.sort(roads, new RoadComparator());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_roadnetstate, container,
				false);
	}

	public void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		loading.setVisibility(View.INVISIBLE);
	}

	public void onStart() {
		super.onStart();
		// 当前面板是RoadStatefragment的时候才进行面板控制
		if (MainFrameFragment.mainFrameFragment.getCurrentFragment() == this) {
			switch (getShowNumb()) {
			case 0: // 切换至路列表面板，除标题栏，其他隐藏
				hideSetFavoriteRoadButton();
				showPanelTitleBar();
				hidePanelTitleReturnButton();
				break;
			case 1: // 事件列表面板
				showPanelTitleReturnButton(false);
				if (isFocus() == false)
					showSetFavoriteRoadButton();
				break;
			case 2:// 事件详情面板
				showPanelTitleReturnButton(false);
				hideSetFavoriteRoadButton();
				break;
			default:
				break;
			}
		}

		// The first start also sets the title bar to half height.
		if (hasStarted == false) {
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
			this.currentTitleBarState = PanelHeightState.half;
			hasStarted = true;
		}
	}

	public void showRoadEventListPanelView() {
		showPanelTitleReturnButton(true);
		if (isFocus() == false)
			showSetFavoriteRoadButton();
	}

	public void hideTitleReturnButton() {
		hidePanelTitleReturnButton();
	}

	/**
	 * Linear match against the list view's current road id; an empty favourite list gives false.
	 */
	private boolean isFocus() {
		for (String focusRoad : focusRoadIdList)
			if (focusRoad.equals(roadStateListView.currentRoadId)) {
				return true;
			}
		return false;
	}

	public void showRoadEventDetailView() {
		showPanelTitleReturnButton(true);
		hideSetFavoriteRoadButton();
	}

	/**
	 * 开启或重启该Fragment的生命周期
	 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 当切换到面板的时候置为空闲状态
		RoadDetailViewUtils.hideRoadMap();
		// Showing restores the title bar, the panel height and the map; hiding ends page tracking,
		// hides overlays and disables the map.
		if (hidden == false) {
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
			MainFrameFragment.mainFrameFragment.whenTouchPanelTitle();
			showPanelTitleBar();
			if (getShowNumb() == 0) {
				hidePanelTitleReturnButton();
			} else {
				showPanelTitleReturnButton(null);
			}
			// 设置路网面板的高度
			setPanelHeightState(currentTitleBarState);
			// 该Fragment还原时，还原地图状态
			if (getShowNumb() != 0) {
				RoadDetailViewUtils.resumeShowRoadMap();
			} else {
				MainFrameFragment.mainFrameFragment.showMapSurfaceView();
			}
			// 可操作地图
			MapFragment.instance.setMapEnabled(true);
			// 显示地图覆盖物
			MapFragment.instance.showOverlays();
			LogOp.log(OpCode.ROAD_NET_STATE);
		} else {
			MobclickAgent.onPageEnd(this.getClass().getSimpleName());
			// 隐藏地图覆盖物
			MapFragment.instance.hideOverlays();
			// 不可操作地图
			MapFragment.instance.setMapEnabled(false);
			// 重置MapSurfaceView位置
			MainFrameFragment.mainFrameFragment.hideMapSurfaceView();
		}
	}

	/**
	 * Blocks the return button for 350 ms. Calls made while it is already blocked do not extend
	 * the window, because the flag check skips posting a second reset.
	 */
	public void setReturnBtnDisable() {
		if (returnBtnEnable) {
			returnBtnEnable = false;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					returnBtnEnable = true;
				}
			}, 350L);
		}
	}

	/**
	 * 路网状态面板切换
	 */
	@Override
	synchronized public void onClickPanelTitleReturn(View view) {
		// While the debounce flag is off, the click is dropped entirely.
		if (returnBtnEnable) {
			switch (getShowNumb()) {
			case 0:// 切换至路列表面板，除标题栏，其他隐藏
				hideSetFavoriteRoadButton();
				showPanelTitleBar();
				hidePanelTitleReturnButton();
				break;
			case 1:// 事件列表面板 切换至路列表面板
				roadStateListView.lockEventList();
				hidePanelTitleReturnButton();
				hideSetFavoriteRoadButton();
				roadStateListView.showRoadListPanel();
				RoadDetailViewUtils.hideRoadMap();
				MainFrameFragment.mainFrameFragment.showMapSurfaceView();
				hideLoading();
				break;
			case 2:// 事件详情面板 切换至事件列表面板
				showPanelTitleReturnButton(false);
				if (isFocus() == false)
					showSetFavoriteRoadButton();
				roadStateListView.showEvenListView();
				RoadDetailViewUtils.hideAllSelectedStatus();
				break;
			// Index 3 closes the picture view and goes back to the event list.
			case 3:
				RoadDetailViewUtils.hidePicture();
				showPanelTitleReturnButton(false);
				roadStateListView.showEvenListView();
				RoadDetailViewUtils.hideAllSelectedStatus();
				break;
			// Index 6 closes the left road-detail view and goes back to the event list. Indexes 4,
			// 5 and above 6 do nothing.
			case 6: 
				if (isFocus() == false)
					showSetFavoriteRoadButton();
				roadStateListView.showEvenListView();
				roadStateListView.hideLeftRoadDetail();
				RoadDetailViewUtils.hideAllSelectedStatus();
				break;
			}// end switch
		}
	}

	/**
	 * Returns the index of the first VISIBLE child of the list panel. For example, children [road
	 * list INVISIBLE, event list VISIBLE] give 1. If no child is visible, the result is 0, the
	 * same as the road list.
	 */
	private int getShowNumb() {
		FrameLayout listPanel = (FrameLayout) getActivity().findViewById(
				R.id.listPanel);
		int i = 0;
		for (; i < listPanel.getChildCount(); i++) {
			View view = listPanel.getChildAt(i);
			if (view.getVisibility() == View.VISIBLE) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 设置当前路为关注路
	 */
	@Override
	public void onClickSetFavoriteRoad(View view) {
		// Only adds when the current road is not already a favourite; setRoadFavorite itself does
		// no duplicate check.
		if (!isFocus()) {
			MobclickAgent
					.onEvent(AppUtil.getMainActivity(), "favoriteRoad");
			this.setRoadFavorite();
			Toast.makeText(getActivity().getBaseContext(), "设置关注成功",
					Toast.LENGTH_SHORT).show();
			// 添加为我的关注路后隐藏关注按钮    
			hideSetFavoriteRoadButton();
		} else {
			Toast.makeText(getActivity().getBaseContext(), "已经关注",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void cancelFocusRoad(String focusRoadId) {
		this.cancelRoadFavorite(focusRoadId);
		Toast.makeText(getActivity().getBaseContext(), "取消关注成功",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Joins ids with commas and no trailing comma: [12, 7] gives "12,7", and an empty list gives
	 * "".
	 */
	private String getFavoriteRoadStr() {
		String focusRoadIdStr = "";
		for (int i = 0; i < focusRoadIdList.size(); i++) {
			if (i == focusRoadIdList.size() - 1)
				focusRoadIdStr = focusRoadIdStr + focusRoadIdList.get(i);
			else
				focusRoadIdStr = focusRoadIdStr + focusRoadIdList.get(i) + ",";
		}
		return focusRoadIdStr;
	}

	/**
	 * 设置当前路为关注路
	 */
	public void setRoadFavorite() {
		// Inserting at index 0 keeps the newest-first order that the file stores.
		focusRoadIdList.add(0, this.roadStateListView.currentRoadId);
		String focusRoadIdStr = getFavoriteRoadStr();
		// The whole list is rewritten on each change.
		FileUtils.writeInternalStoragePrivate(getActivity(), ROAD_FOCUS_TEXT,
				focusRoadIdStr.getBytes());
		for (int i = 0; i < roads.size(); i++) {
			Roadsegment road = roads.get(i);
			if (this.roadStateListView.currentRoadId.equals(road.getId())) {
				road.setIsFavorited(Roadsegment.FAVORITE);
				// The matched road is swapped with the first element, then the full sort runs.
				roads.set(i, roads.get(0));
				roads.set(0, road);
				break;
			}
		}
		Collections.sort(roads, new RoadComparator());
		this.roadStateListView.notifyDataSetChanged();
	}

	/**
	 * 取消关注路
	 * 
	 * @param roadId
	 */
	public void cancelRoadFavorite(String roadId) {
		// remove(Object) drops only the first matching id; an id not in the list leaves it
		// unchanged.
		focusRoadIdList.remove(roadId);
		// Only the first road with this id is unflagged.
		for (Roadsegment road : roads)
			if (roadId.equals(road.getId())) {
				road.setIsFavorited(Roadsegment.NO_FAVORITE);
				break;
			}
		String focusRoadIdStr = getFavoriteRoadStr();
		FileUtils.writeInternalStoragePrivate(getActivity(), ROAD_FOCUS_TEXT,
				focusRoadIdStr.getBytes());
		Collections.sort(roads, new RoadComparator());
		this.roadStateListView.notifyDataSetChanged();
	}

	/**
	 * 选中了路里的一个事件
	 * 
	 * @param event
	 */
	public void onSelectOneEventInRoadDetailView(Logeventinfo event) {
		this.roadStateListView.onSelectOneEventInRoadDetailView(event);
	}

	/**
	 * 选中了路里的一个路状态
	 * 
	 * @param roadSegmentState
	 */
	public void onSelectOneRoadSegmentStateInRoadDetailView(
			RoadSegmentState roadSegmentState) {
		this.roadStateListView
				.onSelectOneRoadSegmentStateInRoadDetailView(roadSegmentState);
	}

	/**
	 * 选中了路里的一个路构造设施
	 * 
	 * @param construction
	 */
	public void onSelectOneConstructionInRoadDetailView(
			RoadConstruction construction, String area) {
		this.roadStateListView.onSelectOneConstructionInRoadDetailView(
				construction, area);
	}

	public void onClickRoadInfo() {
		hideSetFavoriteRoadButton();
	}

	/**
	 * 切换到首页
	 */
	public boolean onBackPressed() {
		// Marks the main frame as coming from the road network before returning false.
		MainFrameFragment.isRoadNet = true;
		return false;
	}

	/**
	 * 隐藏所有子Fragment
	 */
	public void hideAllChildren() {
		FrameLayout listPanel = (FrameLayout) getActivity().findViewById(
				R.id.listPanel);
		for (int i = 0; i < listPanel.getChildCount(); i++) {
			View view = listPanel.getChildAt(i);
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

}
