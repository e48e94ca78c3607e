/*
 * Lets the user pick an entry and an exit toll station using four cascading spinners. Choosing a
 * road segment reloads that side's station list from FeeDataBaseQuery, and choosing a station
 * records its node id. Every list starts with a placeholder at index 0 whose id is STATION_NULL_ID
 * or ROAD_NULL_ID, so position 0 means nothing is chosen. Data loading and wiring happen once, on
 * the first attach to a window rather than in the constructor. The query button checks the network
 * and both selections, then hands the two node ids to the OnStationsSelectedListener given at
 * construction.
 */
package direction.freewaypublic.travelguide.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import direction.framework.android.compenents.adapter.ArrayAdapterExtends;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.EasyToast;
import direction.framework.android.util.PhoneNetUtils;
import direction.framework.android.util.PropertieUtils;
import direction.freewaypublic.R;
import direction.freewaypublic.feequery.service.FeeDataBaseQuery;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.road.roadnode.data.RoadNode;

import java.util.ArrayList;
import java.util.List;

public class TravelGuideStationsSelectView extends LinearLayout {

	/**
	 * Sentinel id carried by the station placeholder at index 0; the query button will not proceed
	 * while either selection equals it.
	 */
	public static final String STATION_NULL_ID = "-1";
	public static final String ROAD_NULL_ID = "-1";

	/**
	 * The adapters receive these lists by reference, so the handlers change them in place and call
	 * notifyDataSetChanged instead of building new adapters.
	 */
	private List<RoadNode> entryStationList = new ArrayList<>();
	private List<RoadNode> exitStationList = new ArrayList<>();

	private List<Roadsegment> entryRoadList = new ArrayList<>();
	private List<Roadsegment> exitRoadList = new ArrayList<>();

	private ArrayAdapterExtends<RoadNode> entryStationAdapter;
	private ArrayAdapterExtends<RoadNode> exitStationAdapter;

	private ArrayAdapterExtends<Roadsegment> entryRoadAdapter;
	private ArrayAdapterExtends<Roadsegment> exitRoadAdapter;

	private Spinner entryRoadDropDownList, entryStationDropdownList,
		exitRoadDropDownList, exitStationDropdownList;
	private Button queryBtn;
	/**
	 * These hold node ids, not names, and stay null until a station spinner reports its first
	 * selection or the development properties set them.
	 */
	private String selectedEntryStation, selectedExitStation;
	/**
	 * Guards the setup in onAttachedToWindow, which runs again if the view is detached and
	 * reattached; without it, the placeholders and road segments would be appended a second time.
	 */
	private boolean inited;
	private OnStationsSelectedListener onStationsSelectedListener;

	public TravelGuideStationsSelectView(Context context,
			OnStationsSelectedListener onStationsSelectedListener) {
		super(context);
		this.onStationsSelectedListener = onStationsSelectedListener;
		// Inflating with this view as the attached root is what lets the findViewById calls in
		// onAttachedToWindow find the spinners and button.
		LayoutInflater.from(context).inflate(
				R.layout.view_travelguide_stations_select, this, true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!inited) {
			// The lists are filled before the adapters are created below, so each spinner opens
			// showing its placeholder plus the full road list.
			initData();
			entryRoadDropDownList = (Spinner) findViewById(R.id.travelguide_stations_select_entryRoadDropDown);
			entryStationDropdownList = (Spinner) findViewById(R.id.travelguide_stations_select_entryStationDropdown);
			exitRoadDropDownList = (Spinner) findViewById(R.id.travelguide_stations_select_exitRoadDropDown);
			exitStationDropdownList = (Spinner) findViewById(R.id.travelguide_stations_select_exitStationDropdown);
			queryBtn = (Button) findViewById(R.id.travelguide_stations_select_queryBtn);

			entryRoadDropDownList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Index 0 is the placeholder road; other indexes map straight into the road
					// list because the placeholder holds the same slot in both the list and the
					// spinner.
					int index = parent.getSelectedItemPosition();
					// Clearing and re-adding the placeholder keeps index 0 reserved even when the
					// query returns nothing; for example, a road with three gates yields four
					// items, with the gates at 1 to 3.
					entryStationList.clear();
					initEntryStationList();
					if (index != 0) {
						String roadId = entryRoadList.get(index).getId();
						List<RoadNode> statons = FeeDataBaseQuery
								.getTollGateByRoadId(roadId);
						// A null result leaves only the placeholder in the list.
						if (statons != null) {
							entryStationList.addAll(statons);
						}
						// Resets to the placeholder so that a station chosen for the previous road
						// does not stay selected.
						entryStationDropdownList.setSelection(0);
						entryStationAdapter.notifyDataSetChanged();
					} else {
						entryStationAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			exitRoadDropDownList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					int index = parent.getSelectedItemPosition();
					exitStationList.clear();
					initExitStationList();
					if (index != 0) {
						String roadId = entryRoadList.get(index).getId();
						List<RoadNode> statons = FeeDataBaseQuery
								.getTollGateByRoadId(roadId);
						if (statons != null) {
							exitStationList.addAll(statons);
						}
						// Same reset as on the entry side, so the exit choice falls back to the
						// placeholder whenever the road changes.
						exitStationDropdownList.setSelection(0);
						exitStationAdapter.notifyDataSetChanged();
					} else {
						exitStationAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			entryStationDropdownList
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(
								AdapterView<?> parentView,
								View selectedItemView,
								int position,
								long id) {
							int index = parentView
									.getSelectedItemPosition();
							// Position 0 maps back to the sentinel, so picking the placeholder
							// again clears an earlier choice.
							if (index != 0) {
								selectedEntryStation = entryStationList
										.get(index).getNodeId();
							} else {
								selectedEntryStation = STATION_NULL_ID;
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> adapterView) {

						}
					});
			exitStationDropdownList
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(
								AdapterView<?> parentView,
								View selectedItemView,
								int position,
								long id) {
							int index = parentView
									.getSelectedItemPosition();
							if (index != 0) {
								selectedExitStation = exitStationList
										.get(index).getNodeId();
							} else {
								selectedExitStation = STATION_NULL_ID;
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> adapterView) {

						}
					});

			queryBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// In development builds, a properties switch can inject fixed station ids; any
					// complete pair, injected or picked, is passed on at once and skips the
					// network check below.
					if (AppUtil.isDevelop()) {
						PropertieUtils propertieUtils = new PropertieUtils();
						if (propertieUtils
							.getPropertie("selectTravelGuideStationsEnabled",
								"false")
							.equals("true")) {
							selectedEntryStation = propertieUtils
								.getPropertie("selectedEntryStation",
									STATION_NULL_ID);
							selectedExitStation = propertieUtils
								.getPropertie("selectedExitStation",
									STATION_NULL_ID);
						}
						if (!selectedEntryStation.equals(STATION_NULL_ID)
								&& !selectedExitStation.equals(STATION_NULL_ID)) {
							onStationsSelectedListener
									.onSelectStations(
											selectedEntryStation,
											selectedExitStation);
							return;
						}
					}
					// The checks run in order (network, then entry, then exit), so only the first
					// failing condition is shown; the listener is called only when all pass and it
					// is not null.
					if (!PhoneNetUtils.isOnNet(getContext())) {
						EasyToast.showMsgShort("网络中断");
					} else if (STATION_NULL_ID.equals(selectedEntryStation)) {
						EasyToast.showMsgShort("请选择入口站");
					} else if (STATION_NULL_ID.equals(selectedExitStation)) {
						EasyToast.showMsgShort("请选择出口站");
					} else if (onStationsSelectedListener != null) {
						onStationsSelectedListener.onSelectStations(
								selectedEntryStation, selectedExitStation);
					}
				}
			});

			// The adapters are set after all the listeners are attached, so the selection the
			// spinners report for their initial position 0 reaches the handlers above.
			entryRoadAdapter = new ArrayAdapterExtends<>(getContext(),
					R.layout.item_view_travelguide_stations_select_spinner,
					entryRoadList, "name");
			entryRoadAdapter.setDropDownViewResource(R.layout.dropdownlist_view_resouce);
			entryRoadDropDownList.setAdapter(entryRoadAdapter);

			entryStationAdapter = new ArrayAdapterExtends<>(getContext(),
					R.layout.item_view_travelguide_stations_select_spinner,
					entryStationList, "nodeName");
			entryStationAdapter.setDropDownViewResource(R.layout.dropdownlist_view_resouce);
			entryStationDropdownList.setAdapter(entryStationAdapter);

			exitRoadAdapter = new ArrayAdapterExtends<>(getContext(),
					R.layout.item_view_travelguide_stations_select_spinner,
					exitRoadList, "name");
			exitRoadAdapter.setDropDownViewResource(R.layout.dropdownlist_view_resouce);
			exitRoadDropDownList.setAdapter(exitRoadAdapter);

			exitStationAdapter = new ArrayAdapterExtends<>(getContext(),
					R.layout.item_view_travelguide_stations_select_spinner,
					exitStationList, "nodeName");
			exitStationAdapter.setDropDownViewResource(R.layout.dropdownlist_view_resouce);
			exitStationDropdownList.setAdapter(exitStationAdapter);
			inited = true;
		}
	}

	/**
	 * Appends the entry-side placeholder carrying the sentinel id; callers either clear the list
	 * first or call this on an empty list, so it lands at index 0.
	 */
	private void initEntryStationList() {
		RoadNode station = new RoadNode();
		station.setNodeName("请选择出入收费站");
		station.setNodeId(STATION_NULL_ID);
		entryStationList.add(station);
	}

	/**
	 * Exit-side counterpart of initEntryStationList, with the same index-0 rule.
	 */
	private void initExitStationList() {
		RoadNode station = new RoadNode();
		station.setNodeName("请选择出口收费站");
		station.setNodeId(STATION_NULL_ID);
		exitStationList.add(station);
	}

	/**
	 * Gives each road list its own placeholder, then appends the same segments to both, so a
	 * segment has the same index in the entry and exit spinners.
	 */
	private void initData() {
		Roadsegment entryRoad = new Roadsegment();
		entryRoad.setId(ROAD_NULL_ID);
		entryRoad.setName("请选择入口路段");
		entryRoadList.add(entryRoad);
		Roadsegment exitRoad = new Roadsegment();
		exitRoad.setId(ROAD_NULL_ID);
		exitRoad.setName("请选择出口路段");
		exitRoadList.add(exitRoad);
		initEntryStationList();
		initExitStationList();
		List<Roadsegment> list = FeeDataBaseQuery.getAllRoadsegment();
		entryRoadList.addAll(list);
		exitRoadList.addAll(list);
	}

	/**
	 * Returns the chosen node id: STATION_NULL_ID after the placeholder is picked, or null before
	 * any selection event.
	 */
	public String getSelectedEntryStation() {
		return selectedEntryStation;
	}

	public String getSelectedExitStation() {
		return selectedExitStation;
	}

	/**
	 * Called with the two chosen node ids; on both the development path and the normal path,
	 * neither id equals STATION_NULL_ID.
	 */
	public interface OnStationsSelectedListener {

		void onSelectStations(String entryStationId, String exitStationId);
	}

}
