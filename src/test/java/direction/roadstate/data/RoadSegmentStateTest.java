/*
 * Plain JUnit tests with no Android runner. They cover the colour and the busy/bad flags of each
 * RoadSegmentState level, the favourites-first order that RoadComparator gives, and value equality
 * in four record types. The state helper builds a RoadSegmentState that has only its level set.
 */
package direction.roadstate.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import direction.event.logEventInfo.data.Logeventinfo;
import direction.provincecenter.feedback.data.Feedback;
import direction.provincecenter.roadsegment.data.RoadComparator;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.tripreliability.data.Usedtimereliability;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The congestion levels and colours, and the favourite-first order of the road list. */
public class RoadSegmentStateTest {

	private static RoadSegmentState state(String level) {
		RoadSegmentState state = new RoadSegmentState();
		state.setLevelId(level);
		return state;
	}

	@Test
	public void levelsOneAndTwoAreBusyRedThreeAndFourSlowOrange() {
		// The colours are plain RGB ints with no alpha. Levels 1 and 2 share one red, and level
		// 3's colour is not checked.
		assertEquals(0xBB0000, state("1").getStateColor());
		assertEquals(0xBB0000, state("2").getStateColor());
		assertEquals(0xFF9F19, state("4").getStateColor());
		assertEquals(0x17BF00, state("5").getStateColor());
		assertTrue(state("2").isBusyTrafficEventStatus());
		// Level 3 counts as bad traffic but not as busy; level 2 counts as both.
		assertFalse(state("3").isBusyTrafficEventStatus());
		assertTrue(state("3").isBadTraffic());
		assertFalse(state("5").isBadTraffic());
	}

	@Test
	public void favouritesSortFirstAndTheRestKeepTheirOrder() {
		List<Roadsegment> roads = new ArrayList<Roadsegment>();
		for (String id : new String[] { "0201", "0301", "0401", "0501" }) {
			Roadsegment road = new Roadsegment();
			road.setId(id);
			road.setIsFavorited(id.equals("0401") || id.equals("0501") ? Roadsegment.FAVORITE : Roadsegment.NO_FAVORITE);
			roads.add(road);
		}
		// Collections.sort is stable. Favourites come first, and elements the comparator treats as
		// equal keep their input order: 0401 before 0501, and 0201 before 0301.
		Collections.sort(roads, new RoadComparator());
		List<String> ids = new ArrayList<String>();
		for (Roadsegment road : roads) {
			ids.add(road.getId());
		}
		assertEquals(Arrays.asList("0401", "0501", "0201", "0301"), ids);
	}

	@Test
	public void equalRecordsAreOneInAHashSetAndUnequalToNullOrOtherTypes() {
		List<Object> records = new ArrayList<Object>();
		for (int i = 0; i < 2; i++) {
			Feedback feedback = new Feedback();
			feedback.setContent("秦岭隧道限速");
			Usedtimereliability reliability = new Usedtimereliability();
			reliability.setReliability("0.5");
			Logeventinfo event = new Logeventinfo();
			event.setVcid("E1");
			// Each pass adds a fresh but equal copy of the four records. Eight objects reduce to
			// four in the set only if equals and hashCode compare by value.
			records.addAll(Arrays.asList(state("2"), feedback, reliability, event));
		}
		assertEquals(4, new HashSet<Object>(records).size());
		assertFalse(records.get(1).equals(null));
		// A Feedback must not equal a String, even when the String matches its content.
		assertFalse(records.get(1).equals("秦岭隧道限速"));
		assertFalse(records.get(3).equals(null));
	}
}
