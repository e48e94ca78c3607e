/*
 * Reads the data shipped with the app through the app's own readers: the road and road node tables
 * of the copied SQLite database, the coordinate files that MapService loads, and the ordering of
 * rescue numbers for a road and stake. Before each test, prepareDevice and AppUtil.initUtil run on
 * a fresh activity, so every reader is called only after that setup.
 */
package direction.freewaypublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import direction.framework.android.util.AppUtil;
import direction.freewaypublic.vehiclerescue.dao.VehicleRescueInfoJdbcDaoImpl;
import direction.freewaypublic.vehiclerescue.data.VehicleRescueInfo;
import direction.map.data.RoadGisPoint;
import direction.map.pointmanage.RoadGisPointManager;
import direction.map.service.MapService;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.provincecenter.roadsegment.util.RoadUtils;
import direction.road.roadnode.dao.RoadNodeDao;
import direction.road.roadnode.data.RoadNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The database, coordinate files and rescue numbers the app ships, read through its own code. */
@RunWith(RobolectricTestRunner.class)
public class BundledDataTest {

	private Activity activity;

	@Before
	public void firstStart() throws Exception {
		TestSupport.prepareDevice();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppUtil.initUtil(activity);
	}

	@Test
	public void theCopiedDatabaseListsTheRoadsAndTheirTollGates() {
		List<String> names = new ArrayList<String>();
		for (Roadsegment road : RoadUtils.getAllSubRoads()) {
			// Id and name are joined with no separator, so each entry reads as the road id
			// followed directly by the road name.
			names.add(road.getId() + road.getName());
		}
		assertEquals("[0201西宝高速, 0301西汉高速, 0401西潼高速]", names.toString());

		Map<String, String> search = new HashMap<String, String>();
		// The map keys are the DAO's search filters: road "0301" with node type "01". Each result
		// is printed as id, name and stake position joined together, for example "2001西安南722.0".
		search.put("vcroadidSearch", "0301");
		search.put("vcnodetypeSearch", "01");
		List<String> gates = new ArrayList<String>();
		for (RoadNode node : new RoadNodeDao().getAllRoadNode(search)) {
			gates.add(node.getNodeId() + node.getNodeName() + node.getNodePosition());
		}
		assertEquals("[2001西安南722.0, 2002长安742.0, 2003秦岭770.0, 2004宁陕795.0, 2005佛坪817.0]", gates.toString());
	}

	@Test
	public void aStakeBecomesALngLatAndALngLatNearTheRoadBecomesTheStake() throws Exception {
		// Robolectric does not run services by itself, so MapService's create and start command
		// are run by hand. The wait then polls until a stake can be resolved to a coordinate.
		Robolectric.buildService(MapService.class, new Intent(activity, MapService.class)).create().startCommand(0, 1);
		TestSupport.waitUntil(TestSupport::roadCoordinatesLoaded);

		RoadGisPoint point = RoadGisPointManager.getRoadPoint("0401", 50, "1");
		// Shifting the point 0.001 degrees east keeps it inside the 0.05 tolerance, so it maps
		// back to road 0401 near stake 50. The point at 100, 40 lies far from every road and
		// yields null.
		RoadGisPoint located = RoadGisPointManager.locateByLnglat(new RoadGisPoint(point.lng + 0.001, point.lat), 0.05);
		assertEquals("0401", located.roadId);
		assertEquals(50, located.position, 0.5);
		assertNull(RoadGisPointManager.locateByLnglat(new RoadGisPoint(100.0, 40.0), 0.05));
	}

	@Test
	public void rescueNumbersCoveringTheStakeComeFirst() {
		VehicleRescueInfoJdbcDaoImpl dao = new VehicleRescueInfoJdbcDaoImpl();
		// The same road gives a different order for each stake: at 50, R02 leads; at 10, R01 leads
		// with R03 before R02; at 0, the order is R01, R02, R03.
		assertEquals("[R02, R03, R01]", ids(dao.getVehicleRescueInfoByPos("0201", "50")));
		assertEquals("[R01, R03, R02]", ids(dao.getVehicleRescueInfoByPos("0201", "10")));
		assertEquals("[R01, R02, R03]", ids(dao.getVehicleRescueInfoByPos("0201", "0")));
	}

	/**
	 * Reduces the results to their ids in order, so a whole ordering is compared in a single
	 * assertion.
	 */
	private static String ids(List<VehicleRescueInfo> infos) {
		List<String> ids = new ArrayList<String>();
		for (VehicleRescueInfo info : infos) {
			ids.add(info.getId());
		}
		return ids.toString();
	}
}
