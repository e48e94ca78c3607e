/*
 * Shows the nearest roadside rescue phone number for the user's current road position, above a
 * half-height panel over a disabled map. Each time the page is shown, locate() subscribes to the
 * map fragment's locate events and requests a fix. The success handler then fills an overlay with
 * the road name and position text. It queries rescue records for that road and position, and shows
 * the first as the main number, with the rest in a slide-in list. A failed fix or an empty query
 * shows a retry prompt that requests a new fix. hadIntercept records whether the list panel is
 * open, so that onBackPressed can slide back to the main panel.
 */
package direction.freewaypublic.vehiclerescue.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import direction.framework.android.util.AppUtil;
import direction.framework.android.util.EasyToast;
import direction.framework.android.util.FriendlyPromptLayout;
import direction.framework.android.util.MAnimationUtils;
import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.MainActivity;
import direction.freewaypublic.MainFrameFragment;
import direction.freewaypublic.ModuleFragment;
import direction.freewaypublic.PanelHeightState;
import direction.freewaypublic.R;
import direction.freewaypublic.useroperation.util.LogOp;
import direction.freewaypublic.useroperation.util.OpCode;
import direction.freewaypublic.vehiclerescue.dao.VehicleRescueInfoJdbcDaoImpl;
import direction.freewaypublic.vehiclerescue.data.VehicleRescueInfo;
import direction.map.baidumap.ExtendedBaiduMap;
import direction.map.baidumap.MapFragment;
import direction.map.data.RoadGisPoint;
import direction.map.event.MapEvent;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.provincecenter.roadsegment.util.RoadConstructionUtils;
import direction.provincecenter.roadsegment.util.RoadUtils;

import java.util.ArrayList;
import java.util.List;

import strive.event.IEventDispatcher;

/**
 * 功能：应急电话首页
 * 
 */
public class VehicleRescueFragment extends ModuleFragment {

	private TextView centerName1;
	private TextView pnoneNums;
	private Button callBtn;
	private Button otherCall;
	private Button callListReturn;
	private ListView callList;
	private LinearLayout callMainPanel;
	private FrameLayout othersCallListPanel;
	private FriendlyPromptLayout vehicleRescue_friendPromptPanel;
	private RelativeLayout loading;
	private RelativeLayout mainframe_group;
	private RelativeLayout rescue_view_onmap;
	/**
	 * Main rescue entry that the call button dials; getData sets it, and sets it to null when the
	 * query returns nothing.
	 */
	private VehicleRescueInfo vehicleRescueData;
	private TextView rescueRoadText;
	private TextView rescuePositionText;
	private TextView rescuePositionText2;
	private CallNumListAdapter callNumListAdapter;
	/**
	 * Alternate entries shown in the list panel, meaning every query result except the first; an
	 * empty list makes the other-call button show a toast instead.
	 */
	List<VehicleRescueInfo> vehicleRescueDataList = new ArrayList<VehicleRescueInfo>();

	/**
	 * Guards onStart so that the first locate happens once; later reshowing goes through
	 * onHiddenChanged(false) instead.
	 */
	private boolean hasStarted = false;
	/**
	 * True while the alternate list panel is slid in; set and cleared by the list buttons and read
	 * by onBackPressed.
	 */
	private boolean hadIntercept = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_vehiclerescue, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LogOp.log(OpCode.VEHICLE_RESCUE);
		mainframe_group = (RelativeLayout) getActivity().findViewById(
				R.id.mainframe_group);
		// The map overlay is inflated with no parent, so it needs explicit RelativeLayout params
		// before it is added to the activity's frame group.
		rescue_view_onmap = (RelativeLayout) ((LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.rescue_view_onmap, null);
		rescue_view_onmap.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		rescue_view_onmap.setLayoutParams(layout);
		rescueRoadText = (TextView) rescue_view_onmap
				.findViewById(R.id.rescueRoadText);
		rescuePositionText = (TextView) rescue_view_onmap
				.findViewById(R.id.rescuePositionText);
		rescuePositionText2 = (TextView) rescue_view_onmap
				.findViewById(R.id.rescuePositionText2);
		// Inserted at index 1, so it sits above the frame group's first child in drawing order.
		mainframe_group.addView(rescue_view_onmap, 1);
		loading = (RelativeLayout) getActivity().findViewById(
				R.id.vehicleRescueLoading);
		vehicleRescue_friendPromptPanel = (FriendlyPromptLayout) getActivity()
				.findViewById(R.id.vehicleRescue_friendPromptPanel);
		callMainPanel = (LinearLayout) getActivity().findViewById(
				R.id.callMainPanel);
		othersCallListPanel = (FrameLayout) getActivity().findViewById(
				R.id.othersCallList);
		centerName1 = (TextView) callMainPanel.findViewById(R.id.centerName1);
		pnoneNums = (TextView) callMainPanel.findViewById(R.id.centerphoneNum1);
		callBtn = (Button) callMainPanel.findViewById(R.id.callNow);
		callBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials directly rather than opening the dialer, using the number of
				// the current main entry.
				Intent i = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + vehicleRescueData.getNumber()));
				startActivity(i);
			}
		});
		otherCall = (Button) callMainPanel.findViewById(R.id.otherCall);
		otherCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slides in the list only when there are alternates; with a single result the list
				// would be empty.
				if (vehicleRescueDataList != null
						&& vehicleRescueDataList.size() > 0) {
					MAnimationUtils.hideFromRight(callMainPanel,
							getActivity());
					MAnimationUtils.showFromRight(othersCallListPanel,
							getActivity());
					hadIntercept = true;
				} else {
					EasyToast.showMsgShort("无其他备选救援电话");
				} 
			}
		});
		callListReturn = (Button) othersCallListPanel
				.findViewById(R.id.callListReturn);
		callListReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MAnimationUtils.showFromLeft(callMainPanel, getActivity());
				MAnimationUtils.hideFromLeft(othersCallListPanel,
						getActivity());
				hadIntercept = false;
			}
		});
		callList = (ListView) othersCallListPanel.findViewById(R.id.callList);

		// The parent's onActivityCreated runs only after every view reference and listener above
		// is in place.
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 第一条作为主救援电话，其余作为备选返回
	 */
	private List<VehicleRescueInfo> getData(String roadId, String pos) {
		// Cleared first, so that a query with no rows leaves it null and the caller takes the
		// failure branch.
		vehicleRescueData = null;
		List<VehicleRescueInfo> clones = new ArrayList<VehicleRescueInfo>();
		List<VehicleRescueInfo> datas = (new VehicleRescueInfoJdbcDaoImpl())
				.getVehicleRescueInfoByPos(roadId, pos);
		if (datas != null && datas.size() > 0) {
			vehicleRescueData = datas.get(0);
			// Copies into a new list and drops index 0; for example 3 rows give one main entry and
			// 2 alternates, while the DAO's own list stays unchanged.
			clones.addAll(datas);
			clones.remove(0);
		}
		return clones;
	}

	/**
	 * Hides every content panel and the map overlay so that only the spinner shows while a
	 * location fix is pending.
	 */
	private void showLoading() {
		othersCallListPanel.setVisibility(View.INVISIBLE);
		callMainPanel.setVisibility(View.INVISIBLE);
		vehicleRescue_friendPromptPanel.setVisibility(View.INVISIBLE);
		rescue_view_onmap.setVisibility(View.INVISIBLE);
		loading.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		loading.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sets the title bar and half-height panel state before starting the location request.
		if (!hasStarted) {
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
			hidePanelTitleBar();
			currentTitleBarState = PanelHeightState.half;
			halfPanel();
			locate();
			hasStarted = true;
		}
	}

	/**
	 * Registers this fragment for both locate outcomes before requesting the fix, then freezes and
	 * recenters the map so the overlay lines up with the screen center.
	 */
	private void locate() {
		MobclickAgent.onEvent(AppUtil.getMainActivity(),"vehicelResue");
		showLoading();
		MapFragment.instance.addEventListener(MapEvent.LOCATE_SUCCESS, this);
		MapFragment.instance.addEventListener(MapEvent.LOCATE_FAIL, this);
		MapFragment.instance.requestLocation(-1);
		MapFragment.instance.hideOverlays();
		MapFragment.instance.setMapEnabled(false);
		MapFragment.instance.resetMapScreenCenter();
	}

	@IEventDispatcher.EventHandler(priority = 1024, type = MapEvent.LOCATE_SUCCESS)
	private void locateSuccessHandler(MapEvent dataEvent) {
		// Locate events can arrive while another module is current; those are ignored, so this
		// page's views are not changed.
		if (MainFrameFragment.mainFrameFragment.getCurrentFragment() == this) {
			RoadGisPoint roadGisPoint = dataEvent.getPoint();
			ExtendedBaiduMap baiduMap = MapFragment.instance
					.getExtendedBaiduMap();
			Point center = baiduMap.getMapScreenCenter();
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) rescue_view_onmap
					.getLayoutParams();
			// Places the overlay's bottom edge at the map's screen center; with center.y 600 and
			// an overlay height of 150 the top margin is 450.
			layout.topMargin = center.y - rescue_view_onmap.getHeight();
			baiduMap.centerAndZoom(roadGisPoint, 10);
			MapFragment.instance.hideOverlays();
			rescue_view_onmap.setVisibility(View.VISIBLE);
			Roadsegment road = RoadUtils.getRoadById(roadGisPoint.roadId);
			// A road with a parent id is given the parent's name and id from RoadUtils, with its
			// own name in parentheses when the two names differ.
			if (road.getParentRoadId() != null) {// 处理快速路的情况
				Roadsegment guogao = RoadUtils.getRoadGuogaoName(road
						.getParentRoadId());
				if (guogao != null) {
					String roadText;
					if (!guogao.getName().equals(road.getName())) {
						roadText = guogao.getId() + guogao.getName() + "("
								+ road.getName() + ")";
					} else {
						roadText = guogao.getId() + guogao.getName();
					}
					rescueRoadText.setText(roadText);
				} else {
					rescueRoadText.setText(road.getName());
				}
			} else {
				rescueRoadText.setText(road.getName());
			}
			setRescuePosText(dataEvent, roadGisPoint);
			// The road position is passed to the DAO as a string, and getData also sets
			// vehicleRescueData as a side effect.
			vehicleRescueDataList = getData(roadGisPoint.roadId,
					String.valueOf(roadGisPoint.position));
			if (vehicleRescueData != null) {
				hideLoading();
				centerName1.setText(vehicleRescueData.getOrgName());
				pnoneNums.setText(vehicleRescueData.getNumber());
				// The adapter is created once, and later fixes refresh its data through
				// notifyDataChanged.
				if (callNumListAdapter == null) {
					callNumListAdapter = new CallNumListAdapter(getActivity(),
							vehicleRescueDataList);
					callList.setAdapter(callNumListAdapter);
				}
				callNumListAdapter.notifyDataChanged(vehicleRescueDataList);
				// Resets the main panel's X offset to 0 before showing it.
				callMainPanel.setX(0);
				callMainPanel.setVisibility(View.VISIBLE);
			} else {
				searchCallListFail();
			}
		}
	}

	private void setRescuePosText(MapEvent dataEvent, RoadGisPoint roadGisPoint) {
		Double distance = (Double) dataEvent.getExtra();
		// The event's extra is treated as a distance in metres; above 1000 the text comes from a
		// comma-separated string, where "A,B" gives two lines and a string with no comma gives one
		// centered line.
		if (distance.compareTo(1000d) > 0) {// 超过1000米
			String[] position = RoadConstructionUtils
					.getPositionBetweenConstruction(roadGisPoint.roadId,
							Float.parseFloat(String.valueOf(roadGisPoint.position)))
					.split(",");
			if (position.length == 1) {
				rescuePositionText.setText(position[0]);
				hideSecondPosTextAndCenterFirstText();
			} else {
				rescuePositionText.setText(position[0]);
				rescuePositionText2.setText(position[1]);
				rescuePositionText2.setVisibility(View.VISIBLE);
				((LinearLayout.LayoutParams) rescuePositionText.getLayoutParams()).topMargin = 0;
			}
		} else {
			// Within 1000 metres the tip names a nearby construction; with two of them it picks
			// the one whose edge is closer.
			List<RoadConstruction> roadContructions = RoadConstructionUtils
					.getAdjacentConstructions(roadGisPoint.roadId,
							(float) roadGisPoint.position);
			int size = roadContructions.size();
			String tip = null;
			if (size == 1) {
				tip = "当前在" + roadContructions.get(0).getName() + "附近"
						+ distance.intValue() + "米";
			} else if (size == 2) {
				RoadConstruction rc;
				// Example: at position 12.5, with the first construction ending at 12.0 and the
				// second starting at 13.4, the gaps are 0.5 and 0.9, so the first is chosen.
				if (Math.abs(roadGisPoint.position
						- roadContructions.get(0).getMaxPosition()) < Math
						.abs(roadGisPoint.position
								- roadContructions.get(1).getMinPosition())) {
					rc = roadContructions.get(0);
				} else {
					rc = roadContructions.get(1);
				}
				tip = "当前在" + rc.getName() + "附近" + distance.intValue() + "米";
			}
			// Single-line mode: hides the second line and restores the first line's 10dp top
			// margin, which the two-line branch sets to 0.
			hideSecondPosTextAndCenterFirstText();
			rescuePositionText.setText(tip);
		}
	}

	private void hideSecondPosTextAndCenterFirstText() {
		rescuePositionText2.setVisibility(View.GONE);
		LinearLayout.LayoutParams layouts = (LinearLayout.LayoutParams) rescuePositionText
				.getLayoutParams();
		layouts.topMargin = ScreenDisplay.dipTopx(getActivity(), 10);
	}

	/**
	 * On a failed fix the overlays are hidden and the retry prompt is shown.
	 */
	@IEventDispatcher.EventHandler(priority = 1024, type = MapEvent.LOCATE_FAIL)
	private void locateFailHandler(MapEvent dataEvent) {
		MapFragment.instance.hideOverlays();
		whenLoadDataFail();
		rescue_view_onmap.setVisibility(View.INVISIBLE);
	}

	/**
	 * The prompt's retry shows the spinner again and requests a new fix; the listeners registered
	 * by locate() stay attached until the page is hidden.
	 */
	private void whenLoadDataFail() {
		rescue_view_onmap.setVisibility(View.INVISIBLE);
		hideLoading();
		vehicleRescue_friendPromptPanel.setVisibility(View.VISIBLE);
		vehicleRescue_friendPromptPanel.setPromptInterface(
				new FriendlyPromptLayout.PromptInterface() {
					@Override
					public void doRefresh() {
						showLoading();
						MapFragment.instance.requestLocation(-1);
					}
				}, "", "定位失败，请重试", true, true, "重试");
	}

	/**
	 * Used when the fix succeeded but the query returned no rows; the overlay stays visible and
	 * the retry again requests a new fix rather than re-querying the same position.
	 */
	private void searchCallListFail() {
		hideLoading();
		vehicleRescue_friendPromptPanel.setVisibility(View.VISIBLE);
		vehicleRescue_friendPromptPanel.setPromptInterface(
				new FriendlyPromptLayout.PromptInterface() {
					@Override
					public void doRefresh() {
						showLoading();
						MapFragment.instance.requestLocation(-1);
					}
				}, "", "抱歉，没有找到救援电话", true, true, "重试");

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The overlay is hidden on both transitions, so a stale result is not shown before the
		// next fix arrives.
		rescue_view_onmap.setVisibility(View.INVISIBLE);
		if (!hidden) {
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
			hidePanelTitleBar();
			halfPanel();
			locate();
			MapFragment.instance.setMapEnabled(false);
			MapFragment.instance.hideOverlays();
			LogOp.log(OpCode.VEHICLE_RESCUE);
		} else {
			MobclickAgent.onPageEnd(this.getClass().getSimpleName());
			// Unsubscribing while hidden keeps location results from other modules off this page's
			// views.
			MapFragment.instance.removeEventListener(MapEvent.LOCATE_SUCCESS, this);
			MapFragment.instance.removeEventListener(MapEvent.LOCATE_FAIL, this);
		}
	}

	@Override
	public void onClickPanelTitleReturn(View view) {
	}

	/**
	 * Returning false on every path leaves further back handling to the caller; this method only
	 * slides the list panel away when it is open.
	 */
	@Override
	public boolean onBackPressed() {
		if (hadIntercept) {
			MainActivity.backChange = 1;
			hadIntercept = false;
			MAnimationUtils.showFromLeft(callMainPanel, getActivity());
			MAnimationUtils.hideFromLeft(othersCallListPanel, getActivity());
		}
		return false;
	}
}
