/*
 * Carries an event's type, the object that sent it and a stop flag; the flag only ever goes from
 * false to true, so once stopped the event stays stopped.
 */
package strive.event;

/**
 * An event dispatched by an {@link IEventDispatcher}: its type, the object that dispatched it, and
 * whether later listeners are still to be called.
 */
public class Event {

	private String type;

	private Object target;

	private boolean stopPropagated = false;

	public Event(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public Object getTarget() {
		return target;
	}

	/**
	 * Target stays null until set here, since the constructor takes only the type.
	 */
	public void setTarget(Object target) {
		this.target = target;
	}

	public boolean isStopPropagated() {
		return stopPropagated;
	}

	/**
	 * Listeners of lower priority are not called for this event any more.
	 */
	public void stopPropagation() {
		stopPropagated = true;
	}
}
