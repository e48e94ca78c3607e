/*
 * Robolectric tests of the vehicle-rescue module, driven the way a user would. Each test starts
 * MainActivity through TestSupport, puts a simulated GPS fix at a road stake, and clicks the
 * module's entry. It then waits for the panels to fill, because the locate and the panel updates
 * arrive later on the main looper. The assertions cover the rescue centre's name and number, the
 * road and position texts, the failure and retry prompt, and the ACTION_CALL intents sent by the
 * call buttons. A fix set after the module has located is only picked up once
 * MapFragment.requestLocation is called again.
 */
package direction.freewaypublic.vehiclerescue;

import static direction.freewaypublic.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import direction.framework.android.db.DBManager;
import direction.freewaypublic.AppProcessRunner;
import direction.freewaypublic.MainActivity;
import direction.freewaypublic.R;
import direction.freewaypublic.TestSupport;
import direction.map.baidumap.MapFragment;
import direction.map.data.RoadGisPoint;
import direction.map.pointmanage.RoadGisPointManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppProcessRunner.class)
public class VehicleRescueModuleTest {

	/**
	 * A fresh controller and activity for every test, created in start and destroyed in destroy,
	 * so no panel state carries over between tests.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		controller = TestSupport.startMain(false);
		activity = controller.get();
	}

	@After
	public void destroy() {
		// Destroying the activity after each test keeps one test's screens and listeners out of
		// the next test.
		controller.destroy();
	}

	/** The device's position: a stake of a road, moved north by that many degrees. */
	private void positionAt(String roadId, double stake, double north) {
		RoadGisPoint point = RoadGisPointManager.getRoadPoint(roadId, stake, "1");
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// Only the latitude is offset. A north of 0.02 therefore puts the fix 0.02 degrees due
		// north of the stake's point, with the same longitude.
		location.setLatitude(point.lat + north);
		location.setLongitude(point.lng);
		location.setTime(System.currentTimeMillis());
		// The shadow keeps this as the GPS provider's last known fix. The stub LocationClient
		// reads GPS first when it delivers a fix.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	private String text(int id) {
		// The cast throws ClassCastException if the id is not a TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void openRescue() throws Exception {
		TestSupport.click(activity, R.id.module_vehicle_rescue);
	}

	@Test
	public void theVehicleIsLocatedAndGetsTheRescueNumberOfItsStake() throws Exception {
		positionAt("0201", 33, 0);
		openRescue();
		// The locate and the panel change happen later on the main looper, so the test polls
		// instead of asserting at once.
		TestSupport.waitUntil(() -> activity.findViewById(R.id.callMainPanel).getVisibility() == View.VISIBLE);
		assertEquals("西宝路政一大队", text(R.id.centerName1));
		assertEquals("029-84310001", text(R.id.centerphoneNum1));
		assertEquals("G30连霍高速(西宝高速)", text(R.id.rescueRoadText));
		// between 咸阳服务区 (28-29) and 兴平 (38), nearer the service area
		assertTrue(text(R.id.rescuePositionText), text(R.id.rescuePositionText).matches("当前在咸阳服务区附近\\d米"));
	}

	@Test
	public void farFromTheRoadThePositionIsGivenBetweenTwoFacilities() throws Exception {
		positionAt("0201", 33, 0);
		openRescue();
		TestSupport.waitUntil(() -> text(R.id.rescuePositionText).startsWith("当前在"));
		// a later fix far from 西汉高速 shows both parts again
		positionAt("0301", 778, 0.02);
		// The module has already located once, so it needs this extra request before it reads the
		// new fix.
		MapFragment.instance.requestLocation(-1);
		TestSupport.waitUntil(() -> text(R.id.rescuePositionText).startsWith("离秦岭"));
		// In this off-road case a second text names the facility on the other side.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rescuePositionText2).getVisibility());
		assertTrue(text(R.id.rescuePositionText2).startsWith("离宁陕"));
		assertEquals("西汉路政二大队", text(R.id.centerName1));
	}

	@Test
	public void aFailedLocateOffersARetryAndAStakeWithoutNumbersSaysSo() throws Exception {
		// A fix far from every road in the bundled data, so the locate is expected to fail.
		Location nowhere = new Location(LocationManager.GPS_PROVIDER);
		nowhere.setLatitude(40);
		nowhere.setLongitude(100);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(nowhere);
		openRescue();
		View prompt = activity.findViewById(R.id.vehicleRescue_friendPromptPanel);
		TestSupport.waitUntil(() -> prompt.getVisibility() == View.VISIBLE && texts(prompt).contains("定位失败，请重试"));

		// Removing road 0401's rows leaves its stake 60 with no rescue number, which produces the
		// "not found" prompt below.
		DBManager.getInstace().openWritable().delete("VEHICLE_RESCUE_INFO", "ROAD_ID=?", new String[] { "0401" });
		positionAt("0401", 60, 0);
		// The retry button is found by its text among the prompt's TextViews. If no text matches,
		// nothing is clicked and the wait below runs until it gives up.
		for (TextView button : TestSupport.find(prompt, TextView.class)) {
			if (button.getText().toString().equals("重试")) {
				button.performClick();
			}
		}
		TestSupport.waitUntil(() -> prompt.getVisibility() == View.VISIBLE && texts(prompt).contains("抱歉，没有找到救援电话"));
	}

	@Test
	public void callNowDialsAndTheOtherNumbersSlideInAndOut() throws Exception {
		// Stake 60 of road 0201 maps to a different main number (…0002) from stake 33 (…0001), the
		// number used in the first test.
		positionAt("0201", 60, 0);
		openRescue();
		TestSupport.waitUntil(() -> activity.findViewById(R.id.callMainPanel).getVisibility() == View.VISIBLE);
		TestSupport.click(activity, R.id.callNow);
		// getNextStartedActivity removes the intent it returns, so the later call reads only the
		// intent from the list button.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:029-84310002", call.getDataString());

		TestSupport.click(activity, R.id.otherCall);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.othersCallList).getVisibility() == View.VISIBLE);
		ListView others = (ListView) activity.findViewById(R.id.callList);
		// Two entries in the other-numbers list; row 1 is the centre from the first test.
		assertEquals(2, others.getAdapter().getCount());
		View row = others.getAdapter().getView(1, null, others);
		// The row's call button label is stripped so only the name and number remain.
		assertEquals("西宝路政一大队 029-84310001", texts(row).replace("呼叫 ", ""));
		row.findViewById(R.id.callOtherBtn).performClick();
		assertEquals("tel:029-84310001", shadowOf(activity).getNextStartedActivity().getDataString());

		TestSupport.click(activity, R.id.callListReturn);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.callMainPanel).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.othersCallList).getVisibility() != View.VISIBLE);
		TestSupport.click(activity, R.id.otherCall);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.othersCallList).getVisibility() == View.VISIBLE);
		// The back key must close the list the same way the return button does, and must not
		// finish the activity.
		activity.onBackPressed();
		TestSupport.waitUntil(() -> activity.findViewById(R.id.callMainPanel).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.othersCallList).getVisibility() != View.VISIBLE);
		assertTrue(!activity.isFinishing());
	}
}
