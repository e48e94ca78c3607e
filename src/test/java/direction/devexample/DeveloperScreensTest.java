/*
 * Drives the developer example screens from the main activity: the employee screen against the
 * test server's employee records, the map screen's road point and line buttons, the test modules
 * that hide and show the panel title and write the system config table, and a direct stake
 * coordinate request. A screen is reached by adding a module fragment to the workspace, clicking
 * its button, and building the activity from the Intent the main activity started, because
 * Robolectric records started activities instead of launching them. Results are polled through the
 * output text or toasts because the calls finish asynchronously.
 */
package direction.devexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import direction.devexample.baidumap.view.BaiduMapActivity;
import direction.devexample.employee.view.EmployeeActivity;
import direction.freewaypublic.AppProcessRunner;
import direction.freewaypublic.MainActivity;
import direction.freewaypublic.MainFrameFragment;
import direction.freewaypublic.ModuleFragment;
import direction.freewaypublic.R;
import direction.freewaypublic.TestSupport;
import direction.framework.android.ro.ResultCallback;
import direction.map.stakecoord.data.RoadStakeCoord;
import direction.map.stakecoord.service.StakeCoordRO;
import direction.pub.systemconfig.dao.SystemConfigDaoImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(AppProcessRunner.class)
public class DeveloperScreensTest {

	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		controller = TestSupport.startMain(false);
		main = controller.get();
	}

	@After
	public void destroy() {
		controller.destroy();
	}

	/** Puts a module in the workspace as NavigatorWrapperHelper does for a mapped tag. */
	private ModuleFragment show(String className) throws Exception {
		// Reflection needs a public no-argument constructor and throws if the class is missing or
		// the cast to ModuleFragment fails.
		ModuleFragment module = (ModuleFragment) Class.forName(className).newInstance();
		FragmentTransaction ft = main.getSupportFragmentManager().beginTransaction();
		// Hides the current fragment so only the added module shows; this needs a current fragment
		// to exist.
		ft.hide(MainFrameFragment.mainFrameFragment.getCurrentFragment());
		ft.add(R.id.workspace, module);
		ft.commit();
		// The commit runs later, so the short pause lets it take effect before the caller clicks.
		TestSupport.pause(100);
		return module;
	}

	private static String result(android.app.Activity activity) {
		return ((TextView) activity.findViewById(R.id.resultOutput)).getText().toString();
	}

	private void run(EmployeeActivity activity, int buttonId, String waitingText) throws Exception {
		activity.findViewById(buttonId).performClick();
		// Any change away from the waiting text, success or error, ends the wait; callers then
		// check the content.
		TestSupport.waitUntil(() -> !result(activity).equals(waitingText));
	}

	@Test
	public void theEmployeeScreenCallsEachEmployeeService() throws Exception {
		show("direction.freewaypublic.DevExampleFragment");
		TestSupport.click(main, R.id.employeeExampleButton);
		// Building the activity from this recorded Intent keeps whatever extras the button put on
		// it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		EmployeeActivity activity = (EmployeeActivity) Robolectric.buildActivity(EmployeeActivity.class, intent).setup().get();

		run(activity, R.id.getEmployeesBtn, "正在查询所有员工...");
		// The unfiltered query must list both seeded employees; the whole output is the assertion
		// message.
		assertTrue(result(activity), result(activity).contains("张伟") && result(activity).contains("李娜"));
		((Spinner) activity.findViewById(R.id.sex)).setSelection(1);
		// Selecting entry 1 of the sex spinner must leave only the first employee.
		run(activity, R.id.getEmployeesWithConditionBtn, "正在查询所有员工...");
		assertTrue(result(activity), result(activity).contains("张伟") && !result(activity).contains("李娜"));

		// With the id field empty the click only shows a toast, so no wait follows.
		activity.findViewById(R.id.getEmployeesByIdBtn).performClick();
		assertTrue(ShadowToast.showedToast("请输入编号"));
		((TextView) activity.findViewById(R.id.employeeId)).setText("2");
		// Id 2 must return the second employee.
		run(activity, R.id.getEmployeesByIdBtn, "正在查询指定员工...");
		assertTrue(result(activity).contains("李娜"));

		run(activity, R.id.addEmployeesBtn, "正在添加员工...");
		assertTrue(result(activity).contains("测试员工"));
		// Called directly with a null view instead of through a button; afterwards the server must
		// hold six records.
		activity.onClickAddEmployeeList(null);
		TestSupport.waitUntil(() -> !result(activity).equals("正在添加多个员工..."));
		assertEquals(6, TestSupport.server().records("employee").size());

		// Update and delete work on the records added above, so this order matters: six before the
		// delete, five after.
		run(activity, R.id.updateEmployeeBtn, "正在修改员工...");
		assertTrue(result(activity).contains("address1"));
		run(activity, R.id.deleteEmployeeBtn, "正在删除员工...");
		assertEquals("删除成功.", result(activity));
		assertEquals(5, TestSupport.server().records("employee").size());
	}

	@Test
	public void theMapScreenAddsARoadPointAndLineAndClearsThem() throws Exception {
		show("direction.freewaypublic.DevExampleFragment");
		TestSupport.click(main, R.id.baidumapButton);
		Intent intent = shadowOf(main).getNextStartedActivity();
		BaiduMapActivity activity = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
		// Runs the services the map activity started, which Robolectric only records, so map
		// initialisation can finish.
		TestSupport.runStartedServices();
		TestSupport.waitUntil(() -> ShadowToast.showedToast("地图初始化成功"));
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());

		activity.findViewById(R.id.get0301_800CoordBtn).performClick();
		String point = ShadowToast.getTextOfLatestToast();
		// Only the prefix is fixed: road 0301, stake 800, up direction, then coordinates that
		// follow after it.
		assertTrue(point, point.startsWith("点 0301-800-上行\n添加成功\n点坐标信息：\n"));
		activity.findViewById(R.id.get0301_CoordsBtn).performClick();
		assertEquals("线 0301-790~800-上行\n添加成功", ShadowToast.getTextOfLatestToast());
		// Clearing has no check of its own; the test passes as long as the click does not throw.
		activity.findViewById(R.id.clearOverlaysBtn).performClick();
	}

	@Test
	public void theTestModulesDriveThePanelAndTheSystemConfigTable() throws Exception {
		show("direction.freewaypublic.TestModule1");
		TestSupport.click(main, R.id.hidePanelTitleBar);
		// The pause lets the panel title finish resizing before its height is read.
		TestSupport.pause(400);
		assertEquals(0, main.findViewById(R.id.panelTitle).getHeight());
		TestSupport.click(main, R.id.showSetFavoriteRoadButton);
		assertEquals(View.VISIBLE, main.findViewById(R.id.roadlist_setfavorite_road).getVisibility());

		// Rows are counted first so the insert, update and delete done by the button can be shown
		// to leave the table size unchanged.
		int rows = new SystemConfigDaoImpl().getAllSystemConfig(Collections.emptyMap()).size();
		TestSupport.click(main, R.id.testDBButton);
		assertTrue(ShadowToast.showedToast("插入成功") && ShadowToast.showedToast("修改成功") && ShadowToast.showedToast("删除成功"));
		assertEquals(rows, new SystemConfigDaoImpl().getAllSystemConfig(Collections.emptyMap()).size());

		TestSupport.click(main, R.id.showPanelTitleBar);
		TestSupport.pause(400);
		assertTrue(main.findViewById(R.id.panelTitle).getHeight() > 0);
		// Showing TestModule3 must collapse the title again.
		show("direction.freewaypublic.TestModule3");
		TestSupport.pause(400);
		assertEquals(0, main.findViewById(R.id.panelTitle).getHeight());
	}

	@Test
	public void stakeCoordinatesOfTheRoadsAskedFor() throws Exception {
		TestSupport.Answer<List<RoadStakeCoord>> answer = new TestSupport.Answer<List<RoadStakeCoord>>();
		// The same Answer object is passed as both the result and the fault callback.
		new StakeCoordRO().getMultiRoadStakeCoord(Arrays.asList("0301", "0401"), answer, answer);
		List<RoadStakeCoord> roads = answer.get();
		assertEquals(2, roads.size());
		assertEquals("0301", roads.get(0).roadId);
		// Road 0301 starts at stake 720; delta 0 demands an exact match.
		assertEquals(720, roads.get(0).startPosition, 0);
		assertEquals(21, roads.get(0).upDirStakeCoords.size());
		assertEquals(108.92, roads.get(0).upDirStakeCoords.get(0).getLng(), 1e-9);
		// The list is indexed from 0, and the point at index 20 has sequence 20.
		assertEquals(20, roads.get(1).downDirStakeCoords.get(20).getSequence());
	}
}
