/*
 * Tests of EventDispatcher. Listeners are plain objects whose private methods carry an
 * EventHandler annotation with a type and a priority. Registration returns whether the object
 * handles the given type. Dispatch sets the event's target, runs handlers from the highest
 * priority down, and stops after a handler calls stopPropagation. It returns false when nothing
 * handled the event. All handlers record into the shared calls list.
 */
package strive.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcherTest {

	private final List<String> calls = new ArrayList<String>();

	private class Low {
		@IEventDispatcher.EventHandler(type = "refresh", priority = 1)
		private void onRefresh(Event event) {
			calls.add("low");
		}
	}

	private class High {
		@IEventDispatcher.EventHandler(type = "refresh", priority = 5)
		private void onRefresh(Event event) {
			calls.add("high:" + event.getType());
			// Propagation stops only when the flag is set and the target is an EventDispatcher, so
			// the first dispatch runs both handlers.
			if (event.getTarget() instanceof EventDispatcher && stop) {
				event.stopPropagation();
			}
		}

		boolean stop;
	}

	@Test
	public void handlersRunByPriorityAndStopPropagationEndsTheDispatch() {
		EventDispatcher dispatcher = new EventDispatcher();
		High high = new High();
		assertTrue(dispatcher.addEventListener("refresh", new Low()));
		assertTrue(dispatcher.addEventListener("refresh", high));
		// Low has no handler for "other", so registering it for that type fails.
		assertFalse(dispatcher.addEventListener("other", new Low()));

		Event event = new Event("refresh");
		assertTrue(dispatcher.dispatchEvent(event));
		assertSame(dispatcher, event.getTarget());
		// Priority 5 runs before priority 1, whatever the order of registration.
		assertEquals("[high:refresh, low]", calls.toString());

		calls.clear();
		high.stop = true;
		dispatcher.dispatchEvent(new Event("refresh"));
		assertEquals("[high:refresh]", calls.toString());
		// No listener has a "nobody" handler, so dispatch reports false.
		assertFalse(dispatcher.dispatchEvent(new Event("nobody")));
	}

	private class SameHash {
		@IEventDispatcher.EventHandler(type = "refresh")
		private void onRefresh(Event event) {
			calls.add("low");
		}

		@Override
		public int hashCode() {
			return 1;
		}
	}

	@Test
	public void listenersWithEqualHashCodesAreStillTwoListeners() {
		EventDispatcher dispatcher = new EventDispatcher();
		dispatcher.addEventListener("refresh", new SameHash());
		dispatcher.addEventListener("refresh", new SameHash());
		dispatcher.dispatchEvent(new Event("refresh"));
		// Both instances are called, one entry each.
		assertEquals("[low, low]", calls.toString());
	}
}
