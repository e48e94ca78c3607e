/*
 * Starts the main activity, reaches the map through the static MapFragment instance and checks the
 * road-state overlays: the state lines and event icons, taps that open the detail panel, the line
 * count after switching modules, and the refresh button. Each test first waits for four visible
 * Shape overlays, the boundary plus the state lines, because they are loaded asynchronously. The
 * class sits in the map package so it can read package-level overlay fields such as visible and
 * options.
 */
package com.baidu.mapapi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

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

import java.util.ArrayList;
import java.util.List;

/**
 * The main map of the road-state module, seen through the map stand-in (this test sits in its
 * package to read the overlays it recorded).
 */
@RunWith(AppProcessRunner.class)
public class MainMapTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private BaiduMap map;

	@Before
	public void start() throws Exception {
		controller = TestSupport.startMain(false);
		activity = controller.get();
		// Cast to SupportMapFragment to reach getBaiduMap, whose overlay list the helpers below
		// read.
		map = ((SupportMapFragment) MapFragment.instance.getSupportMapFragment()).getBaiduMap();
	}

	@After
	public void destroy() {
		controller.destroy();
	}

	/**
	 * Counts only visible overlays of the given type, so hidden overlays left on the map do not
	 * change the sizes the tests wait for.
	 */
	private List<Overlay> overlays(Class<? extends Overlay> type) {
		List<Overlay> found = new ArrayList<Overlay>();
		for (Overlay overlay : map.getOverlays()) {
			if (type.isInstance(overlay) && overlay.visible) {
				found.add(overlay);
			}
		}
		return found;
	}

	private void tap(LatLng where) {
		// Converts the point to pixels with the map's current projection, so it must run after the
		// map is centred; the down and up events at the same pixel, 50 ms apart, form one tap.
		Point p = map.getProjection().toScreenLocation(where);
		View view = MapFragment.instance.getSupportMapFragment().getView();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	private String detailTitle() {
		ViewGroup detail = (ViewGroup) activity.findViewById(R.id.eventDetailPanel);
		// Returns empty text while the panel is hidden, so waiting for a title also waits for the
		// panel to appear.
		return detail.getVisibility() == View.VISIBLE ? ((TextView) activity.findViewById(R.id.eventName_Detail)).getText().toString() : "";
	}

	@Test
	public void stateLinesAndEventIconsAreDrawnAndOpenTheirDetail() throws Exception {
		// the boundary, and one line per state of the three roads' data
		TestSupport.waitUntil(() -> overlays(Shape.class).size() == 4);
		// Centres on stake 30.4 of road 0201, direction 1, at zoom 12, so the event markers near
		// that point get drawn.
		RoadGisPoint accident = RoadGisPointManager.getRoadPoint("0201", 30.4, "1");
		MapFragment.instance.getExtendedBaiduMap().centerAndZoom(accident, 12);
		// Three markers must be shown before one is picked by its icon resource.
		TestSupport.waitUntil(() -> overlays(Marker.class).size() == 3);
		Marker icon = null;
		for (Overlay marker : overlays(Marker.class)) {
			// The last marker whose icon is event_015 wins; if none matches, icon stays null and
			// the tap below throws.
			if (((Marker) marker).options.icon.resId == R.drawable.event_015) {
				icon = (Marker) marker;
			}
		}
		tap(icon.options.position);
		// 交通事故 is the title for a traffic accident.
		TestSupport.waitUntil(() -> detailTitle().equals("交通事故"));
	}

	@Test
	public void aTapOnABusyStretchOpensItsDetail() throws Exception {
		TestSupport.waitUntil(() -> overlays(Shape.class).size() == 4);
		RoadGisPoint busy = RoadGisPointManager.getRoadPoint("0201", 14, "1");
		MapFragment.instance.getExtendedBaiduMap().centerAndZoom(busy, 12);
		// The pause lets the recentring settle, because the tap reads the projection.
		TestSupport.pause(200);
		// Taps the road point itself rather than a marker, so the detail has to come from hitting
		// the line.
		tap(new LatLng(busy.lat, busy.lng));
		TestSupport.waitUntil(() -> detailTitle().equals("交通拥堵"));
	}

	@Test
	public void switchingModulesAndBackKeepsOneBoundaryUnderTheLines() throws Exception {
		TestSupport.waitUntil(() -> overlays(Shape.class).size() == 4);
		// Visits two other modules and returns; coming back must not add a second boundary or
		// repeat the lines.
		TestSupport.click(activity, R.id.module_travel_guide);
		TestSupport.click(activity, R.id.module_vehicle_rescue);
		TestSupport.click(activity, R.id.module_roadstate);
		// A fixed pause rather than a wait, because the check is that the count did not grow,
		// which a wait for a condition could not show.
		TestSupport.pause(500);
		assertEquals(4, overlays(Shape.class).size());
	}

	@Test
	public void theRefreshButtonReloadsTheStates() throws Exception {
		TextView refresh = (TextView) activity.findViewById(R.id.refreshRoadStateBtn);
		// The label starts with 更新时间: (update time) once the states have loaded.
		TestSupport.waitUntil(() -> refresh.getText().toString().startsWith("更新时间:"));
		refresh.performClick();
		// Clicking empties the label at once, before the reload finishes.
		assertEquals("", refresh.getText().toString());
		TestSupport.waitUntil(() -> refresh.getText().toString().startsWith("更新时间:"));
		// The reload must replace the lines rather than add to them, so the count stays four.
		assertTrue(overlays(Shape.class).size() == 4);
	}
}
