/*
 * Robolectric tests of the app's map controller, MapFragment, running on the stub BaiduMap and
 * LocationClient. start launches MainActivity, takes the stub map from the SupportMapFragment, and
 * registers a single Listener for three event types. That Listener appends every roadIconClick,
 * locateSuccess and locateFail event to the shared events list. Tests drive the map through button
 * clicks, synthetic touches, simulated fixes and main-looper time, then poll with waitUntil
 * because the stubs post their callbacks. The last test truncates the road-coordinate files and
 * runs a fresh loader over them, restoring each file afterwards.
 */
package direction.map.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;

import direction.freewaypublic.MainActivity;
import direction.freewaypublic.R;
import direction.freewaypublic.AppProcessRunner;
import direction.freewaypublic.TestSupport;
import direction.map.data.RoadGisPoint;
import direction.map.data.RoadIcon;
import direction.map.event.MapEvent;

import direction.map.pointmanage.RoadGisPointManagerDataLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import strive.event.Event;
import strive.event.IEventDispatcher;

/** The app's map controller over the map and location stand-ins, as MainActivity sets it up. */
@RunWith(AppProcessRunner.class)
public class MapControllerTest {

	private ActivityController<MainActivity> controller;
	private com.baidu.mapapi.map.BaiduMap map;
	/**
	 * Shared by the Listener handlers and the assertions. A test clears it between phases so that
	 * index 0 is always the newest phase's first event.
	 */
	private final List<MapEvent> events = new ArrayList<MapEvent>();

	/**
	 * The dispatcher finds these private methods by their EventHandler annotation and type. One
	 * object can therefore serve all three event types.
	 */
	private class Listener {
		@IEventDispatcher.EventHandler(type = "roadIconClick")
		private void onIcon(MapEvent event) {
			events.add(event);
		}

		@IEventDispatcher.EventHandler(type = "locateSuccess")
		private void onLocated(MapEvent event) {
			events.add(event);
		}

		@IEventDispatcher.EventHandler(type = "locateFail")
		private void onNotLocated(MapEvent event) {
			events.add(event);
		}
	}

	@Before
	public void start() throws Exception {
		controller = TestSupport.startMain(false);
		map = ((SupportMapFragment) MapFragment.instance.getSupportMapFragment()).getBaiduMap();
		Listener listener = new Listener();
		// A listener is registered once per type; a type it is not registered for would not reach
		// it.
		for (String type : new String[] { "roadIconClick", "locateSuccess", "locateFail" }) {
			MapFragment.instance.addEventListener(type, listener);
		}
	}

	@After
	public void destroy() {
		// periodicLocatingEndsWithTheScreen destroys the activity itself, so a second destroy is
		// skipped.
		if (!controller.get().isDestroyed()) {
			controller.destroy();
		}
	}

	@Test
	public void lnglatNearARoadBecomesItsStakeAndTheZoomButtonsZoom() throws Exception {
		// The arguments are longitude first, then latitude. The result is expected on road 0201
		// within 3 of stake 25.
		RoadGisPoint point = MapFragment.instance.getExtendedBaiduMap().lnglatToRoadGisPoint(108.60, 34.31, 0.05, null);
		assertEquals("0201", point.roadId);
		assertEquals(25.0, point.position, 3.0);

		float zoom = map.getMapStatus().zoom;
		TestSupport.click(controller.get(), R.id.mapZoomOut);
		// The test expects the exact value zoom + 1. The stub's merge clamps the zoom to the
		// min/max limits, so if the start zoom were already at the maximum this wait would not
		// end.
		TestSupport.waitUntil(() -> map.getMapStatus().zoom == zoom + 1);
		TestSupport.click(controller.get(), R.id.mapZoomIn);
		TestSupport.waitUntil(() -> map.getMapStatus().zoom == zoom);
	}

	@Test
	public void aTappedRoadIconComesBackInTheClickEvent() throws Exception {
		BaiduMapLayer layer = MapFragment.instance.getExtendedBaiduMap().createMapLayer(5, "test");
		final RoadIcon icon = new RoadIcon("0401", "1", 50);
		icon.imgId = R.drawable.poi;
		assertTrue(layer.addRoadIcon(icon));
		// The icon's coordinate is filled in later, after layer.addRoadIcon, so the test waits
		// before projecting it.
		TestSupport.waitUntil(() -> icon.coord != null);

		// The icon's coordinate is projected through the map's own projection, so the touch lands
		// where the stub onTap looks for a marker.
		Point screen = map.getProjection().toScreenLocation(new LatLng(icon.coord.lat, icon.coord.lng));
		View mapView = MapFragment.instance.getSupportMapFragment().getView();
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make the tap.
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screen.x, screen.y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, screen.x, screen.y, 0));
		TestSupport.waitUntil(() -> !events.isEmpty());
		// The event must carry the very icon object that was added, not a copy.
		assertSame(icon, events.get(0).getIcon());
	}

	@Test
	public void requestLocationSnapsAFixToTheRoadOrFails() throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// A fix next to road 0401 in the bundled data, as the assertion below shows.
		shadowOf(manager).simulateLocation(fix(34.37, 109.22));
		MapFragment.instance.requestLocation(-1);
		TestSupport.waitUntil(() -> !events.isEmpty());
		assertEquals("locateSuccess", events.get(0).getType());
		assertEquals("0401", events.get(0).getPoint().roadId);
		// A successful locate also carries an extra value; this test only checks that it is
		// present.
		assertNotNull(events.get(0).getExtra());

		events.clear();
		shadowOf(manager).simulateLocation(fix(40.0, 100.0));
		MapFragment.instance.requestLocation(-1);
		TestSupport.waitUntil(() -> !events.isEmpty());
		assertEquals("locateFail", events.get(0).getType());
		// A failed locate still reports the raw fix in its point (longitude 100) and carries no
		// icon.
		assertEquals(100.0, events.get(0).getPoint().lng, 1e-9);
		assertNull(events.get(0).getIcon());
	}

	@Test
	public void periodicLocatingEndsWithTheScreen() throws Exception {
		// A 5000 ms period. The stub client reposts its delivery every scan span of at least 1000
		// ms.
		MapFragment.instance.requestLocation(5000);
		TestSupport.waitUntil(() -> !events.isEmpty());
		controller.destroy();
		events.clear();
		// Six seconds covers more than one 5000 ms span, so a client that was still running after
		// destroy would add an event here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(events.isEmpty());
	}

	@Test
	public void aTruncatedCoordinateFileFailsTheLoad() throws Exception {
		for (String name : new String[] { "0201_p.dat", "0201_v.dat" }) {
			Path file = new File(controller.get().getFilesDir(), "gpd/" + name).toPath();
			byte[] whole = Files.readAllBytes(file);
			// Keeping only the first half of the bytes makes the file short.
			Files.write(file, Arrays.copyOf(whole, whole.length / 2));
			// The handlers add to this list and the waitUntil predicate reads it; a copy-on-write
			// list keeps those reads consistent whichever thread dispatches.
			final List<String> results = new CopyOnWriteArrayList<String>();
			RoadGisPointManagerDataLoader loader = new RoadGisPointManagerDataLoader();
			Object listener = new Object() {
				@IEventDispatcher.EventHandler(type = RoadGisPointManagerDataLoader.DATA_LOAD_SUCCESS)
				private void loaded(Event event) {
					results.add(event.getType());
				}

				@IEventDispatcher.EventHandler(type = RoadGisPointManagerDataLoader.DATA_LOAD_FAIL)
				private void failed(Event event) {
					results.add(event.getType());
				}
			};
			loader.addEventListener(RoadGisPointManagerDataLoader.DATA_LOAD_SUCCESS, listener);
			loader.addEventListener(RoadGisPointManagerDataLoader.DATA_LOAD_FAIL, listener);
			loader.startLoder();
			TestSupport.waitUntil(() -> !results.isEmpty());
			// Exactly one event is expected, the fail one. The file name is the assertion message,
			// so a failure shows which file was at fault.
			assertEquals(name, "[" + RoadGisPointManagerDataLoader.DATA_LOAD_FAIL + "]", results.toString());
			// Restoring the saved bytes leaves intact data for the next loop pass and for later
			// tests.
			Files.write(file, whole);
		}
	}

	private static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		return location;
	}
}
