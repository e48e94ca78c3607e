/*
 * Calls the app's REST service classes for measure units, local specialty sell infos, road node
 * extend infos and trip reliability, against the server replacement that prepareDevice points the
 * app at. Each call blocks on a TestSupport.Answer, passed as both the success and the fault
 * callback. An Answer is single-use, so a fresh one is made for every call. The CRUD test deletes
 * the unit and sell info it inserts.
 */
package direction.freewaypublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import direction.framework.android.util.AppUtil;
import direction.freewaypublic.TestSupport.Answer;
import direction.freewaypublic.localspecialty.data.LocalSpecialtySellInfo;
import direction.freewaypublic.localspecialty.service.LocalSpecialtySellInfoServiceRO;
import direction.freewaypublic.measureunit.data.MeasureUnit;
import direction.freewaypublic.measureunit.service.MeasureUnitServiceRO;
import direction.road.roadnodeextendinfo.data.RoadNodeExtendInfo;
import direction.road.roadnodeextendinfo.service.RoadNodeExtendInfoServiceRO;
import direction.tripreliability.data.TravelTimeReliability;
import direction.tripreliability.data.Usedtimereliability;
import direction.tripreliability.service.TripReliabilityServiceRO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The server replacement's services that no screen calls, through the app's own service classes. */
@RunWith(RobolectricTestRunner.class)
public class ServerServicesTest {

	@Before
	public void start() throws Exception {
		TestSupport.prepareDevice();
		// The activity is built only to give AppUtil a context.
		AppUtil.initUtil(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void crudRoundTrips() throws Exception {
		MeasureUnitServiceRO units = new MeasureUnitServiceRO();
		MeasureUnit unit = new MeasureUnit();
		unit.setId("U09");
		unit.setCode("kg");
		unit.setName("公斤");
		Answer<MeasureUnit> one = new Answer<MeasureUnit>();
		// Answer.get waits until either callback has run. A fault leaves result null, so a failed
		// insert surfaces as a NullPointerException on getName.
		units.insertMeasureUnit(unit, one, one);
		assertEquals("公斤", one.get().getName());
		Answer<List<MeasureUnit>> list = new Answer<List<MeasureUnit>>();
		// The code filter must return exactly one unit, so the server data holds no other unit
		// that this search matches.
		units.getAllMeasureUnit(Collections.singletonMap("codeSearch", "k"), list, list);
		assertEquals(1, list.get().size());
		unit.setName("千克");
		one = new Answer<MeasureUnit>();
		units.updateMeasureUnit(unit, one, one);
		// get is called only to wait for the update to finish before the unit is read back; its
		// result is not checked.
		one.get();
		one = new Answer<MeasureUnit>();
		units.getMeasureUnit("U09", one, one);
		assertEquals("千克", one.get().getName());
		Answer<Void> deleted = new Answer<Void>();
		units.deleteMeasureUnit("U09", deleted, deleted);
		deleted.get();
		one = new Answer<MeasureUnit>();
		units.getMeasureUnit("U09", one, one);
		// After deletion the lookup completes with a null result and no fault, so a missing row is
		// not reported as an error.
		assertNull(one.get());
		assertNull(one.fault);

		LocalSpecialtySellInfoServiceRO sellInfos = new LocalSpecialtySellInfoServiceRO();
		LocalSpecialtySellInfo info = new LocalSpecialtySellInfo();
		info.setId("LSS09");
		info.setLocalspecialty("LS03");
		info.setSellplace("SA05");
		info.setPrice("35");
		info.setUnit("U01");
		Answer<LocalSpecialtySellInfo> sold = new Answer<LocalSpecialtySellInfo>();
		sellInfos.insertLocalSpecialtySellInfo(info, sold, sold);
		sold.get();
		Answer<List<LocalSpecialtySellInfo>> byProduct = new Answer<List<LocalSpecialtySellInfo>>();
		sellInfos.getLocalSpecialtySellInfosByLocalSpecialty("LS03", byProduct);
		// The count of three is the inserted LSS09 plus the stored rows for LS03, which means the
		// server data must hold exactly two of its own for that product.
		assertEquals(3, byProduct.get().size());
		sold = new Answer<LocalSpecialtySellInfo>();
		sellInfos.getLocalSpecialtySellInfo("LSS09", sold, sold);
		// The record was stored with only the unit id U01, yet it reads back carrying a unit
		// description, which the server supplies for that unit.
		assertEquals("斤", sold.get().getUnitDesc());
		deleted = new Answer<Void>();
		sellInfos.deleteLocalSpecialtySellInfo("LSS09", deleted, deleted);
		deleted.get();

		RoadNodeExtendInfoServiceRO extendInfos = new RoadNodeExtendInfoServiceRO();
		Answer<List<RoadNodeExtendInfo>> nodes = new Answer<List<RoadNodeExtendInfo>>();
		// The filter matches nodes whose offset passroad position starts with "0401_". The first
		// hit must be node 9001; its offset position is changed and must come back as 0.7 within a
		// float tolerance of 1e-6.
		extendInfos.getAllRoadNodeExtendInfo(Collections.singletonMap("offset_passroads_positionSearch", "0401_"), nodes, nodes);
		RoadNodeExtendInfo node = nodes.get().get(0);
		assertEquals("9001", node.getNodeId());
		node.setOffsetPosition(0.7f);
		Answer<RoadNodeExtendInfo> updated = new Answer<RoadNodeExtendInfo>();
		extendInfos.updateRoadNodeExtendInfo(node, updated, updated);
		assertEquals(0.7f, updated.get().getOffsetPosition(), 1e-6);
	}

	@Test
	public void travelTimeReliabilityIsGroupedByEntryTime() throws Exception {
		Answer<List<TravelTimeReliability>> answer = new Answer<List<TravelTimeReliability>>();
		// Asks for the trip between nodes 1001 and 1005. The answer is grouped by entry time, and
		// the first group starts at 07:00:00.
		new TripReliabilityServiceRO().getTravelTimeReliability("1001", "1005", answer);
		List<TravelTimeReliability> groups = answer.get();
		assertEquals("07:00:00", groups.get(0).getEntrytime());
		// Rows within a group rise in reliability. Worked through for the first row: 80.5 km / 100
		// km/h = 0.805 h = 48 min 18 s, and 07:00:00 plus that gives 07:48:18.
		List<Usedtimereliability> rows = groups.get(0).getUsedTimeReliabilityList();
		// 80.5 km at 100 km/h: 48 minutes for half the trips, 58 for 80 %, 72 for 95 %
		assertEquals("07:48:18 0.5, 07:57:58 0.8, 08:12:27 0.95", rows.get(0).getExittime() + " " + rows.get(0).getReliability()
				+ ", " + rows.get(1).getExittime() + " " + rows.get(1).getReliability()
				+ ", " + rows.get(2).getExittime() + " " + rows.get(2).getReliability());
	}
}
