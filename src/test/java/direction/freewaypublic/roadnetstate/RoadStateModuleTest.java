/*
 * Exercises the road-state module that MainActivity shows on start. It covers the road list; each
 * road's event list and schematic; event detail and pictures; camera pictures; the footer of road
 * facts; favourites; and pull-to-refresh. start waits for all three road rows, and openRoad taps a
 * road and waits until both its event list and its schematic are in place. Positions given to
 * tapRow and openRoad count from 1 for the first road, as the roadName check after openRoad(1, 4)
 * shows. The favourite test restarts the activity itself by calling destroy and start.
 */
package direction.freewaypublic.roadnetstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import direction.dataservice.data.TrafficDataEvent;
import direction.dataservice.service.TrafficDataService;
import direction.framework.android.compenents.pageview.ImagePagerFragment;
import direction.framework.android.compenents.xlist.XListView;
import direction.framework.android.util.FileUtils;
import direction.freewaypublic.MainActivity;
import direction.freewaypublic.MainFrameFragment;
import direction.freewaypublic.R;
import direction.freewaypublic.AppProcessRunner;
import direction.freewaypublic.TestSupport;
import direction.freewaypublic.roaddetailmap.MultiRoadDetailMainView;
import direction.freewaypublic.roaddetailmap.RoadDetailConstructionView;
import direction.freewaypublic.roaddetailmap.RoadDetailDeviceView;
import direction.freewaypublic.roaddetailmap.RoadDetailEventView;
import direction.freewaypublic.roaddetailmap.RoadDetailInterchangeView;
import direction.freewaypublic.roaddetailmap.RoadDetailLengthMark;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.provincecenter.roadsegment.util.RoadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import strive.event.IEventDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RunWith(AppProcessRunner.class)
public class RoadStateModuleTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		controller = TestSupport.startMain(false);
		activity = controller.get();
		// Every test begins from the full road list; fewer rows means the road states are not yet
		// shown.
		TestSupport.waitUntil(() -> rowTexts(R.id.roadStateList).size() == 3);
	}

	@After
	public void destroy() {
		controller.destroy();
	}

	private List<String> rowTexts(int listId) {
		return TestSupport.rowTexts(activity, listId);
	}

	private void tapRow(int listId, int position) throws Exception {
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The condition is true at once, so tapRow waits on nothing of its own. Each caller
		// follows it with its own wait for the view the tap should bring up.
		TestSupport.waitUntil(() -> true);
	}

	@Test
	public void roadListShowsEachRoadWithItsState() throws Exception {
		assertEquals("[西宝高速 局部拥堵 西安 宝鸡, 西汉高速 局部拥堵 西安 汉中, 西潼高速 正常通行 西安 潼关]", rowTexts(R.id.roadStateList).toString());
		assertTrue(((TextView) activity.findViewById(R.id.refreshRoadStateBtn)).getText().toString().startsWith("更新时间:"));
	}

	/** Opens the road at that row of the road list and waits for its events and schematic. */
	private MultiRoadDetailMainView openRoad(int row, int events) throws Exception {
		tapRow(R.id.roadStateList, row);
		// The event list is already visible when a second road is opened in the same test, as in
		// tappingARoadOpensItsEventsAndSchematic. Only the row count then shows that the new
		// road's rows have arrived.
		TestSupport.waitUntil(() -> activity.findViewById(R.id.roadEventList).getVisibility() == View.VISIBLE
				&& rowTexts(R.id.roadEventList).size() == events);
		ViewGroup schematic = (ViewGroup) activity.findViewById(R.id.roaddetail);
		// The wait requires exactly one child, and of the schematic type, so the caller never gets
		// a view left over from an earlier road.
		TestSupport.waitUntil(() -> schematic.getChildCount() == 1 && schematic.getChildAt(0) instanceof MultiRoadDetailMainView);
		return (MultiRoadDetailMainView) schematic.getChildAt(0);
	}

	private String detailTexts() {
		// Only the panel's first child is read. TestSupport.texts flattens it into one string that
		// the assertions search with contains and startsWith.
		return TestSupport.texts(((ViewGroup) activity.findViewById(R.id.eventDetailPanel)).getChildAt(0));
	}

	@Test
	public void tappingARoadOpensItsEventsAndSchematic() throws Exception {
		MultiRoadDetailMainView schematic = openRoad(1, 4);
		// The part of each row after the estimate label is copied from the rows themselves. Only
		// the event type, direction and stake range are really compared.
		assertEquals("[交通拥堵 方向：西安→宝鸡 位置：K12+000—K16+500 预计：" + rowTexts(R.id.roadEventList).get(0).split("预计：")[1]
				+ ", 交通事故 方向：西安→宝鸡 位置：K30+200—K30+600 预计：" + rowTexts(R.id.roadEventList).get(1).split("预计：")[1]
				+ ", 道路施工 方向：宝鸡→西安 位置：K60+000—K63+000 预计：" + rowTexts(R.id.roadEventList).get(2).split("预计：")[1]
				+ ", 兴平收费站 方向：西安→宝鸡 位置：K38+000 预计：" + rowTexts(R.id.roadEventList).get(3).split("预计：")[1] + "]",
				rowTexts(R.id.roadEventList).toString());
		assertEquals("西宝高速", ((TextView) activity.findViewById(R.id.roadName)).getText().toString());
		List<String> facilities = new ArrayList<String>();
		for (RoadDetailConstructionView view : TestSupport.find(schematic, RoadDetailConstructionView.class)) {
			facilities.add(view.getRoadConstruction().getName());
		}
		// The message argument prints the names found, so a failure shows what the schematic held.
		assertTrue(facilities.toString(), facilities.containsAll(Arrays.asList("西安西", "杨凌", "咸阳服务区", "杨凌服务区")));
		assertTrue(TestSupport.find(schematic, RoadDetailInterchangeView.class).size() > 0);
		// Four events are listed but exactly two event views must appear on the schematic, so this
		// counts the views, not the list.
		assertEquals(2, TestSupport.find(schematic, RoadDetailEventView.class).size());
		assertTrue(TestSupport.find(schematic, RoadDetailLengthMark.class).size() > 0);

		// The third road has no events; its empty list comes with the prompt panel instead.
		openRoad(3, 0);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.friendPromptPanel).getVisibility() == View.VISIBLE);
		assertTrue(TestSupport.texts(activity.findViewById(R.id.friendPromptPanel)).contains("一切正常"));

		// a schematic made as a layout would make it, with no road yet, lays out
		MultiRoadDetailMainView empty = new MultiRoadDetailMainView(activity);
		// No assertion follows: the test fails only if measure or layout throws on a schematic
		// with no road set.
		empty.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		empty.layout(0, 0, 480, 800);
	}

	@Test
	public void anEventShowsItsDetailRowsThenItsPicturesInTheViewer() throws Exception {
		// openRoad(2, 3) opens the second road, and its event row 2 is the traffic-control event
		// whose detail is read below.
		openRoad(2, 3);
		tapRow(R.id.roadEventList, 2);
		TestSupport.waitUntil(() -> detailTexts().contains("事件类型："));
		assertTrue(detailTexts(), detailTexts().startsWith("交通管制 秦岭隧道群因降雪交通管制 信息更新时间："));
		assertTrue(detailTexts().contains("方向： 汉中→西安"));
		assertTrue(detailTexts().contains("影响范围： 5.0公里"));

		TestSupport.pause(400);
		// Return closes the detail and brings the event list back. Tapping the same row again then
		// shows the event's picture strip.
		TestSupport.click(activity, R.id.panel_title_return);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.roadEventList).getVisibility() == View.VISIBLE);
		TestSupport.pause(600);
		tapRow(R.id.roadEventList, 2);
		ViewPager gallery = (ViewPager) activity.findViewById(R.id.detailGallery);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.photoView).getVisibility() == View.VISIBLE);
		// The page is built directly with instantiateItem on the pager, so its click can be tested
		// without scrolling.
		assertEquals(1, gallery.getAdapter().getCount());
		View picture = (View) gallery.getAdapter().instantiateItem(gallery, 0);
		picture.performClick();
		// The click starts ImagePagerFragment with the picture names and the tapped index as
		// extras. Robolectric records this start instead of launching it.
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerFragment.class.getName(), viewer.getComponent().getClassName());
		assertEquals("[e0301a.png]", viewer.getStringArrayListExtra("urlArrayList").toString());
		assertEquals(0, viewer.getIntExtra("selectedIndex", -1));
	}

	@Test
	public void theFooterShowsTheRoadsBasicInformation() throws Exception {
		openRoad(1, 4);
		ListView events = (ListView) activity.findViewById(R.id.roadEventList);
		// The footer is the event list's last adapter row, after the four events.
		tapRow(R.id.roadEventList, events.getAdapter().getCount() - 1);
		// The wait also excludes any row still reading as loading, so the assertions see the final
		// texts.
		TestSupport.waitUntil(() -> rowTexts(R.id.roadInfoDetail).size() == 4 && !rowTexts(R.id.roadInfoDetail).toString().contains("正在加载"));
		List<String> rows = rowTexts(R.id.roadInfoDetail);
		assertTrue(rows.get(0), rows.get(0).startsWith("收费站：") && rows.get(0).contains("西安西") && rows.get(0).contains("主线站"));
		assertTrue(rows.get(1), rows.get(1).contains("咸阳服务区"));
		assertEquals("途径地区： 西安市、咸阳市、杨凌示范区", rows.get(2));
		assertEquals("沿途景点： 茂陵、马嵬驿", rows.get(3));
	}

	@Test
	public void aCameraShowsItsLatestPictureAndStepsThroughThem() throws Exception {
		MultiRoadDetailMainView schematic = openRoad(1, 4);
		TestSupport.waitUntil(() -> TestSupport.find(schematic, RoadDetailDeviceView.class).size() == 2);
		// The click goes to the device view's first child, not to the view itself.
		TestSupport.find(schematic, RoadDetailDeviceView.class).get(0).getChildAt(0).performClick();
		TextView count = (TextView) activity.findViewById(R.id.picCount);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.picContainer).getVisibility() == View.VISIBLE
				&& count.getText().length() > 0);
		// The camera opens on its second of four pictures, not the first.
		assertEquals("2/4", count.getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.posText)).getText().toString().contains("K10"));
		TestSupport.click(activity, R.id.picLeft);
		TestSupport.waitUntil(() -> count.getText().toString().equals("1/4"));
		// A second left press at 1/4 must change nothing. The sleep and the empty wait give any
		// late update time to appear before the count is checked again.
		TestSupport.click(activity, R.id.picLeft);
		Thread.sleep(300);
		TestSupport.waitUntil(() -> true);
		assertEquals("1/4", count.getText().toString());
		TestSupport.click(activity, R.id.picRight);
		TestSupport.waitUntil(() -> count.getText().toString().equals("2/4"));
		// Each right press steps forward by one: 1/4, 2/4, then 3/4.
		TestSupport.click(activity, R.id.picRight);
		TestSupport.waitUntil(() -> count.getText().toString().equals("3/4"));
	}

	@Test
	public void theReturnButtonWalksBackFromDetailToEventsToRoads() throws Exception {
		openRoad(1, 4);
		tapRow(R.id.roadEventList, 1);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.eventDetailPanel).getVisibility() == View.VISIBLE);
		TestSupport.pause(400);
		TestSupport.click(activity, R.id.panel_title_return);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.roadEventList).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.eventDetailPanel).getVisibility() != View.VISIBLE);
		TestSupport.pause(400);
		TestSupport.click(activity, R.id.panel_title_return);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.roadStateList).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.roadEventList).getVisibility() != View.VISIBLE);
		// At the road list the return button is hidden but keeps its space, INVISIBLE rather than
		// GONE.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.panel_title_return).getVisibility());
	}

	@Test
	public void aFavouriteRoadSortsFirstAndSurvivesARestart() throws Exception {
		openRoad(3, 0);
		// Road row 3 is the road with id 0401, which is what the focus file then holds.
		TestSupport.click(activity, R.id.roadlist_setfavorite_road);
		assertTrue(ShadowToast.showedToast("设置关注成功"));
		assertEquals("0401", new String(FileUtils.readInternalStoragePrivate(activity, RoadNetStateFragment.ROAD_FOCUS_TEXT)));
		// Calling the handler directly on the fragment's static instance, with no view, takes the
		// already-followed branch, as its toast shows.
		RoadNetStateFragment.instance.onClickSetFavoriteRoad(null);
		assertTrue(ShadowToast.showedToast("已经关注"));
		assertTrue(rowTexts(R.id.roadStateList).get(0).startsWith("西潼高速"));

		// a restart: the roads come from the database again, the favourite from road_focus.txt
		controller.destroy();
		// Clearing every flag and re-sorting the shared road list by id undoes what the first run
		// changed in memory. After start, the favourite can then come back only from the focus
		// file.
		for (Roadsegment road : RoadUtils.getAllSubRoads()) {
			road.setIsFavorited(Roadsegment.NO_FAVORITE);
		}
		Collections.sort(RoadUtils.getAllSubRoads(), Comparator.comparing(Roadsegment::getId));
		start();
		assertTrue(rowTexts(R.id.roadStateList).get(0).startsWith("西潼高速"));
		ListView list = (ListView) activity.findViewById(R.id.roadStateList);
		// Adapter position 1 is the first road again, now the favourite, and its row shows the
		// cancel control.
		View cancel = list.getAdapter().getView(1, null, list).findViewById(R.id.cancelFocus);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		cancel.performClick();
		assertTrue(ShadowToast.showedToast("取消关注成功"));
		assertEquals(Roadsegment.NO_FAVORITE, RoadUtils.getRoadById("0401").getIsFavorited());
		// Cancelling clears the road's flag in memory and leaves the focus file blank once
		// trimmed.
		assertEquals("", new String(FileUtils.readInternalStoragePrivate(activity, RoadNetStateFragment.ROAD_FOCUS_TEXT)).trim());
	}

	@Test
	public void pullingTheListReloadsTheStatesAndWithoutNetworkSaysSo() throws Exception {
		XListView list = (XListView) activity.findViewById(R.id.roadStateList);
		// The count lives in an array because the anonymous handler can only reach a final local.
		final int[] loads = new int[1];
		TrafficDataService.getInstance().addEventListener("roadStateDataLoadComplete", new Object() {
			// The handler is reached through this annotation and its type string; nothing here
			// calls the private method directly.
			@IEventDispatcher.EventHandler(type = "roadStateDataLoadComplete")
			private void loaded(TrafficDataEvent event) {
				loads[0]++;
			}
		});
		pull(list);
		// A count of exactly one means a single pull triggered a single reload.
		TestSupport.waitUntil(() -> loads[0] == 1);

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the pull stops at a toast, and the load count is not checked
		// again.
		shadowOf(cm).setActiveNetworkInfo(null);
		pull(list);
		assertTrue(ShadowToast.showedToast("网络中断"));
	}

	private static void pull(View list) {
		// All events share the down time t, and each event time grows with y, so the sequence
		// reads as one drag.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// y runs 40, 70, … 400, which is thirteen moves. That drags 390 pixels down from the press
		// at 10 before the release at 400.
		for (int y = 40; y <= 400; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
	}
}
