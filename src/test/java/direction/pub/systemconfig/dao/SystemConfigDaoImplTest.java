/*
 * Robolectric tests of SystemConfigDaoImpl and StakeCoordDao over the bundled database. The setup
 * is the same as in the other database tests. One test runs a parameter row through insert,
 * search, update and delete, then closes the database to check that the next query opens it again.
 * The others read columns requested in mixed case, and check that a stored coordinate keeps all
 * its digits.
 */
package direction.pub.systemconfig.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;

import direction.framework.android.db.DBManager;
import direction.framework.android.util.AppUtil;
import direction.freewaypublic.TestSupport;
import direction.map.stakecoord.dao.StakeCoordDao;
import direction.map.stakecoord.data.StakeCoord;
import direction.pub.systemconfig.data.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigDaoImplTest {

	@Before
	public void openBundledDatabase() throws Exception {
		TestSupport.prepareDevice();
		AppUtil.initUtil(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void insertGetSearchUpdateAndDelete() {
		SystemConfigDaoImpl dao = new SystemConfigDaoImpl();
		assertEquals("1", dao.getSystemConfig("clientDBVersion").getParamValue());

		SystemConfig config = new SystemConfig();
		config.setId("testParam");
		// The apostrophe in the name must not break the insert or the search below.
		config.setParamName("test'name");
		config.setParamValue("a");
		config.setDescription("测试");
		dao.insertSystemConfig(config);

		Map<String, String> search = new HashMap<String, String>();
		// "t'n" is a substring of "test'name". The search matches on part of the parameter name
		// and copes with the quote.
		search.put("param_nameSearch", "t'n");
		List<SystemConfig> found = dao.getAllSystemConfig(search);
		assertEquals(1, found.size());
		assertEquals("testParam", found.get(0).getId());
		// An empty map lists every row. Worked example: the 2 bundled rows plus the test row give
		// 3.
		assertEquals(3, dao.getAllSystemConfig(Collections.emptyMap()).size());

		config.setParamValue("b");
		dao.updateSystemConfig(config);
		assertEquals("b", dao.getSystemConfig("testParam").getParamValue());

		dao.deleteSystemConfig("testParam");
		assertNull(dao.getSystemConfig("testParam"));

		// a closed database is opened again by the next query
		DBManager.getInstace().close();
		assertEquals("1", dao.getSystemConfig("clientDBVersion").getParamValue());
	}

	@Test
	public void columnsAreReadByNameIgnoringCase() {
		// The column names are given in mixed case, yet the fields below are still filled, so
		// columns are matched by name ignoring case.
		List<?> rows = new SystemConfigDaoImpl.SystemConfigQuery().execute("PUB_SYSTEM_CONFIG",
				new String[] { "id", "Param_Name", "param_value", "description" }, "ID=?",
				new String[] { "lngLat2RoadPositonSearchRadius" }, null, null, null);
		SystemConfig config = (SystemConfig) rows.get(0);
		assertEquals("lngLat2RoadPositonSearchRadius", config.getParamName());
		assertEquals("20", config.getParamValue());
	}

	@Test
	public void aRealReadAsBigDecimalKeepsAllItsDigits() {
		for (StakeCoord coord : new StakeCoordDao().getRoadStakeCoords("0201", "1")) {
			if ("0201U01".equals(coord.getId())) {
				// A delta of 0 demands exact equality with the literal, so no digit may be lost
				// when the value is read.
				assertEquals(108.794537, coord.getLng(), 0);
				return;
			}
		}
		// Reached only if road 0201, direction "1", has no stake with this id.
		fail("no stake 0201U01");
	}
}
