/*
 * Tests TravelGuideDataUtil against one fixed two-segment route built by route() from seg(). Every
 * expected number below can be worked out from the stakes 38, 0.5 and 52. seg derives each
 * segment's orientation from whether its stakes rise. The distance, on-the-way and query checks
 * all depend on that orientation matching the direction argument they pass.
 */
package direction.freewaypublic.travelguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import direction.freewaypublic.localspecialty.data.LocalSpecialtySellInfoQueryData;
import direction.freewaypublic.travelguide.util.TravelGuideDataUtil;
import direction.road.shortestpath.data.PathData;
import direction.road.shortestpath.data.PathSeg;
import direction.tripreliability.data.TravelTimeReliability;
import direction.tripreliability.data.Usedtimereliability;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the travel guide rests on: what is left of a route, what lies on it, the specialty query stretches and the reliability groups. */
public class TravelGuideDataUtilTest {

	private static PathSeg seg(String roadId, float start, float end) {
		PathSeg seg = new PathSeg();
		seg.setRoadId(roadId);
		seg.setStartPosition(start);
		seg.setEndPosition(end);
		// Rising stakes give "1", falling or equal ones "2". The first route segment, 38 to 0.5,
		// is therefore "2" and the second, 0.5 to 52, is "1".
		seg.setOrient(end > start ? "1" : "2");
		return seg;
	}

	/** 兴平 (0201, 38) west to the hub at 0.5, then 0401 from 0.5 east to 渭南 at 52 */
	private static PathData route() {
		PathData path = new PathData();
		path.setSegList(Arrays.asList(seg("0201", 38, 0.5f), seg("0401", 0.5f, 52)));
		return path;
	}

	@Test
	public void distanceToTheDestinationCountsTheRestOfTheRoute() {
		// From 20.5 on 0201 heading "2", 20.5 − 0.5 = 20 is left on that segment, plus the whole
		// 51.5 of 0401.
		assertEquals(20 + 51.5, TravelGuideDataUtil.calcDistanceToDestination("0201", 20.5, "2", route()), 1e-4);
		// On the last segment only 52 − 40.5 = 11.5 remains.
		assertEquals(11.5, TravelGuideDataUtil.calcDistanceToDestination("0401", 40.5, "1", route()), 1e-4);
		// The wrong direction, or a stake past the segment's end (60 > 52), both give −1.
		assertEquals(-1, TravelGuideDataUtil.calcDistanceToDestination("0201", 20.5, "1", route()), 0);
		assertEquals(-1, TravelGuideDataUtil.calcDistanceToDestination("0401", 60, "1", route()), 0);
		// To a target at 10.5 on 0401: 20 to the hub plus 10.5 − 0.5 = 10, which makes 30.
		assertEquals(30, TravelGuideDataUtil.calcTheDistancesToTarget("0201", 20.5, "2", "0401", 10.5, "1", route()), 1e-4);
	}

	@Test
	public void aPointIsOnTheWayOnlyInsideASegmentAndInItsDirection() {
		// Both ends count as inside: 38 on the first segment and 52 on the second are on the way.
		assertTrue(TravelGuideDataUtil.isOnTheWay("0201", 38, "2", route()));
		assertTrue(TravelGuideDataUtil.isOnTheWay("0401", 52, "1", route()));
		assertFalse(TravelGuideDataUtil.isOnTheWay("0201", 38, "1", route()));
		assertFalse(TravelGuideDataUtil.isOnTheWay("0201", 40, "2", route()));
		assertFalse(TravelGuideDataUtil.isOnTheWay("0301", 730, "1", route()));
	}

	@Test
	public void specialtiesAreAskedForEachStretchLowStakeFirst() {
		List<String> stretches = new ArrayList<String>();
		for (LocalSpecialtySellInfoQueryData q : TravelGuideDataUtil.getLocalSpecialtySellInfoQueryDatas(route())) {
			stretches.add(q.getRoadId() + " " + q.getDirection() + " " + q.getMiniPosition() + "-" + q.getMaxPosition());
		}
		// Each stretch lists its smaller stake first, even for the falling segment, and keeps that
		// segment's direction.
		assertEquals("[0201 2 0.5-38.0, 0401 1 0.5-52.0]", stretches.toString());
	}

	@Test
	public void reliabilityRowsAreGroupedByEntryTimeInTimeOrder() {
		List<Usedtimereliability> rows = new ArrayList<Usedtimereliability>();
		for (String[] r : new String[][] { { "08:00:00", "09:00:00" }, { "07:00:00", "07:50:00" }, { "08:00:00", "09:20:00" } }) {
			Usedtimereliability row = new Usedtimereliability();
			row.setEntrytime(r[0]);
			row.setExittime(r[1]);
			rows.add(row);
		}
		// Entry times 08:00, 07:00 and 08:00 give two groups, the 07:00 group first.
		List<TravelTimeReliability> groups = TravelGuideDataUtil.divideIntoTravelTimeReliabilitys(rows);
		assertEquals(2, groups.size());
		assertEquals("07:00:00", groups.get(0).getEntrytime());
		assertEquals(1, groups.get(0).getUsedTimeReliabilityList().size());
		// The 08:00 group keeps the input order: 09:00 at index 0 and 09:20 at index 1.
		assertEquals("09:20:00", groups.get(1).getUsedTimeReliabilityList().get(1).getExittime());
	}

	@Test
	public void aPathWithoutSegmentsCanBePrinted() {
		// toString must cope with both fields unset and prints null for each.
		assertEquals("segList:null,routeDiscription:null", new PathData().toString());
	}
}
