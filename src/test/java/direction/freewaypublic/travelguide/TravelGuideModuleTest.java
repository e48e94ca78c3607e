/*
 * Exercises the travel guide module through MainActivity. start opens the module with optional
 * settings, and query picks entry and exit by name in four dropdowns and presses the query button.
 * The tests then check the schematic, the lines drawn on the map, the locating figures and each
 * tab's lists. Settings such as MOCK_POSITIONS go to TestSupport.startMain, so a test that needs
 * position fixes must pass them to start. Two tests stop the stub server to reach failure paths;
 * the toll test then builds its own server and stops it in a finally block.
 */
package direction.freewaypublic.travelguide;

import static direction.freewaypublic.TestSupport.find;
import static direction.freewaypublic.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.ShownLines;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;

import direction.freewaypublic.AppProcessRunner;
import direction.freewaypublic.MainActivity;
import direction.freewaypublic.R;
import direction.freewaypublic.TestSupport;
import direction.freewaypublic.feequery.service.FeeDataQueryUtils;
import direction.freewaypublic.roaddetailmap.MultiRoadDetailMainView;
import direction.map.baidumap.ExtendedBaiduMap;
import direction.map.baidumap.MapFragment;
import direction.map.data.RoadGisPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.FreewayServer;

@RunWith(AppProcessRunner.class)
public class TravelGuideModuleTest {

	/** Two fixes on 西宝高速 going west (up): stakes about 20 and 21. */
	private static final String MOCK_POSITIONS = "mockTravelPositions=[{\"lng\":108.6353,\"lat\":34.3043},{\"lng\":108.6239,\"lat\":34.3062}]";

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private void start(String... settings) throws Exception {
		controller = TestSupport.startMain(false, settings);
		activity = controller.get();
		TestSupport.click(activity, R.id.module_travel_guide);
		// The query button appearing shows that the station selector is in place.
		TestSupport.waitUntil(() -> activity.findViewById(R.id.travelguide_stations_select_queryBtn) != null);
	}

	@After
	public void destroy() {
		controller.destroy();
	}

	private static List<String> items(Spinner spinner) {
		List<String> names = new ArrayList<String>();
		Adapter adapter = spinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each dropdown row is built fresh from the adapter and read as a TextView.
			names.add(((TextView) adapter.getView(i, null, spinner)).getText().toString());
		}
		return names;
	}

	private void select(int spinnerId, String name) throws Exception {
		Spinner spinner = (Spinner) activity.findViewById(spinnerId);
		int index = items(spinner).indexOf(name);
		spinner.setSelection(index);
		TestSupport.waitUntil(() -> spinner.getSelectedItemPosition() == index);
		// After the selection is seen, a short pause separates it from the next step.
		TestSupport.pause(50);
	}

	/** Chooses entry and exit and queries the route, then waits for the schematic. */
	private MultiRoadDetailMainView query(String entryRoad, String entry, String exitRoad, String exit) throws Exception {
		// Order matters: each station dropdown lists the stations of the road chosen just before
		// it, as the first test's item check shows.
		select(R.id.travelguide_stations_select_entryRoadDropDown, entryRoad);
		select(R.id.travelguide_stations_select_entryStationDropdown, entry);
		select(R.id.travelguide_stations_select_exitRoadDropDown, exitRoad);
		select(R.id.travelguide_stations_select_exitStationDropdown, exit);
		TestSupport.click(activity, R.id.travelguide_stations_select_queryBtn);
		ViewGroup panel = (ViewGroup) activity.findViewById(R.id.panelRelatedViewGroup);
		// The schematic is searched for anywhere under the panel, and the first one found is
		// returned.
		TestSupport.waitUntil(() -> !find(panel, MultiRoadDetailMainView.class).isEmpty());
		return find(panel, MultiRoadDetailMainView.class).get(0);
	}

	private void tab(int id) throws Exception {
		TestSupport.tap(activity, id);
	}

	private List<String> rows(int listId) {
		return TestSupport.rowTexts(activity, listId);
	}

	@Test
	public void stationsComeFromTheDatabaseAndTheQueryChecksThem() throws Exception {
		start();
		Spinner entryRoad = (Spinner) activity.findViewById(R.id.travelguide_stations_select_entryRoadDropDown);
		assertTrue(items(entryRoad).toString(), items(entryRoad).containsAll(java.util.Arrays.asList("西宝高速", "西汉高速", "西潼高速")));
		select(R.id.travelguide_stations_select_entryRoadDropDown, "西汉高速");
		Spinner entryStation = (Spinner) activity.findViewById(R.id.travelguide_stations_select_entryStationDropdown);
		// Index 0 is a prompt entry, so a station counts as chosen only once the selection moves
		// past it.
		assertEquals("[请选择出入收费站, 西安南, 长安, 秦岭, 宁陕, 佛坪]", items(entryStation).toString());

		// The query button checks, in order, that an entry is chosen, an exit is chosen and the
		// two differ. Each failure stops at its own toast.
		TestSupport.click(activity, R.id.travelguide_stations_select_queryBtn);
		assertTrue(ShadowToast.showedToast("请选择入口站"));
		select(R.id.travelguide_stations_select_entryStationDropdown, "长安");
		TestSupport.click(activity, R.id.travelguide_stations_select_queryBtn);
		assertTrue(ShadowToast.showedToast("请选择出口站"));
		select(R.id.travelguide_stations_select_exitRoadDropDown, "西汉高速");
		select(R.id.travelguide_stations_select_exitStationDropdown, "长安");
		TestSupport.click(activity, R.id.travelguide_stations_select_queryBtn);
		assertTrue(ShadowToast.showedToast("起止收费站不能为同一收费站"));
	}

	@Test
	public void aRouteShowsOnTheMapAndAsASchematicThatTheSwitchShows() throws Exception {
		start(MOCK_POSITIONS);
		MultiRoadDetailMainView schematic = query("西宝高速", "兴平", "西潼高速", "渭南");
		// This pair spans two roads, and the schematic holds one path road view for each.
		assertEquals(2, schematic.getPathRoadViewList().size());
		// The schematic is built hidden, and each tap of the switch button flips it.
		assertEquals(View.INVISIBLE, schematic.getVisibility());
		TestSupport.tap(activity, R.id.travelguide_title_viewSwitchBtn);
		assertEquals(View.VISIBLE, schematic.getVisibility());
		TestSupport.tap(activity, R.id.travelguide_title_viewSwitchBtn);
		assertEquals(View.INVISIBLE, schematic.getVisibility());
	}

	@Test
	public void theRoutesCongestionStaysOnTheMapWhenTheOverlayThreadWasBusy() throws Exception {
		start();
		ExtendedBaiduMap map = MapFragment.instance.getExtendedBaiduMap();
		BaiduMap baiduMap = ((SupportMapFragment) MapFragment.instance.getSupportMapFragment()).getBaiduMap();
		// zoomed in, so a line's offset beside its road stays within the search radius below
		map.zoomTo(10);
		TestSupport.waitUntil(() -> baiduMap.getMapStatus().zoom == 10);
		// the map's overlay thread is busy while the route's answer arrives
		CountDownLatch busy = new CountDownLatch(1);
		// The task holds the overlay thread until the latch opens, so the route's overlay work
		// must queue behind it.
		map.submitOverlayOperatedTask(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
			}
		});
		try {
			query("西宝高速", "咸阳", "西汉高速", "秦岭");
		} finally {
			// The latch is released in finally, so a failed query never leaves the overlay thread
			// blocked.
			busy.countDown();
		}
		CountDownLatch done = new CountDownLatch(1);
		// A second task counting down shows the thread got past the blocked one; the 15 seconds
		// bound the wait.
		map.submitOverlayOperatedTask(done::countDown);
		assertTrue(done.await(15, TimeUnit.SECONDS));

		// the route's 路况: 交通拥堵 on 西汉 K745–K748, drawn in the busy colour beside the road
		List<String> stretches = new ArrayList<String>();
		for (List<LatLng> line : ShownLines.inColour(baiduMap, 0xBB0000)) {
			// Each line's first and last points are matched back to a road within 0.05, and the
			// stakes are rounded, giving text such as "0301 K745-K748".
			RoadGisPoint from = map.lnglatToRoadGisPoint(line.get(0).longitude, line.get(0).latitude, 0.05);
			RoadGisPoint to = map.lnglatToRoadGisPoint(line.get(line.size() - 1).longitude, line.get(line.size() - 1).latitude, 0.05);
			stretches.add(from.roadId + " K" + Math.round(from.position) + "-K" + Math.round(to.position));
		}
		// Exactly one line in that colour means that only this stretch of the route is drawn as
		// congested.
		assertEquals("[0301 K745-K748]", stretches.toString());
	}

	@Test
	public void aPairWithNoRouteIsReported() throws Exception {
		// These settings skip the dropdowns and preselect the pair 1001 and 9999, for which the
		// query finds no route.
		start("selectTravelGuideStationsEnabled=true", "selectedEntryStation=1001", "selectedExitStation=9999");
		TestSupport.click(activity, R.id.travelguide_stations_select_queryBtn);
		TestSupport.waitUntil(() -> ShadowToast.showedToast("所查询站点未进入联网收费系统"));
	}

	@Test
	public void locatingShowsWhatIsLeftToTheDestinationAndTheServiceAreasAhead() throws Exception {
		start(MOCK_POSITIONS);
		query("西宝高速", "西安西", "西宝高速", "杨凌");
		TextView distance = (TextView) activity.findViewById(R.id.travelguide_title_distanceText);
		TestSupport.waitUntil(() -> distance.getText().toString().endsWith("千米"));
		// the second fix is at about stake 21.3, 杨凌 at 82
		assertEquals("60.7千米", distance.getText().toString());
		assertEquals("0小时36分钟", ((TextView) activity.findViewById(R.id.travelguide_title_requiredTimeText)).getText().toString());
		tab(R.id.travelguide_tab_servicearea);
		TestSupport.waitUntil(() -> rows(R.id.travelguide_servicearea_serviceAreaList).size() == 3);
		// A service area facing the other way stays in the list with a note instead of a distance;
		// the others show kilometres ahead of the current fix.
		assertEquals("[咸阳服务区(往宝鸡方向) 前方7千米, 咸阳服务区(往西安方向) 不在您当前的行驶方向上, 杨凌服务区(往宝鸡方向) 前方49千米]",
				rows(R.id.travelguide_servicearea_serviceAreaList).toString());

		ListView areas = (ListView) activity.findViewById(R.id.travelguide_servicearea_serviceAreaList);
		// Row 0 opens that area's info group, and its own specialty tab lists one specialty.
		areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
		TestSupport.waitUntil(() -> texts(activity.findViewById(R.id.travelguide_servicearea_serviceAreaInfoGp)).contains("服务设施："));
		tab(R.id.travelguide_servicearea_serviceareainfo_tab_localSpecialtyInfo);
		TestSupport.waitUntil(() -> rows(R.id.travelguide_serviceareainfo_localSpecialtyList).size() == 1);
		assertTrue(rows(R.id.travelguide_serviceareainfo_localSpecialtyList).get(0).contains("周至猕猴桃"));
	}

	@Test
	public void theTabsShowTheRoutesStatesSpecialtiesReliabilityAndTolls() throws Exception {
		start(MOCK_POSITIONS);
		query("西宝高速", "西安西", "西宝高速", "杨凌");
		// The route has three road-state rows; the first is congestion heading toward 宝鸡.
		TestSupport.waitUntil(() -> rows(R.id.travelguide_roadstate_roadStateList).size() == 3);
		assertTrue(rows(R.id.travelguide_roadstate_roadStateList).get(0).startsWith("交通拥堵 方向：西安→宝鸡"));

		tab(R.id.travelguide_tab_localspecialty);
		TestSupport.waitUntil(() -> rows(R.id.travelguide_localspecialty_localSpecialtyList).size() == 1);
		assertEquals("售卖点 周至猕猴桃 秦岭北麓出产的猕猴桃，果肉翠绿，酸甜适口。", rows(R.id.travelguide_localspecialty_localSpecialtyList).get(0));
		ListView specialties = (ListView) activity.findViewById(R.id.travelguide_localspecialty_localSpecialtyList);
		// Clicking the specialty opens its two sell places, the first ending with its price.
		specialties.performItemClick(specialties.getAdapter().getView(0, null, specialties), 0, 0);
		TestSupport.waitUntil(() -> rows(R.id.travelguide_localspecialty_sellplaceinfo_sellPlaceList).size() == 2);
		List<String> places = rows(R.id.travelguide_localspecialty_sellplaceinfo_sellPlaceList);
		assertTrue(places.toString(), places.get(0).startsWith("咸阳服务区有售") && places.get(0).endsWith("6元/斤"));

		tab(R.id.travelguide_tab_reliability);
		// Reliability rows come grouped by entry time, and the first row starts with the earliest
		// entry time.
		TestSupport.waitUntil(() -> rows(R.id.travelguide_traveltimereliability_travelTimeReliabilityList).size() == 3);
		assertTrue(rows(R.id.travelguide_traveltimereliability_travelTimeReliabilityList).get(0),
				rows(R.id.travelguide_traveltimereliability_travelTimeReliabilityList).get(0).startsWith("07:00 07:48 50%"));
		assertEquals("80公里", ((TextView) activity.findViewById(R.id.travelguide_traveltimereliability_totalDistanceText)).getText().toString());

		tab(R.id.travelguide_tab_feequery);
		// There are twelve toll rows, and the first gives the route mileage, 80.5 km, while the
		// reliability tab shows 80.
		TestSupport.waitUntil(() -> rows(R.id.travelguide_tolls_feeResultList).size() == 12);
		List<String> tolls = rows(R.id.travelguide_tolls_feeResultList);
		assertEquals("里程：80.5km", tolls.get(0));
		assertTrue(tolls.get(1), tolls.get(1).endsWith("36元"));
	}

	@Test
	public void aFailedTollQueryIsRetriedAndTheViewStopsListening() throws Exception {
		start(MOCK_POSITIONS);
		query("西宝高速", "西安西", "西宝高速", "杨凌");
		// The port is kept so that the new server is built on the same one the app has been using.
		int port = TestSupport.server().getPort();
		TestSupport.server().stop();
		tab(R.id.travelguide_tab_feequery);
		View prompt = activity.findViewById(R.id.travelguide_tolls_feeQuery_friendPromptPanel);
		// While the server is down, the failure prompt appears with a retry link.
		TestSupport.waitUntil(() -> prompt.getVisibility() == View.VISIBLE && texts(prompt).contains("查询失败"));

		FreewayServer again = new FreewayServer(port, new File("src/main/assets/freeway_public_sqlite.db"), new File("stubs/server/data"));
		try {
			// Every TextView in the prompt whose text is the retry label gets clicked.
			for (TextView link : find(prompt, TextView.class)) {
				if (link.getText().toString().equals("重试")) {
					link.performClick();
				}
			}
			TestSupport.waitUntil(() -> rows(R.id.travelguide_tolls_feeResultList).size() == 12);
			// After the retry succeeds, the prompt is hidden again and no success listener is left
			// on FeeDataQueryUtils.
			assertEquals(View.INVISIBLE, prompt.getVisibility());
			assertFalse(FeeDataQueryUtils.getInstance().hasEventListener("queryFeedataSuccess"));
		} finally {
			// The server is stopped in finally so that it is shut even when an assertion fails.
			again.stop();
		}
	}

	@Test
	public void returnClosesADetailThenGoesBackToTheStations() throws Exception {
		start(MOCK_POSITIONS);
		query("西宝高速", "西安西", "西宝高速", "杨凌");
		TestSupport.waitUntil(() -> rows(R.id.travelguide_roadstate_roadStateList).size() == 3);
		ListView states = (ListView) activity.findViewById(R.id.travelguide_roadstate_roadStateList);
		// Road-state row 1 opens an accident detail into the detail group.
		states.performItemClick(states.getAdapter().getView(1, null, states), 1, 1);
		ViewGroup detail = (ViewGroup) activity.findViewById(R.id.travelguide_roadstate_roadStateInfoGp);
		TestSupport.waitUntil(() -> detail.getChildCount() == 1);
		assertTrue(texts(detail), texts(detail).startsWith("交通事故"));
		// The first return only empties the detail group; the second leaves the route and brings
		// the station selector back.
		TestSupport.click(activity, R.id.panel_title_return);
		TestSupport.waitUntil(() -> detail.getChildCount() == 0);
		TestSupport.click(activity, R.id.panel_title_return);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.travelguide_stations_select_queryBtn) != null);
	}
}
