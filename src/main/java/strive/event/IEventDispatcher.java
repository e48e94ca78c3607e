/*
 * Contract for adding, removing, checking and dispatching listeners by string event type, plus the
 * annotation that marks handler methods.
 */
package strive.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface IEventDispatcher {
	
	public boolean addEventListener(String type, Object listener);
	
	public boolean dispatchEvent(Event event);
	
	public boolean hasEventListener(String type);
	
	public void removeEventListener(String type, Object listener);
	
	@Inherited
	@Target(ElementType.METHOD)
	@Retention(RetentionPolicy.RUNTIME)
	@interface EventHandler {
		
		/**
		 * A handler left with the default empty type only matches listeners added under "".
		 */
		String type() default "";
		int priority() default 0;
	}
}
