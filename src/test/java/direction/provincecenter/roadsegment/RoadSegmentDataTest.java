/*
 * Robolectric tests that read the road-segment DAOs and RoadConstructionUtils against the bundled
 * database. Before each test, TestSupport prepares the device and AppUtil is initialised with a
 * plain set-up Activity; no MainActivity is needed. The tests cover the construction types,
 * interchange rows, toll gate parameters, and the position texts built from facility stakes. Two
 * tests change rows: one deletes interchange "1" and one inserts a RoadNode.
 */
package direction.provincecenter.roadsegment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;

import direction.framework.android.db.DBManager;
import direction.framework.android.util.AppUtil;
import direction.freewaypublic.TestSupport;
import direction.provincecenter.roadsegment.dao.RoadConstructionDao;
import direction.provincecenter.roadsegment.dao.RoadConstructionTypeDao;
import direction.provincecenter.roadsegment.dao.RoadInterchangeDao;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.RoadConstructionType;
import direction.provincecenter.roadsegment.util.RoadConstructionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The road's facilities, interchanges and the position texts built on them, from the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class RoadSegmentDataTest {

	@Before
	public void openBundledDatabase() throws Exception {
		TestSupport.prepareDevice();
		// AppUtil only needs a context from a set-up Activity here, not the app's main screen.
		AppUtil.initUtil(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void typesInterchangesAndParametersReadAndDeleteTheirOwnRows() {
		List<String> codes = new ArrayList<String>();
		for (RoadConstructionType type : new RoadConstructionTypeDao().getAllRoadConstuctionType()) {
			codes.add(type.getCode());
		}
		// Exactly two construction types, in this order.
		assertEquals("[ServiceArea, TollGate]", codes.toString());

		RoadInterchangeDao interchanges = new RoadInterchangeDao();
		interchanges.deleteRoadInterchange("1");
		// After the delete, only row "1" is gone; row "3" is still read below.
		assertNull(interchanges.getRoadInterchange("1"));
		assertEquals("宝鸡", interchanges.getRoadInterchange("3").getDestPlace());

		RoadConstruction gate = RoadConstructionUtils.getConstructionList("0201", RoadConstructionType.TollGate).get(0);
		// The toll gate has no parameters named Other. Its first parameter still has a value.
		assertTrue(gate.getParamsListByName("Other").isEmpty());
		assertEquals("主线站", gate.getParams().get(0).getParamValue());
	}

	@Test
	public void aGateOutOfUseGivesBothDirectionsInOrder() {
		ContentValues node = new ContentValues();
		node.put("VCID", "1006");
		node.put("VCNAME", "永寿");
		node.put("VCROADID", "0201");
		node.put("FLTPOSITION", 50.0);
		node.put("VCNODETYPE", "01");
		// A node that is not in use (CHRINUSE "0") is still expected in the service-area and
		// toll-gate list.
		node.put("CHRINUSE", "0");
		DBManager.getInstace().openWritable().insert("RoadNode", null, node);
		List<String> areas = new ArrayList<String>();
		for (RoadConstruction c : new RoadConstructionDao().getServiceAreaAndTollGate("0201")) {
			if ("1006".equals(c.getId())) {
				areas.add(c.getArea());
			}
		}
		// The one node comes back twice, once per direction, with area "1" before "2".
		assertEquals("[1, 2]", areas.toString());
	}

	@Test
	public void positionTextsUseADecimalPointAndARoadWithoutFacilitiesGivesNone() {
		Locale locale = Locale.getDefault();
		try {
			// The German locale writes decimals with a comma. Expecting "5.5" shows the text is
			// formatted independently of the default locale. Worked example: stake 33.5 minus the
			// service area at 28 gives 5.5 Km.
			Locale.setDefault(Locale.GERMANY);
			// The text holds two parts separated by a comma; split keeps the first part.
			assertEquals("离咸阳服务区 5.5Km", RoadConstructionUtils.getPositionBetweenConstruction("0201", 33.5f).split(",")[0]);
		} finally {
			// The old locale is restored in finally so later tests see it even if the assertion
			// fails.
			Locale.setDefault(locale);
		}
		// Road 0999 has no facilities, so the position text is empty and not null.
		assertEquals("", RoadConstructionUtils.getConstrctionPosition("SA01", "1", "0999", 10f));
	}
}
